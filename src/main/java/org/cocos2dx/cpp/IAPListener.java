package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private AppActivity context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (AppActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(String arg0, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + arg0);
		String result = "订购结果：订购成功";// 以下是一些可选信息
		iapHandler.obtainMessage(10001);
		if ("1030000".equalsIgnoreCase(arg0) || "1020000".equalsIgnoreCase(arg0)
				|| "1090003".equalsIgnoreCase(arg0)) {
			if (arg1 != null) {
				String LeftDay = (String) arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + LeftDay;
				}
				String OrderID = (String) arg1.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0) {
					result += ",OrderID ： " + OrderID;
				}
				String Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result += ",Paycode:" + Paycode;
				}
				String TradeID = (String) arg1.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result += ",tradeID:" + TradeID;
				}
				
				String ORDERTYPE = (String) arg1.get("OrderType");
				if (ORDERTYPE != null && ORDERTYPE.trim().length() != 0){
					result += ",ORDERTYPE:" + ORDERTYPE;
				}

				
			}
			
			Billing.callBillingSuccess(Billing.sms_index);


	
		} else {
			result = "订购结果：" + Purchase.getReason(arg0);
			Billing.setResult(Billing.INITIAL);
			
			Billing.callBillingfaile(Billing.sms_index);

			
			
		}
		context.dismissProgressDialog();
	    
		
		System.out.println(result);
	}

	@Override
	public void onInitFinish(String arg0) {
		Log.d(TAG, "Init finish, status code = " + arg0);
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(arg0);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(String arg0, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + arg0);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		if (arg0.compareTo("1050000") != 0)
			result = "查询结果：" + Purchase.getReason(arg0);
		else {
			String LeftDay = (String) arg1.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String OrderID = (String) arg1.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0) {
				result += ",OrderID ： " + OrderID;
			}
			String Paycode = (String) arg1.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result += ",Paycode:" + Paycode;
			}
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(String arg0) {
		String result = "退订结果：" + Purchase.getReason(arg0);
		System.out.println(result);
		context.dismissProgressDialog();
	}
	
	

}
