/*
 * Wraps the purchase SDK for a cocos2d-x game, keeping all state in static fields. initBilling
 * must run first: it creates the shared Purchase instance and a single IAPListener. sendMessage
 * then orders the pay code at a given index in mmcodes, records that index in sms_index and shows
 * a progress dialog. When the SDK answers, the listener reads sms_index and reports the result to
 * native code through callBillingSuccess or callBillingfaile. Because there is only one sms_index,
 * only the most recent order can be tracked at a time.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import mm.purchasesdk.Purchase;

public  class Billing {
	/**
	 * These status bytes are the values stored in sms_value through setResult and read back
	 * through getResult.
	 */
	public static final  byte SUCCEED = 100;
	public static final  byte INITIAL = 0;
	public static final  byte FAIL = -1;
	public static final byte DEALWITH = 50;
	
	public static Purchase purchase;
	public static boolean isBuyAgian;
	public static byte sms_value = 0;

	public static int buyGameForm;

	public static int BUYFORMGAME = 1;
	public static int BUYFORMLEVEL = 2;
	public static int BUYFORMGAMEBUTTON = 3;
	public static int BUYSW = 4; 
	
	public static String[] billingIndex = {"","","", "", "011","012","007", "005", "009", "006", "008", "010", "013", "001", "002", "003", "004"};
	public static boolean[] buyAgian = {true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true};
	/**
	 * sendMessage indexes this array directly, so valid order indexes are 0 to 14.
	 */
	public static String[] mmcodes = {"","", "", "30000919004201", "30000919004202", "30000919004203",
		                                 "30000919004204", "30000919004205", "30000919004206", "30000919004208", 
		                                 "30000919004207", "30000919004209", "30000919004210", "30000919004211", "30000919004212"};

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final String LEASE_PAYCODE = "000000000000";
	private static final int PRODUCT_NUM = 1;
	/**
	 * Holds the index of the most recent order, and IAPListener reports this index in its
	 * callbacks. Each new order overwrites it.
	 */
	public static int sms_index = 0;

	
	private static IAPListener mListener;
	private boolean isNextTrue = false;
	private static String mPaycode;
	private static int mProductNum;
	
	public static byte getResult(){
		
		return sms_value;
	}
	
	public static void setResult(byte value){
		
		sms_value = value;
	}
	
	/**
	 * Must run before sendMessage. Otherwise purchase is still null, and the order call throws
	 * inside sendMessage's catch block, so nothing is ordered.
	 */
	public static void initBilling(Activity act) {
		Log.v("billing ", "init");
		
		// The handler and listener are created once here and reused for every later order and
		// query.
		IAPHandler iapHandler = new IAPHandler(act);
		mListener = new IAPListener(act, iapHandler);
		
		// 创建计费管理实例
		purchase = Purchase.getInstance();
		 // 初始化计费SDK
		try {
			// 初始化AppInfo
			purchase.setAppInfo(APPID, APPKEY);

			// 初始化计费SDK
			purchase.init(act, mListener);
		} catch (Exception e) {
			Log.v("billing init ", "default");
			e.printStackTrace();
		}
		
	}
	

	
	public static void sendMessage(Activity context,int index) {
			
		Log.v("billing index", String.valueOf(index));
		sms_index = index;
		try {
					
			Log.v("billing by", "buy");
			// An index outside 0 to 14 throws ArrayIndexOutOfBoundsException here, which the catch
			// below swallows. In that case no dialog is shown and no native callback fires.
			purchase.order(context, mmcodes[index], PRODUCT_NUM, mListener);
			((AppActivity) context).showProgressDialog();
			
		} catch (Exception e) {
			// Failures are only printed; the caller gets no success or failure callback for an
			// order that never started.
			e.printStackTrace();
		}
	}
	public static void showMoreGame(){}
	
	/**
	 * Implemented in native code, and both take the order index that was recorded in sms_index.
	 */
	public static native void callBillingSuccess(final int index);
	public static native void callBillingfaile(final int index);
	
	
}
