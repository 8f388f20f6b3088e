/*
 * Drives Billing against the stub SDK under Robolectric. Each test launches the manifest's
 * launcher activity, which must be AppActivity, then captures System.out. Purchases start through
 * Billing.sendMessage. They are answered either by idling the main looper, which runs what the
 * stub posted, or by calling the listener that Billing registered, read through reflection. The
 * assertions check that the wait dialog closes, that the result state resets, and what text is
 * printed or toasted.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The real stdout is kept so restoreOut can put it back, and so tests can still write to the
	 * console while System.out is captured.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		// as Android starts the app: the manifest's launch intent
		Application app = RuntimeEnvironment.getApplication();
		// Gives null if the manifest declares no launcher activity, and setup then fails with a
		// NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so Billing.initBilling has already run; the
		// stub's init answer is only posted, not yet delivered.
		activity = (AppActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// Capture begins after launch, so nothing printed during setup lands in printed; autoflush
		// and UTF-8 match how printed() decodes.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	@Test
	public void startShowsTheInitResult() {
		// Runs the init answer the stub posted; the asserted toast is expected only after this.
		idle();
		String shown = ShadowToast.getTextOfLatestToast();
		stdout.println("shown to the player: " + shown);
		assertTrue(shown.startsWith("初始化结果："));
	}

	@Test
	public void unpaidBuyTellsTheGameAndResetsTheResult() throws Exception {
		// An index equal to mmcodes.length is one past the last pay code, and the test expects no
		// dialog for it.
		Billing.sendMessage(activity, Billing.mmcodes.length);
		assertNull(ShadowDialog.getLatestDialog());

		// Presetting DEALWITH makes the later reset to INITIAL observable.
		Billing.setResult(Billing.DEALWITH);
		Dialog dialog = buy(3);
		idle();
		assertEquals(Billing.INITIAL, Billing.getResult());
		assertFalse(dialog.isShowing());
		assertTrue(printed().startsWith("订购结果："));
	}

	@Test
	public void paidBuyTellsTheGameAndPrintsTheOrder() throws Exception {
		// The expected Paycode in the assertion assumes that Billing.mmcodes[4] holds that
		// literal.
		Dialog dialog = buy(4);
		HashMap<String, String> info = new HashMap<>();
		info.put("OrderId", "42");
		info.put("Paycode", Billing.mmcodes[4]);
		listener().onBillingFinish("1030000", info);
		assertFalse(dialog.isShowing());
		assertTrue(printed().startsWith("订购结果：订购成功,OrderID ： 42,Paycode:30000919004202"));
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() throws Exception {
		HashMap<String, String> info = new HashMap<>();
		info.put("OrderId", "42");
		Dialog dialog = buy(5);
		listener().onQueryFinish("1050000", info);
		assertFalse(dialog.isShowing());
		assertTrue(printed().startsWith("查询成功,该商品已购买,OrderID ： 42"));

		printed.reset();
		// Code "1" takes the non-success query path, which prints the prefix plus
		// Purchase.getReason of the code.
		listener().onQueryFinish("1", info);
		assertTrue(printed().startsWith("查询结果：" + Purchase.getReason("1")));

		printed.reset();
		dialog = buy(5);
		listener().onUnsubscribeFinish("1");
		assertFalse(dialog.isShowing());
		assertTrue(printed().startsWith("退订结果：" + Purchase.getReason("1")));
	}

	private Dialog buy(int index) {
		Billing.sendMessage(activity, index);
		// Assumes sendMessage shows the dialog synchronously, before any looper idle.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	// the listener that Billing handed to the SDK, to answer as the SDK would
	private static IAPListener listener() throws Exception {
		// Billing's private static field is found by name, so renaming it breaks these tests at
		// run time, not at compile time.
		Field field = Billing.class.getDeclaredField("mListener");
		field.setAccessible(true);
		return (IAPListener) field.get(null);
	}

	private String printed() throws Exception {
		return printed.toString("UTF-8");
	}

	private static void idle() {
		// Runs every task queued on the main looper, including answers the stub Purchase posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
