/*
 * Robolectric tests for the card payment form. The cashier is started with a trade number against
 * a PaymentGateway stub that records each request's funCode and can be told how to answer BIN
 * queries and payments. Helpers find views by their visible text: they click a tab through the
 * label's parent and a bank through the first child of the label's parent, enter digits on the
 * in-app keypad dialog, and pick items from list dialogs. The form is reached through HelpPanel,
 * then its content panel, then inputSet. Gateway replies arrive from another thread, so await
 * polls while idling the main looper; idle alone only runs what is already queued.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallanex.stubs.PaymentGateway;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The cashier's card form, started as a merchant app starts it, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
	private PaymentGateway gateway;
	private DallanexActivity activity;

	@Before
	public void start() throws Exception {
		gateway = PaymentGateway.start();
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("tradeNo", "TN20261216001");
		activity = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		// The navigator and the form exist only after the init reply has been handled.
		await(() -> activity.getNavigator() != null && form() != null);
	}

	@After
	public void stop() {
		gateway.stop();
	}

	@Test
	public void pickingABankRebuildsTheFormWithItsFields() {
		click("借记卡");
		clickBank("建设银行");
		// The selected bank is stored on the content panel's card, and each form rebuild reads it
		// from there.
		assertEquals("B004", helpPanel().getContentPanel().card.getBankCode());
		CardInputView form = form();
		// Which fields exist depends on the bank's pay elements; a field that is not required is
		// null, not hidden.
		assertNotNull(form.passwordEdit); // debit: 01,04,06,07,08
		assertNotNull(form.smsCodeEdit);
		assertNull(form.cvvEdit);
		assertNull(form.monthButton);

		clickBank("其他");
		// "其他" opens a list dialog with the banks that do not fit in the grid.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertArrayEquals(new CharSequence[] { "光大银行", "华夏银行", "民生银行" }, shadowOf(picker).getItems());
		shadowOf(picker).clickOnItem(1);
		idle();
		assertEquals("B011", helpPanel().getContentPanel().card.getBankCode());
		// The picked bank's name now appears on screen.
		assertNotNull(find(activity.getWindow().getDecorView(), "华夏银行"));
		click("快捷支付");
		clickBank("中国银行");
		// On the 快捷支付 tab, choosing a saved card switches the form to stored-card mode. Picking a
		// bank for a new card switches it back.
		assertTrue(form().storedCardMode);
		click("借记卡");
		clickBank("其他");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // the bank bound before the saved card
		idle();
		assertFalse(form().storedCardMode);

		click("信用卡");
		clickBank("招商银行");
		form = form();
		assertNotNull(form.cvvEdit); // credit: 01,02,03,04,06,08
		assertNotNull(form.monthButton);
		assertNull(form.passwordEdit);
	}

	@Test
	public void confirmIsEnabledOnlyWhenEveryFieldIsFilled() {
		click("借记卡");
		clickBank("工商银行");
		CardInputView form = form();
		form.cardNumberEdit.setText("6222020200112233445");
		// The number is shown in groups of four: 19 digits become 4+4+4+4+3.
		assertEquals("6222 0202 0011 2233 445", form.cardNumberEdit.getText().toString());
		form.nameEdit.setText("张三");
		form.idNumberEdit.setText("11010519491231002X");
		keypad(form.passwordEdit, "123456");
		// The keypad shows one "*" per digit, while passwordHistory keeps the plain digits in its
		// last entry.
		assertEquals("******", form.passwordEdit.getText().toString());
		assertEquals("123456", form.passwordHistory.get(form.passwordHistory.size() - 1));
		form.phoneEdit.setText("13800138000");
		// Confirm is enabled only when every field is filled. The SMS code is still empty here,
		// and clearing the name later disables the button again.
		assertFalse(form.confirmButton.isEnabled());
		form.smsCodeEdit.setText("1234");
		assertTrue(form.confirmButton.isEnabled());
		form.nameEdit.setText("");
		assertFalse(form.confirmButton.isEnabled());
	}

	@Test
	public void getCodeChecksThePhoneThenSendsAndCountsDown() {
		click("借记卡");
		clickBank("工商银行");
		CardInputView form = form();
		// Ten digits fail the phone check. An alert is shown and no SMS request (101002) is sent.
		form.phoneEdit.setText("1380013800");
		form.getCodeButton.performClick();
		idle();
		assertNotNull(dialog("请输入11位手机号码"));
		assertFalse(gateway.funCodes().contains("101002"));

		form.phoneEdit.setText("13800138000");
		form.getCodeButton.performClick();
		await(() -> dialog("短信验证码已下发至13800138000") != null);
		assertTrue(gateway.funCodes().contains("101002"));
		assertFalse(form.getCodeButton.isEnabled());
		// The first tick arrives at the start, and (60000+999)/1000 gives "60秒". After 61 s
		// onFinish has restored the label and re-enabled the button.
		assertEquals("60秒", form.getCodeButton.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(form.getCodeButton.isEnabled());
		assertEquals("获  取", form.getCodeButton.getText().toString());
	}

	@Test
	public void newCardPaymentFailsUnpaidThenSucceedsAndFinishesWith0000() {
		click("信用卡");
		clickBank("招商银行");
		// The BIN answer matches the selected bank and card type, so the payment goes on.
		gateway.setBinAnswer("B007", "1", "招商银行");
		fillNewCard();
		CardInputView form = form();
		form.confirmButton.performClick();
		await(() -> dialog("支付失败") != null);
		List<String> codes = gateway.funCodes();
		// A new card sends a BIN query (100009) just before the payment request (102005).
		assertEquals(Arrays.asList("100009", "102005"), codes.subList(codes.size() - 2, codes.size()));
		dialog("支付失败").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After the failure alert the SMS code and CVV are cleared, so confirm stays disabled
		// until both are entered again.
		assertEquals("", form.smsCodeEdit.getText().toString());
		assertEquals("", form.cvvEdit.getText().toString());
		assertFalse(form.confirmButton.isEnabled());

		gateway.setNextPaymentSucceeds();
		keypad(form.cvvEdit, "123");
		form.smsCodeEdit.setText("1234");
		// With the agreement unchecked, confirm first asks for consent instead of paying.
		form.agreementCheckBox.setChecked(false);
		form.confirmButton.performClick();
		idle();
		dialog("您是否同意并已阅读《示例收银台服务协议》").getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
		await(() -> find(activity.getWindow().getDecorView(), "完成") != null);
		// The back key on the result page finishes with "0000", the same as the 完成 button.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null); // back on the result page ends as 完成 does
		assertTrue(activity.isFinishing());
		assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("retCode"));
		// Resets the finishing flag so the 完成 button path can be checked separately.
		shadowOf(activity).resetIsFinishing();
		find(activity.getWindow().getDecorView(), "完成").performClick();
		assertTrue(activity.isFinishing());
		assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("retCode"));
	}

	@Test
	public void binAnswerOfAnotherTypeOrBankStopsThePayment() {
		click("信用卡");
		clickBank("招商银行");
		gateway.setBinAnswer("B007", "0", "招商银行");
		fillNewCard();
		CardInputView form = form();
		form.confirmButton.performClick();
		// A card-type mismatch shows no dialog. It shows the tip icon and keeps the message in the
		// icon's tag.
		await(() -> "与所选卡类型不匹配".equals(form.cardTipIcon.getTag()));
		assertEquals(View.VISIBLE, form.cardTipIcon.getVisibility());

		// An answer naming another bank asks whether to use the card. 否 clears the number and
		// leaves confirm clickable.
		gateway.setBinAnswer("B014", "2", "兴业银行");
		form.confirmButton.performClick();
		await(() -> dialog("是否使用此卡进行支付?") != null);
		dialog("是否使用此卡进行支付?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 否
		idle();
		assertEquals("", form.cardNumberEdit.getText().toString());
		assertTrue(form.confirmButton.isClickable());
		form.cardNumberEdit.setText("6225880123456789");
		form.confirmButton.performClick();
		await(() -> dialog("是否使用此卡进行支付?") != null);
		dialog("是否使用此卡进行支付?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// 是 switches to the answered bank and rebuilds the form. Number, name, phone and the
		// sent-SMS state are carried over, and no payment is made yet.
		assertEquals("B014", helpPanel().getContentPanel().card.getBankCode());
		CardInputView refilled = form();
		assertEquals("6225 8801 2345 6789", refilled.cardNumberEdit.getText().toString());
		assertEquals("张三", refilled.nameEdit.getText().toString());
		assertEquals("13800138000", refilled.phoneEdit.getText().toString());
		assertTrue(refilled.smsSent);
		assertFalse(gateway.funCodes().contains("102005"));
	}

	@Test
	public void savedCardPaysWithoutBinQuery() {
		CardInputView form = form(); // 快捷支付 is the first tab, its first card chosen: 中国银行 debit
		assertTrue(form.storedCardMode);
		// Stored-card mode shows the card and phone masked, and asks only for the last four
		// characters of the ID number.
		assertEquals("**** 6789", form.cardNumberEdit.getText().toString());
		assertEquals("139****5678", form.phoneEdit.getText().toString());
		form.idNumberEdit.setText("002X");
		keypad(form.passwordEdit, "123456");
		sendSms(form);
		form.smsCodeEdit.setText("1234");
		form.confirmButton.performClick();
		await(() -> dialog("支付失败") != null);
		assertFalse(gateway.funCodes().contains("100009"));
		// A saved card skips the BIN query and pays with 102006 instead of 102005.
		assertEquals("102006", gateway.funCodes().get(gateway.funCodes().size() - 1));
	}

	@Test
	public void fieldRules() {
		click("信用卡");
		clickBank("招商银行");
		CardInputView form = form();
		// Card numbers of 14 digits are rejected, while 15 and 19 digits are accepted.
		String[][] cards = { { "62220202001122", "false" }, { "622202020011223", "true" },
				{ "6222020200112233445", "true" } };
		for (String[] c : cards) {
			form.cardNumberEdit.setText(c[0]);
			assertEquals(c[0], Boolean.valueOf(c[1]), form.isCardNumberValid());
		}
		String[][] ids = { { "11010519491231002X", "true" }, { "110105194912310021", "true" },
				{ "11010519491231002", "false" }, { "1101051949123100XX", "false" } };
		for (String[] id : ids) {
			form.idNumberEdit.setText(id[0]);
			assertEquals(id[0], Boolean.valueOf(id[1]), form.isIdNumberValid());
		}
		// An 11-digit number starting with 1 is valid; a letter anywhere makes it invalid.
		String[][] phones = { { "13800138000", "true" }, { "23800138000", "false" }, { "1380013800a", "false" } };
		for (String[] p : phones) {
			form.phoneEdit.setText(p[0]);
			assertEquals(p[0], Boolean.valueOf(p[1]), form.isPhoneValid());
		}
		form.smsCodeEdit.setText("123");
		assertFalse(form.isSmsCodeValid());
		form.smsCodeEdit.setText("12345"); // cut to 4
		assertTrue(form.isSmsCodeValid());

		// expiry: January of this year has passed unless it is January; December of this year has not
		form.cardNumberEdit.setText("6225880123456789");
		form.nameEdit.setText("张三");
		form.idNumberEdit.setText("11010519491231002X");
		keypad(form.cvvEdit, "123");
		form.phoneEdit.setText("13800138000");
		// Month index 0 is January. Year index 0 is expected to be the current year.
		pick(form.monthButton, 0);
		pick(form.yearButton, 0);
		boolean january = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY;
		// validateInput shows an alert for the first rule that fails. In January the expiry is
		// still valid, so the first failure is the missing SMS code.
		assertFalse(form.validateInput());
		assertNotNull(dialog(january ? "请获取短信验证码" : "请选择正确的有效期"));
		// December of the current year has not passed, so the expiry is accepted and only the SMS
		// check fails.
		pick(form.monthButton, 11);
		assertFalse(form.validateInput());
		assertNotNull(dialog("请获取短信验证码"));
	}

	@Test
	public void banksSplitAtEightAndSavedCardsSortCommonFirst() {
		List<EntryItem> groups = new ArrayList<EntryItem>();
		// Group sizes around the grid limit. Eight banks fit exactly; beyond that the grid shows
		// the first seven plus "其他" holding the rest, so 9 leaves 2 in the list and 12 leaves 银行7
		// to 银行11.
		for (int size : new int[] { 8, 9, 12 }) {
			EntryItem group = new EntryItem();
			group.setPayDesc("组" + size);
			group.setPayType("P1220000");
			group.setCardType("1");
			ArrayList<Bank> banks = new ArrayList<Bank>();
			for (int i = 0; i < size; i++) {
				Bank bank = new Bank();
				bank.setBinBankId("X" + i);
				bank.setBankName("银行" + i);
				bank.setPayElements("01");
				banks.add(bank);
			}
			group.setBankList(banks);
			groups.add(group);
		}
		// Replaces the init result and runs onInitFinished again, so the screen is rebuilt from
		// these groups and cards.
		activity.initResult.setEntries(new ArrayList<EntryItem>(groups));
		activity.initResult.setDetails(new ArrayList<Card>(Arrays.asList(card("B099", "某某银行", "1"),
				card("B003", "工商银行", "0"), card("B001", "中国银行", "1"))));
		activity.onInitFinished();
		idle();
		View root = activity.getWindow().getDecorView();
		assertNotNull(find(root, "快捷支付"));
		// Only two of the three saved cards are shown, and the card of type "0" comes first.
		assertEquals(Arrays.asList("工商银行", "中国银行"), gridLabels(root));

		click("组8");
		assertEquals(8, gridLabels(root).size());
		assertFalse(gridLabels(root).contains("其他"));
		click("组9");
		assertEquals(Arrays.asList("银行0", "银行1", "银行2", "银行3", "银行4", "银行5", "银行6", "其他"), gridLabels(root));
		clickBank("其他");
		assertEquals(2, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems().length);
		click("组12");
		clickBank("其他");
		assertArrayEquals(new CharSequence[] { "银行7", "银行8", "银行9", "银行10", "银行11" },
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems());
	}

	// ---------------------------------------------------------------- helpers

	private Card card(String code, String name, String type) {
		Card card = new Card();
		card.setCardId("C" + code);
		card.setBinBankId(code);
		card.setBankName(name);
		card.setCardType(type);
		card.setPayElements("06,08");
		card.setLastFour("1234");
		card.setMobileId("13800138000");
		return card;
	}

	/**
	 * Fills every credit-card field, picks a December expiry two years ahead, and gets an SMS
	 * code, so confirm is enabled.
	 */
	private void fillNewCard() {
		CardInputView form = form();
		form.cardNumberEdit.setText("6225880123456789");
		form.nameEdit.setText("张三");
		form.idNumberEdit.setText("11010519491231002X");
		pick(form.monthButton, 11);
		pick(form.yearButton, 2);
		keypad(form.cvvEdit, "123");
		form.phoneEdit.setText("13800138000");
		sendSms(form);
		form.smsCodeEdit.setText("1234");
		assertTrue(form.confirmButton.isEnabled());
	}

	private void sendSms(CardInputView form) {
		// Counts the earlier SMS requests, so the wait below sees the new request and not one from
		// before.
		int sent = count("101002");
		form.getCodeButton.performClick();
		await(() -> count("101002") > sent && dialog("短信验证码已下发至") != null);
		dialog("短信验证码已下发至").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private int count(String funCode) {
		int n = 0;
		for (String code : gateway.funCodes())
			if (code.equals(funCode))
				n++;
		return n;
	}

	private void keypad(EditText field, String digits) {
		// An ACTION_UP touch opens the keypad dialog. Its digit keys are found by their text, and
		// the positive button confirms.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		AlertDialog pad = (AlertDialog) ShadowDialog.getLatestDialog();
		for (char c : digits.toCharArray())
			find(pad.getWindow().getDecorView(), String.valueOf(c)).performClick();
		pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void pick(Button button, int index) {
		button.performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		idle();
	}

	private HelpPanel helpPanel() {
		// The first content child is a HelpPanel only while the form screen is shown; otherwise
		// the result is null.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return content instanceof HelpPanel ? (HelpPanel) content : null;
	}

	private CardInputView form() {
		HelpPanel panel = helpPanel();
		return panel == null || panel.getContentPanel() == null ? null : panel.getContentPanel().inputSet;
	}

	private void click(String text) {
		// The label's parent is the clickable tab.
		View view = find(activity.getWindow().getDecorView(), text);
		((View) view.getParent()).performClick();
		idle();
	}

	/** Clicks the grid button above the label text. */
	private void clickBank(String label) {
		// Only the shown grid is searched, so a label that also appears outside the grid is not
		// picked by mistake.
		View text = find(shownGrid(activity.getWindow().getDecorView()), label);
		((ViewGroup) text.getParent()).getChildAt(0).performClick();
		idle();
	}

	private static BankGridView shownGrid(View root) {
		// Depth-first search; it returns the first BankGridView found.
		if (root instanceof BankGridView)
			return (BankGridView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				BankGridView grid = shownGrid(((ViewGroup) root).getChildAt(i));
				if (grid != null)
					return grid;
			}
		return null;
	}

	private static List<String> gridLabels(View root) {
		List<String> labels = new ArrayList<String>();
		collectLabels(shownGrid(root), labels);
		return labels;
	}

	private static void collectLabels(View view, List<String> labels) {
		// Collects every TextView text in tree order, "其他" included.
		if (view instanceof TextView)
			labels.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectLabels(((ViewGroup) view).getChildAt(i), labels);
	}

	private static View find(View view, String text) {
		// Exact text match, depth-first, returning the first hit.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The newest showing alert whose title is, or whose message holds, the text. */
	private static AlertDialog dialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog and skips dismissed ones, so an older alert with the
		// same text is ignored. The message check is a substring check, which lets a prefix such
		// as "短信验证码已下发至" match.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (!(shown.get(i) instanceof AlertDialog) || !shown.get(i).isShowing())
				continue;
			ShadowAlertDialog alert = shadowOf((AlertDialog) shown.get(i));
			if (text.equals(String.valueOf(alert.getTitle())) || String.valueOf(alert.getMessage()).contains(text))
				return (AlertDialog) shown.get(i);
		}
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(BooleanSupplier condition) {
		// Up to 400 tries 25 ms apart, about 10 s. Each try idles the main looper so posted
		// gateway replies are handled.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
