/*
 * Robolectric tests for events: EventTracker listeners registered by event name get directly
 * posted events and WeldeTec BI events until stopListen, and BHApplication's attachBaseContext
 * reaches the modules exactly once. Delivery goes through the main looper, so each check idles it
 * before asserting.
 */
package com.sdk.beehive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.beehive.base.BHApplication;
import com.sdk.beehive.base.EventTracker;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.interfaces.EventCallback;
import com.weldetec.TestSupport;
import com.weldetec.log.DoLog;
import com.weldetec.proxy.WeldeTec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

	@Rule
	public final ExternalResource server = TestSupport.server();


	@Test
	public void listenersGetTheirEventsUntilTheyStop() throws Exception {
		TestSupport.launch();
		List<String> level = new ArrayList<String>();
		List<String> enter = new ArrayList<String>();
		EventTracker levelTracker = EventTracker.initWithEvent("levelChange", record(level));
		EventTracker enterTracker = EventTracker.initWithEvent("enterGame", record(enter));

		// A direct post carries its own result text and error code; the BI event below arrives
		// with its parameter map as JSON text and RESULT_SUCCESS.
		EventTracker.postEvent("levelChange", "9", ErrorCode.RESULT_FAILED);
		Map<String, String> params = Collections.singletonMap("roleId", "r1");
		WeldeTec.getInstance().onBiEvent("enterGame", params);
		// Delivery is queued on the main looper; without idling, both lists would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("levelChange", "9", "RESULT_FAILED"), level);
		assertEquals(Arrays.asList("enterGame", "{\"roleId\":\"r1\"}", "RESULT_SUCCESS"), enter);

		levelTracker.stopListen();
		enterTracker.stopListen();
		EventTracker.postEvent("levelChange", "10", ErrorCode.RESULT_SUCCESS);
		WeldeTec.getInstance().onBiEvent("enterGame", params);
		shadowOf(Looper.getMainLooper()).idle();
		// Each list keeps only the three entries of its first event, showing that stopListen cut
		// off both listeners.
		assertEquals(3, level.size());
		assertEquals(3, enter.size());
	}

	@Test
	public void attachBaseContextReachesTheModulesOnce() {
		DoLog.setDebugMode(true);
		ShadowLog.clear();
		new BHApplication() {
			{
				attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
			}
		};
		// Debug mode is on and the log cleared first, so counting exactly one WeldeTec line with
		// that message catches a duplicate dispatch to the modules.
		assertEquals(1, ShadowLog.getLogsForTag("WeldeTec").stream()
				.filter(item -> item.msg.endsWith("[msg=onApplicationAttachBaseContext]")).count());
	}

	private static EventCallback record(final List<String> got) {
		return new EventCallback() {
			@Override
			public void callBack(String eventName, String result, ErrorCode errorCode) {
				got.addAll(Arrays.asList(eventName, result, errorCode.name()));
			}
		};
	}
}
