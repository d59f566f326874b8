/*
 * Robolectric tests for AnalyticsAgent. They run the demo activity or static agent calls against a
 * local LogCollector stub that records each posted body by path. Logs are either posted straight
 * away or written to one cache file in the app's files directory. postCachedLogs later uploads
 * that file as one JSON object and deletes it. Each test restarts the collector and restores the
 * default uncaught-exception handler, because initialize installs its own. drainWorker and waitFor
 * wait for work that the agent does on its worker thread.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.dallanex.analysis.demo.R;
import com.dallanex.analysis.demo.TestActivity;
import com.dallanex.stubs.LogCollector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {
	/**
	 * Base path of the log server. Each log type is posted to this base plus its own suffix, while
	 * a cache upload goes to the base path itself.
	 */
	private static final String LOG = "/ums/log/insert.do";

	private Application app;
	private LogCollector collector;
	private Thread.UncaughtExceptionHandler originalHandler;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Saved so tearDown can undo the handler that initialize installs; otherwise it would leak
		// into later tests.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		collector = LogCollector.start();
	}

	@After
	public void tearDown() {
		collector.stop();
		Thread.setDefaultUncaughtExceptionHandler(originalHandler);
	}

	/** The demo's buttons and its resume/pause reach the log server. */
	@Test
	public void demoButtonsAndActivityAreLogged() throws Exception {
		// Without these permissions the agent cannot read the network and location details that
		// the client-data log carries.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION);
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();
		for (int id : new int[] { R.id.pageIn, R.id.pageOut, R.id.postEvent, R.id.postEventLable, R.id.postError,
				R.id.postErrorClass, R.id.flush, R.id.uploadLoc }) {
			activity.findViewById(id).performClick();
		}
		// Pausing sends the second activity log. drainWorker waits until the worker has queued
		// that post and everything before it.
		controller.pause();
		drainWorker();

		List<JSONObject> pages = posted("/ums/postActivityLog");
		assertEquals(2, pages.size());
		assertEquals("TestActivity", pages.get(0).getString("page"));
		assertTrue(pages.get(0).has("start_millis"));
		// onPause: the activity log names the page like the page logs do
		assertEquals("TestActivity", pages.get(1).getString("page"));
		assertEquals("YOUR_APP_ID", pages.get(1).getString("appid"));
		assertEquals("TerminalId", pages.get(1).getString("terminalid"));

		List<JSONObject> events = posted("/ums/postEvent");
		assertEquals(2, events.size());
		assertEquals("eventId", events.get(0).getString("event_identifier"));
		assertEquals("TestActivity", events.get(0).getString("page"));
		assertFalse(events.get(0).has("label"));
		assertEquals("lable", events.get(1).getString("label"));

		List<JSONObject> errors = posted("/ums/postErrorLog");
		assertEquals(2, errors.size());
		assertEquals("错误信息", errors.get(0).getString("stacktrace"));
		assertEquals("TestActivity", errors.get(1).getString("page"));

		JSONObject loc = posted("/ums/postClientData").get(0);
		assertEquals("TerminalId", loc.getString("terminalid"));
		// No active network is set up in this test, and the client data reports the network as
		// "UNKNOWN".
		assertEquals("UNKNOWN", loc.getString("network"));
		// logs that posted fine are not cached, so the upload button has nothing to send
		assertTrue(collector.bodies(LOG).isEmpty());
		assertFalse(cacheFile().exists());
	}

	/** With the server down logs go to the cache; postCachedLogs uploads it and deletes it. */
	@Test
	public void failedPostsAreCachedThenUploaded() throws Exception {
		AnalyticsAgent.init(app, "app", "term").initialize();
		// With the server gone every post fails, so each log has to land in the cache.
		collector.stop();
		AnalyticsAgent.reportEvent(app, AnalyticsAgentTest.class, "e1");
		AnalyticsAgent.pageIn(app, AnalyticsAgentTest.class);
		AnalyticsAgent.pageOut(app, AnalyticsAgentTest.class);
		AnalyticsAgent.reportError(app, "err");
		final File cache = cacheFile();
		// The error is reported last, so once "errorInfo" shows up in the cache the earlier logs
		// are there too.
		waitFor(() -> read(cache).contains("errorInfo"));

		// The collector is back up, so the cache upload succeeds and the agent deletes the file.
		collector = LogCollector.start();
		AnalyticsAgent.postCachedLogs(app);
		waitFor(() -> !cache.exists());
		List<String> uploads = collector.bodies(LOG);
		// All cached log types go up together in a single body: one array per type under
		// "eventInfo", "pageInfo" and "errorInfo".
		assertEquals(1, uploads.size());
		JSONObject cached = new JSONObject(uploads.get(0));
		assertEquals("e1", cached.getJSONArray("eventInfo").getJSONObject(0).getString("event_identifier"));
		assertEquals("AnalyticsAgentTest", cached.getJSONArray("pageInfo").getJSONObject(0).getString("page"));
		assertEquals("err", cached.getJSONArray("errorInfo").getJSONObject(0).getString("stacktrace"));
	}

	/** A Wi-Fi scan is reported as location type 3 with the access points' MACs. */
	@Test
	public void wifiScanIsReportedAsLocType3() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
		// A connected Wi-Fi network, so the agent reports "WIFI" and reads the scan results.
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(
				ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "", -50, 2412)));
		AnalyticsAgent.init(app, "app", "term").initialize();

		AnalyticsAgent.flush(app);

		JSONObject loc = posted("/ums/postClientData").get(0);
		assertEquals("3", loc.getString("loctype"));
		assertEquals("[\"00:11:22:33:44:55\"]", loc.getString("locinfo"));
		assertEquals("WIFI", loc.getString("network"));
	}

	/** An uncaught exception is posted as an error log, then the previous handler gets it. */
	@Test
	public void uncaughtExceptionIsLoggedThenPassedOn() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// Records the exception instead of crashing the test. The agent's handler must call this
		// handler after logging.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		AnalyticsAgent.init(app, "app", "term").initialize();

		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		thread.start();
		// join makes sure the handler chain on that thread has finished before the assertions run.
		thread.join();

		assertEquals(1, passedOn.size());
		assertTrue(posted("/ums/postErrorLog").get(0).getString("stacktrace")
				.contains("IllegalStateException: boom"));
	}

	/** A report policy other than 1, or no network, sends every log type to the cache instead. */
	@Test
	public void reportPolicyOrNoNetworkCaches() throws Exception {
		AnalyticsAgent.init(app, "app", "term").initialize();
		// The agent reads its policy from these preferences. commit writes synchronously, so the
		// very next call already sees policy 0.
		app.getSharedPreferences("ump_agent_setting", Context.MODE_PRIVATE).edit().putInt("report_policy", 0).commit();
		AnalyticsAgent.reportEvent(app, AnalyticsAgentTest.class, "e1");
		// Given the full class name, the page log still stores only the simple name
		// "TestActivity".
		AnalyticsAgent.endActivity(app, TestActivity.class.getName());
		app.getSharedPreferences("ump_agent_setting", Context.MODE_PRIVATE).edit().putInt("report_policy", 1).commit();
		// Policy 1 again, but with no active network, so the error and location logs are still
		// cached.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		AnalyticsAgent.reportError(app, "err");
		AnalyticsAgent.flush(app);

		final File cache = cacheFile();
		waitFor(() -> read(cache).contains("errorInfo") && read(cache).contains("locInfo"));
		JSONObject cached = new JSONObject(read(cache));
		assertEquals("e1", cached.getJSONArray("eventInfo").getJSONObject(0).getString("event_identifier"));
		assertEquals("TestActivity", cached.getJSONArray("pageInfo").getJSONObject(0).getString("page"));
		// Nothing at all reached the server during this test.
		assertTrue(collector.entries().isEmpty());
		// without network the cache stays
		AnalyticsAgent.postCachedLogs(app);
		// Waits until postCachedLogs has run on the worker. Without a network it leaves the file
		// in place.
		drainWorker();
		assertTrue(cache.exists());
	}

	/** The cache appends each log type, but keeps only the newest location; a cut-off cache starts anew. */
	@Test
	public void cacheAppendsLogsButKeepsNewestLocation() throws Exception {
		AnalyticsAgent.init(app, "app", "term").initialize();
		// A cut-off JSON prefix. It cannot be parsed, so the first save starts a new object
		// instead of merging into it.
		Files.write(cacheFile().toPath(), "{\"eventInfo\":[{\"id\"".getBytes(StandardCharsets.UTF_8));
		// Order e1, l1, e2, l2. Events are appended, giving [e1, e2], while each location replaces
		// the previous one, leaving [l2].
		for (String[] entry : new String[][] { { "eventInfo", "e1" }, { "locInfo", "l1" }, { "eventInfo", "e2" },
				{ "locInfo", "l2" } }) {
			AnalyticsAgent.saveToCache(app, new JSONObject().put(entry[0],
					new JSONArray().put(new JSONObject().put("id", entry[1]))));
		}
		// The file is read right after saveToCache, so the test expects the write to be done when
		// saveToCache returns.
		JSONObject cached = new JSONObject(read(cacheFile()));
		assertEquals("[{\"id\":\"e1\"},{\"id\":\"e2\"}]", cached.getJSONArray("eventInfo").toString());
		assertEquals("[{\"id\":\"l2\"}]", cached.getJSONArray("locInfo").toString());
	}

	/**
	 * Parses every body posted to one log-type path, in the order they arrived.
	 */
	private List<JSONObject> posted(String path) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (String body : collector.bodies(LOG + path)) {
			result.add(new JSONObject(body));
		}
		return result;
	}

	/**
	 * The worker handler runs its messages one at a time in order. The latch therefore counts down
	 * only after all earlier agent work; if that takes more than 10 s the test fails.
	 */
	private static void drainWorker() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AnalyticsAgent.workHandler.post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private File cacheFile() {
		// The cache file name is a fixed prefix followed by the app's package name.
		return new File(app.getFilesDir(), "mobclick_agent_cached_" + app.getPackageName());
	}

	private static String read(File file) throws Exception {
		// A missing file reads as "", so the waitFor conditions simply stay false instead of
		// throwing.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	/**
	 * Polls up to 100 times at 100 ms intervals, about 10 s, then asserts the condition one last
	 * time so a timeout fails.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}
}
