/*
 * Receives the purchase SDK's callbacks and turns each status code into a readable result string
 * that is printed to standard output. The init result is passed to IAPHandler as message 10000,
 * with the text in obj. Billing results are sent to native code using Billing.sms_index. Every
 * finishing callback except init dismisses the progress dialog that Billing.sendMessage opened.
 */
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

	/**
	 * The cast requires an AppActivity; any other Context throws ClassCastException here.
	 */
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
	public void onBillingFinish(String code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";// 以下是一些可选信息
		iapHandler.obtainMessage(10001);
		// Only these three codes count as success; every other code takes the failure branch. The
		// literal is the receiver, so a null code also counts as failure instead of throwing.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {
			if (info != null) {
				String LeftDay = (String) info.get("LeftDay");
				// Each info field is appended only when it is non-blank. For example, an OrderId
				// of "A1" adds ",OrderID ： A1".
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + LeftDay;
				}
				String OrderID = (String) info.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0) {
					result += ",OrderID ： " + OrderID;
				}
				String Paycode = (String) info.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result += ",Paycode:" + Paycode;
				}
				String TradeID = (String) info.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result += ",tradeID:" + TradeID;
				}
				
				String ORDERTYPE = (String) info.get("OrderType");
				if (ORDERTYPE != null && ORDERTYPE.trim().length() != 0){
					result += ",ORDERTYPE:" + ORDERTYPE;
				}

				
			}
			
			// Reports the index saved by the last sendMessage call, not anything read from info.
			Billing.callBillingSuccess(Billing.sms_index);


	
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			// Resets the shared status to INITIAL before telling native code that the order
			// failed.
			Billing.setResult(Billing.INITIAL);
			
			Billing.callBillingfaile(Billing.sms_index);

			
			
		}
		// Runs after either branch, so the dialog closes whether the order succeeded or failed.
		context.dismissProgressDialog();
	    
		
		System.out.println(result);
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The message carries the SDK's reason text as obj and goes to the handler's thread
		// through sendToTarget.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(String code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only "1050000" keeps the purchased text and appends details from info; any other code is
		// replaced by its reason. A null code throws here.
		if (code.compareTo("1050000") != 0)
			result = "查询结果：" + Purchase.getReason(code);
		else {
			String LeftDay = (String) info.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String OrderID = (String) info.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0) {
				result += ",OrderID ： " + OrderID;
			}
			String Paycode = (String) info.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result += ",Paycode:" + Paycode;
			}
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		// Closes the progress dialog after an unsubscribe as well, the same way the billing and
		// query callbacks do.
		context.dismissProgressDialog();
	}
	
	

}
