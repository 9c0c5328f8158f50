/*
 * Schedules local notifications through NativeProxy and checks the alarms they set and what the
 * receiver posts when they fire. The first test derives trigger times and intervals from a start
 * time in seconds, a loop length in seconds and a last argument that picks repeating, one-shot or
 * no alarm, then cancels by id. The second fakes the running tasks and processes through
 * ActivityManager's shadow, so a fired alarm posts a notification only when the game is not in
 * front.
 */
package org.cocos2dx.cpp.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.weldetec.TestSupport;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

/** Local notifications the game schedules through NativeProxy (job 16). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	private AppActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		activity = TestSupport.launch();
		// Every alarm set through AlarmManager can be read back from this shadow.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}


	@Test
	public void alarmsAtComputedTimesAndCancel() {
		long nowSec = System.currentTimeMillis() / 1000;
		// repeating: anchor 130 s ago, loop 60 s -> next hit anchor + 180 s
		NativeProxy.addNotification(1, "t", "m", (int) (nowSec - 130), 60, 1);
		// repeating with a future anchor starts at the anchor
		NativeProxy.addNotification(2, "t", "m", (int) (nowSec + 500), 60, 1);
		// With loop 0 and a last argument of 2 or 3, the alarm fires once at the given time, so
		// its interval is 0.
		NativeProxy.addNotification(3, "t", "m", (int) (nowSec + 900), 0, 2);
		NativeProxy.addNotification(4, "t", "m", (int) (nowSec + 950), 0, 3);
		// A last argument of 0 schedules nothing, so five calls leave four alarms.
		NativeProxy.addNotification(5, "t", "m", (int) (nowSec + 100), 60, 0);
		List<ShadowAlarmManager.ScheduledAlarm> list = alarms.getScheduledAlarms();
		assertEquals(4, list.size());
		// Trigger times are the seconds times 1000, and every alarm is RTC_WAKEUP.
		long[][] expected = {{(nowSec + 50) * 1000, 60000}, {(nowSec + 500) * 1000, 60000},
				{(nowSec + 900) * 1000, 0}, {(nowSec + 950) * 1000, 0}};
		for (int i = 0; i < 4; i++) {
			assertEquals(AlarmManager.RTC_WAKEUP, list.get(i).getType());
			assertEquals(expected[i][0], list.get(i).getTriggerAtMs());
			assertEquals(expected[i][1], list.get(i).getIntervalMs());
		}

		NativeProxy.clearNotification(2);
		// Clearing id 2 removes only its alarm. Id 9 was never scheduled and is ignored.
		NativeProxy.clearNotification(9);
		list = alarms.getScheduledAlarms();
		assertEquals(3, list.size());
		assertEquals((nowSec + 900) * 1000, list.get(1).getTriggerAtMs());
	}

	@Test
	public void receiverPostsOnlyWhenGameIsNotInFront() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// A single running task topped by AppActivity makes the game look in front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(activity, AppActivity.class);
		shadowOf(am).setTasks(Collections.singletonList(top));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// a repeating alarm stays scheduled after it fires
		NativeProxy.addNotification(7, "Energy", "Full again", (int) (System.currentTimeMillis() / 1000 + 60), 60, 1);
		// Firing delivers the alarm's broadcast, and idling runs the receiver. The game is in
		// front, so nothing is posted.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).size());

		top.topActivity = new ComponentName("com.other", "com.other.Home");
		// peekNextScheduledAlarm still returns the repeating alarm here, because firing did not
		// remove it.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is posted under id 7 with the given title and text, and its tap intent
		// opens AppActivity. Nothing is posted under id 1.
		Notification n = shadowOf(nm).getNotification(7);
		assertEquals("Energy", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full again", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(AppActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(shadowOf(nm).getNotification(1));

		// Home: the game's own task keeps AppActivity on top, but the process is no longer in front
		nm.cancelAll();
		top.topActivity = new ComponentName(activity, AppActivity.class);
		// A process entry for this pid at IMPORTANCE_CACHED is enough to count as not in front,
		// even though the task check alone would say the game is.
		ActivityManager.RunningAppProcessInfo home = new ActivityManager.RunningAppProcessInfo();
		home.pid = android.os.Process.myPid();
		home.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(home));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(nm).size());
	}
}
