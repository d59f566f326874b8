/*
 * Runs the cashier. onCreate reads the launch extras, starts analytics and shows a LoadingView,
 * which onInitFinished later replaces with HelpPanel. After setNavigator has attached a
 * PanelNavigator, the back key walks its page stack through goBack. The code given to
 * setResultCode is returned by finishWithResult when the user leaves the result page or
 * ResultHandler.onFailure runs.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The cashier's start. A merchant app launches it with the extras tradeNo, cardSeq and
 * statisticsKey, and gets back retCode and retMsg ("0000" paid, "1001" cancelled or failed).
 */
public class DallanexActivity extends Activity {
	public static String statisticsKey = "";
	public DetailRecord initResult;
	public String tradeNo;
	public String cardSeq;
	public String deviceId;
	public int versionCode;
	/**
	 * Other code sets this while the init request runs. Until it is cleared, onKeyDown consumes
	 * back without acting.
	 */
	public boolean loading;
	private PanelNavigator navigator;
	/**
	 * Stays null until setResultCode runs. goBack and ResultHandler pass it on unchanged, so a
	 * null here reaches the caller as a null retCode.
	 */
	private String resultCode;
	private final ResultHandler resultHandler = new ResultHandler();

	/** Ends the cashier with the code a payment result page was given. */
	class ResultHandler {
		public void onFailure() {
			finishWithResult(resultCode, "支付失败");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		tradeNo = intent.getStringExtra("tradeNo");
		cardSeq = intent.getStringExtra("cardSeq");
		// A missing extra becomes "", so statisticsKey is never null after onCreate.
		statisticsKey = intent.getStringExtra("statisticsKey") == null ? "" : intent.getStringExtra("statisticsKey");
		try {
			// If the package lookup fails, versionCode keeps its default of 0.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Analytics are set up before any view exists. The trade number is passed as it was read,
		// null when the extra is missing.
		AnalyticsAgent.init(this, statisticsKey, new ConfigReader(this).getString("terminalId")).initialize();
		AnalyticsAgent.setTradeNo(tradeNo);
		LoadingView loadingView = new LoadingView(this);
		// deviceId is copied from the LoadingView just built.
		deviceId = loadingView.deviceId;
		setContentView(loadingView);
	}

	/** The init reply was 0000: open the main screen. */
	public void onInitFinished() {
		setContentView(new HelpPanel(this));
	}

	public PanelNavigator getNavigator() {
		return navigator;
	}

	public void setNavigator(PanelNavigator navigator) {
		this.navigator = navigator;
		// Each call installs a new ViewChangeListener, replacing the navigator's earlier listener.
		navigator.setListener(new ViewChangeListener(this));
	}

	/** Leaving the payment result page ends the cashier with the code that page set. */
	public void goBack() {
		// Only the result page ends the activity here; every other page is handed to
		// navigator.back.
		if (navigator.getCurrentView() instanceof PaymentResultPage) {
			// Only "0000" gets the success message. Any other code, null included, is reported as
			// 支付失败.
			finishWithResult(resultCode, "0000".equals(resultCode) ? " 支付成功" : "支付失败");
		} else {
			navigator.back();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the init request runs, its own dialogs handle the back key.
			if (!loading && navigator != null) {
				goBack();
			}
			// Back is always consumed, so the system never finishes the activity on that key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Back on the first page: ask whether to cancel the payment. */
	public void onNoMoreViews() {
		// The dialog cannot be dismissed, so the user must pick an answer; what each answer does
		// lies in the two listeners.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要取消支付吗？").setCancelable(false)
				.setPositiveButton("是", new PaymentCancelListener(this))
				.setNegativeButton("否", new DialogCancelListener2(this)).show();
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public ResultHandler getResultHandler() {
		return resultHandler;
	}

	public void finishWithResult(String code, String msg) {
		Intent data = new Intent();
		data.putExtra("retCode", code);
		data.putExtra("retMsg", msg);
		// RESULT_OK is sent for success and failure alike; callers tell them apart by retCode.
		setResult(RESULT_OK, data);
		finish();
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
