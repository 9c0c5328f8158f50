/*
 * Covers DoLog's HTML file log, client log levels and uploads, and a form-encoded request through
 * NetTaskUtils. The file-log test creates or deletes a marker file on external storage and
 * re-reads it through setDebugMode(false), then pads the log past its size limit to see it rotate
 * into a backup. The client-log test drives BHLog, LogManager, NetTaskUtils and CCLog and reads
 * back what GameServerStandIn received, using lines() to flatten those uploads into one searchable
 * string. External storage is marked mounted before each test so the files can be written.
 */
package com.weldetec.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.sdk.base.VolleyListener;
import com.sdk.beehive.util.BHLog;
import com.sdk.common.Blackboard;
import com.sdk.common.CCLog;
import com.sdk.common.LogManager;
import com.sdk.utils.NetTaskUtils;
import com.weldetec.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}


	private static String read(File file) throws Exception {
		// The whole file is decoded as UTF-8, the charset the log's HTML head declares.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void debugMarkerTurnsOnTheHtmlFileLogWhichRotatesPastItsSize() throws Exception {
		File marker = new File(Environment.getExternalStorageDirectory(), "weldetec.debug");
		// setDebugMode(false) follows every marker change because it rereads the marker. With the
		// marker present, file logging turns on despite the false argument.
		DoLog.setDebugMode(false);
		File log = new File(DoLog.getLogPath());
		DoLog.e("no marker");
		// Without the marker nothing is written, not even an empty file.
		assertFalse(log.exists());

		marker.createNewFile();
		DoLog.setDebugMode(false);
		// e returns 0 here. The message is HTML-escaped, so a<b is stored as a&lt;b inside an
		// error div.
		assertEquals(0, DoLog.e("a<b"));
		String html = read(log);
		assertTrue(html.startsWith("<head><meta charset='UTF-8'><style"));
		assertTrue(html, html.matches("(?s).*<div class='error'>[^<]* error: \\[ThreadID=.*\\[msg=a&lt;b\\]</div>"));

		// 600 000 zero bytes appended straight to the file push it past its rotation size. The
		// next write moves the whole file, byte for byte, to defualt_bak.html and starts a fresh
		// log with a new head.
		byte[] big = new byte[600000];
		FileOutputStream out = new FileOutputStream(log, true);
		out.write(big);
		out.close();
		long full = log.length();
		DoLog.w("after");
		assertEquals(full, new File(log.getParentFile(), "defualt_bak.html").length());
		html = read(log);
		assertTrue(html.startsWith("<head>"));
		assertFalse(html.contains("a&lt;b"));
		assertTrue(html.contains("warning: [ThreadID=") && html.contains("[msg=after]"));

		// The marker is removed and reread so the file log is off again when the test ends.
		marker.delete();
		DoLog.setDebugMode(false);
	}

	@Test
	public void clientLogsFollowTheConfiguredLevelAndReachTheServer() throws Exception {
		Activity activity = TestSupport.launch();
		BHLog.e("module failed");
		LogManager.uploadSDKClientLog(activity, "SDKPay", "Error purchasing");
		// The two calls above ran at the level init configured. From here the level is 1, so the
		// level-2 upload below must be dropped and the level-1 one sent.
		Blackboard.getInstance().getInitConfigure().setLoglevel(1);
		NetTaskUtils.getInstance(activity).uploadClientLog(2, "skipped", "0", "1", "-99");
		NetTaskUtils.getInstance(activity).uploadClientLog(1, "kept", "0", "1", "-99");
		// The uploads are sent asynchronously, so all four expected lines are polled under
		// waitFor, compared as module, level, message and app id.
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// SDK init logs its own start at the configured level 2 (debug)
				return lines().contains("zalrilin_init_start debug -99 20001\n")
						&& lines().matches("(?s).*Crash error \\S+\\[module failed\\] 20001\n.*")
						&& lines().contains("SDKPay error Error purchasing 20001\n")
						&& lines().contains("kept info -99 20001\n");
			}
		}));
		// This is checked only after the other lines arrived, since an absent line proves nothing
		// while uploads are still pending.
		assertFalse(lines().contains("skipped"));
		// Each upload is also appended to doSdklog.txt with a module= field, and the filtered call
		// must not reach the file either.
		String saved = read(new File(Environment.getExternalStorageDirectory(), "doSdklog.txt"));
		assertTrue(saved.contains("module=SDKPay") && saved.contains("module=kept"));
		assertFalse(saved.contains("module=skipped"));

		// CCLog: 2 all, 1 errors only, 0 nothing
		ShadowLog.clear();
		// The level is still 1 from the earlier setLoglevel, so this debug line is dropped and the
		// error is printed.
		CCLog.d("debug at 1");
		CCLog.e("error at 1");
		Blackboard.getInstance().getInitConfigure().setLoglevel(0);
		CCLog.e("error at 0");
		Blackboard.getInstance().getInitConfigure().setLoglevel(2);
		CCLog.d("debug at 2");
		List<String> printed = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK")) {
			printed.add(item.type + " " + item.msg);
		}
		// type holds the android.util.Log priority, so the expected list is ERROR for the level-1
		// error, then DEBUG for the level-2 debug line.
		assertEquals("[" + Log.ERROR + " error at 1, " + Log.DEBUG + " debug at 2]", printed.toString());
	}

	@Test
	public void parameterMapRequestSendsAFormBody() throws Exception {
		Activity activity = TestSupport.launch();
		final List<JSONObject> answers = new ArrayList<JSONObject>();
		Map<String, String> params = Collections.singletonMap("order", "p 1");
		// The map goes out as a form body. The server's parsed upload must give back "p 1" with
		// its space intact.
		NetTaskUtils.getInstance(activity).Request(GameServerStandIn.ROOT + "pay_service/ios_android", 1, params,
				new VolleyListener<JSONObject>() {
					@Override
					public void finish(JSONObject response) {
						answers.add(response);
					}

					@Override
					public void error(String error) {
					}
				});
		assertTrue(TestSupport.waitFor(() -> answers.size() == 1));
		assertEquals("p 1", GameServerStandIn.uploads().get(0).get("order"));
	}

	// "module level err_msg app_id" of each line the server received
	private static String lines() {
		// One line per received log, with fields joined by spaces. A missing field prints as null,
		// because StringBuilder appends a null String that way.
		StringBuilder lines = new StringBuilder();
		for (Map<String, String> line : GameServerStandIn.logs()) {
			lines.append(line.get("module")).append(' ').append(line.get("level")).append(' ')
					.append(line.get("err_msg")).append(' ').append(line.get("app_id")).append('\n');
		}
		return lines.toString();
	}
}
