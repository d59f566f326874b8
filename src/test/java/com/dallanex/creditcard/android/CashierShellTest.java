/*
 * Robolectric tests for the cashier's start-up and outer screens. The activity is launched with
 * merchant-style extras against the PaymentGateway stub, and the test waits for either the main
 * screen or an alert. Helpers match visible TextViews by substring. assertFinishedWith checks
 * RESULT_OK together with the retCode and retMsg extras. The tests cover a good init reply, init
 * and network failures ending with 1001, the order detail dialog, the more page, the agreement
 * link and the cancel confirmation.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.stubs.PaymentGateway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cashier's start and shell, launched as a merchant app launches it. */
@RunWith(RobolectricTestRunner.class)
public class CashierShellTest {
	private PaymentGateway gateway;

	@After
	public void stopGateway() {
		if (gateway != null) {
			gateway.stop();
		}
	}

	/** Launches the cashier and waits (up to 10 s) for the main screen or a dialog. */
	private DallanexActivity launch() throws Exception {
		Intent intent = new Intent().putExtra("tradeNo", "TN001").putExtra("cardSeq", "1").putExtra("statisticsKey", "");
		DallanexActivity activity = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		// Up to 100 tries 100 ms apart. The loop stops once "更多" is shown or any dialog is open,
		// and idles the main looper so the init reply is handled.
		for (int i = 0; i < 100 && find(activity, "更多") == null && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private static void collect(View view, String text, List<TextView> into) {
		// isShown leaves out hidden views, so a collapsed block counts as absent.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			into.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text, into);
			}
		}
	}

	private static TextView find(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, text, found);
		return found.isEmpty() ? null : found.get(0);
	}

	private static TextView find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertFinishedWith(Activity activity, String code, String msg) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("retCode"));
		assertEquals(msg, shadowOf(activity).getResultIntent().getStringExtra("retMsg"));
	}

	/** Closes the latest alert with its positive button; the activity must end with 1001. */
	private static void assertAlertEndsWith1001(DallanexActivity activity, String message) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// The alert's message must match exactly.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFinishedWith(activity, "1001", "用户取消支付");
		// the loading spinner is stopped and hidden
		assertEquals(View.GONE, activity.findViewById(3556643).getVisibility());
	}

	@Test
	public void initReplyOpensMainScreenWithTabsBanksAndAmount() throws Exception {
		gateway = PaymentGateway.start();
		DallanexActivity activity = launch();

		// The init request, 101009, is the first one the cashier sends.
		assertEquals("101009", gateway.funCodes().get(0));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.loading);
		assertNotNull(find(activity, "快捷支付"));
		assertNotNull(find(activity, "借记卡"));
		assertNotNull(find(activity, "信用卡"));
		assertNotNull(find(activity, "中国银行"));
		assertNotNull(find(activity, "123.45"));
		assertTrue(activity.getNavigator().getCurrentView() instanceof ContentFrame);
	}

	@Test
	public void failedInitOrNetworkErrorEndsWith1001() throws Exception {
		gateway = PaymentGateway.start();
		// Any init reply code other than success leads to the failure alert.
		gateway.setInitRetCode("9999");
		DallanexActivity activity = launch();
		// only the back key cancels, not e.g. a volume key
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			// A full press, down and then up, of a key that must not close the alert.
			ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_UP));
		}
		assertFalse(activity.isFinishing());
		assertAlertEndsWith1001(activity, "很抱歉，初始化失败，请重试");

		// With no gateway running, the next launch hits a network error. ShadowDialog.reset makes
		// sure the latest dialog is the new launch's alert.
		gateway.stop();
		gateway = null;
		ShadowDialog.reset();
		assertAlertEndsWith1001(launch(), "网络异常，请重试");
	}

	@Test
	public void detailButtonShowsOrderDialog() throws Exception {
		gateway = PaymentGateway.start();
		DallanexActivity activity = launch();

		click(find(activity, "详  细"));

		View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The detail dialog shows the order's fields, with the amount followed by "元".
		for (String value : new String[] { "O20261216001", "示例商品", "示例订单", "20261216", "123.45元" }) {
			assertNotNull(value, find(content, value));
		}
	}

	@Test
	public void morePageOpensOneBlockAtATimeAndBackReturns() throws Exception {
		gateway = PaymentGateway.start();
		DallanexActivity activity = launch();

		click(find(activity, "更多"));
		assertTrue(activity.getNavigator().getCurrentView() instanceof MorePage);
		// Each block opens when its row, the label's parent, is clicked.
		click((View) find(activity, "支持银行").getParent());
		TextView banks = find(activity, "招商银行");
		assertNotNull(banks);
		// The bank list text starts with its card type on its own line.
		assertTrue(banks.getText().toString().startsWith("信用卡\n"));
		assertNotNull(find(activity, "储蓄卡\n工商银行"));

		// Opening 常见问题 closes 支持银行, and a second click closes 常见问题 too.
		click((View) find(activity, "常见问题").getParent());
		assertNull(find(activity, "招商银行"));
		assertNotNull(find(activity, "收不到短信验证码"));
		click((View) find(activity, "常见问题").getParent());
		assertNull(find(activity, "收不到短信验证码"));

		// 返回 on the more page goes back to the main screen without asking to cancel.
		click(find(activity, "返回"));
		assertTrue(activity.getNavigator().getCurrentView() instanceof ContentFrame);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void agreementLinkOpensAgreement() throws Exception {
		gateway = PaymentGateway.start();
		DallanexActivity activity = launch();

		TextView link = find(activity, "《示例收银台服务协议》");
		// The link lives in a span inside the text, so its onClick is called directly on the first
		// span.
		ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class);
		spans[0].onClick(link);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getNavigator().getCurrentView() instanceof HelpDetailPanel);
		assertNotNull(find(activity, "示例收银台服务协议"));
		assertNotNull(find(activity, "一、本协议"));
	}

	@Test
	public void backOnFirstPageAsksAndCancelsWith1001() throws Exception {
		gateway = PaymentGateway.start();
		DallanexActivity activity = launch();

		click(find(activity, "返回"));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要取消支付吗？", shadowOf((AlertDialog) ask).getMessage().toString());
		// The negative button keeps the payment going and stays on the main screen; the positive
		// button below cancels with 1001.
		click(((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		assertTrue(activity.getNavigator().getCurrentView() instanceof ContentFrame);

		click(find(activity, "返回"));
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		assertFinishedWith(activity, "1001", "用户取消支付");
	}
}
