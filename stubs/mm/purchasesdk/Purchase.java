// Stand-in for the carrier billing SDK (mm.purchasesdk), not the SDK: init answers that billing is ready,
// every order answers unpaid; each answer is posted to the main looper, after the call has returned.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	static final String INIT_OK = "100";
	static final String NOT_PAID = "401";

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(String code) {
		if (INIT_OK.equals(code)) {
			return "计费已就绪";
		}
		if (NOT_PAID.equals(code)) {
			return "未付费";
		}
		return "返回码 " + code;
	}

	/**
	 * The empty body ignores the app id and key; the real SDK keeps them for its later init and
	 * order calls.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		answer(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, int count, final OnPurchaseListener listener) {
		answer(() -> listener.onBillingFinish(NOT_PAID, null));
	}

	private static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
