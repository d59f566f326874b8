/*
 * Starts the cashier activity with a trade number while the local PaymentGateway and LogCollector
 * servers are listening, waits until its first screen shows a given label, then draws it and the
 * demo activity into PNG files. shows() searches the view tree for that label, and save() pumps
 * the main looper before rendering the decor view into a bitmap.
 */
package com.dallanex.creditcard.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.analysis.demo.TestActivity;
import com.dallanex.stubs.LogCollector;
import com.dallanex.stubs.PaymentGateway;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of both programs in their host, Robolectric, against the stand-ins (README):
 * {@code mvn -B test -Dtest=ProgramsStart}. Each program's first screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProgramsStart {

	@Test
	public void startPrograms() throws Exception {
		// Both servers must be listening before setup() runs the activity's start-up requests. The
		// finally block stops them even when a step throws, so their fixed ports are free for the
		// next test.
		PaymentGateway gateway = PaymentGateway.start();
		LogCollector collector = LogCollector.start();
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("tradeNo", "TN20261216001");
			Activity cashier = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
			// Polls at most 100 times at 100 ms, about 10 s, for a TextView reading exactly 更多. On
			// timeout the loop just ends and the screenshot is saved anyway.
			for (int i = 0; i < 100 && !shows(cashier.getWindow().getDecorView(), "更多"); i++) {
				Thread.sleep(100);
				// Sleeping gives answers from other threads time to arrive. Idling the main looper
				// then runs the callbacks they posted.
				shadowOf(Looper.getMainLooper()).idle();
			}
			save(cashier, "cashier.png");
			save(Robolectric.buildActivity(TestActivity.class).setup().get(), "demo.png");
		} finally {
			collector.stop();
			gateway.stop();
		}
	}

	/**
	 * Depth-first search through every ViewGroup child. Only a TextView whose whole text equals
	 * the string counts, so partial matches are ignored.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void save(Activity activity, String name) throws Exception {
		// Runs pending main-thread work first, so changes posted since setup are in the drawn
		// frame.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// The configured screen is 360 by 640 dp at hdpi, 1.5 px per dp, or 540 by 960 px. A decor
		// view that was never laid out would have size 0, and createBitmap rejects that.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if target does not exist. PNG is lossless, so the quality 100 is
		// ignored.
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
