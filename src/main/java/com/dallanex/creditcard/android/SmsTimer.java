/*
 * Holds one shared countdown for an SMS-code button: register stores the button, and start
 * disables it and shows the seconds left each second for 60 s, then restores its label and enables
 * it.
 */
package com.dallanex.creditcard.android;

import android.os.CountDownTimer;
import android.widget.Button;

/** 短信验证码按钮的60秒倒计时 */
public class SmsTimer {
	private static final SmsTimer instance = new SmsTimer();
	private Button button;
	private CountDownTimer timer;

	public static SmsTimer getInstance() {
		return instance;
	}

	public void register(Button button) {
		this.button = button;
	}

	public void start() {
		// A second start cancels the running countdown first. The label saved below is then the
		// countdown text, not the original.
		if (timer != null)
			timer.cancel();
		// register must be called before start, because start reads the button.
		final Button target = button;
		final CharSequence label = target.getText();
		target.setEnabled(false);
		timer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Rounds up, so 59 500 ms left shows "60秒" and 500 ms shows "1秒".
				target.setText((millisUntilFinished + 999) / 1000 + "秒");
			}

			public void onFinish() {
				target.setText(label);
				target.setEnabled(true);
			}
		};
		timer.start();
	}
}
