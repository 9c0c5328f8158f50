/*
 * Checks what launching the game activity sets up: the application class, the BeeHive registry
 * with its four module services, the current activity in BHContext, the launch image overlay, and
 * the SDK init callback. The init listener is registered before launch so the asynchronous 200 is
 * caught. An int array holds the code because the anonymous listener can only write through a
 * final reference.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.beehive.BeeHive;
import com.sdk.beehive.base.BHApplication;
import com.sdk.beehive.beans.BHContext;
import com.sdk.moduel.fb.GoFbService;
import com.sdk.moduel.gg.GoGgService;
import com.sdk.moduel.user.GoUserService;
import com.sdk.moduel.wb.GoWbService;
import com.weldetec.proxy.DoApplication;
import com.weldetec.proxy.DoListener;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public final ExternalResource server = TestSupport.server();



	@Test
	public void launchBootsBeeHiveShowsLaunchImageAndInitialises() throws Exception {
		// Holds the latest init code; stays 0 until the listener runs.
		final int[] init = {0};
		WeldeTec.getInstance().setInitListener(new DoListener() {
			@Override
			public void callback(int code, String msg) {
				init[0] = code;
			}
		});
		AppActivity activity = TestSupport.launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof DoApplication);
		assertTrue(BHApplication.isUsed);
		for (Class<?> service : new Class<?>[] {GoUserService.class, GoFbService.class, GoGgService.class,
				GoWbService.class}) {
			// Each module service must be creatable through BeeHive, and its simple name labels a
			// failure.
			assertNotNull(service.getSimpleName(), BeeHive.getInstance().createService(service));
		}
		// onResume handed the Activity to WeldeTec and the modules
		assertSame(activity, BHContext.getInstance().getActivityContext().getCurrentActivity());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The launch image sits on top, as the last child of the content view.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
		int views = content.getChildCount();
		activity.removeLaunchImage();
		// Idling the main looper lets the removal run before the child count is checked to have
		// dropped by one.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(views - 1, content.getChildCount());

		// Polls until the init callback has reported 200.
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return init[0] == 200;
			}
		}));
	}
}
