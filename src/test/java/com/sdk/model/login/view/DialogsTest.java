/*
 * Exercises the SDK's dialogs and short-lived views under Robolectric, on an activity that
 * TestSupport has already launched and initialised. Dialog texts are read from the decor view of
 * each dialog's window through text. Button presses are recorded by name in clicks, so their order
 * can be compared as a single string. TastyToast is seen as a window added through the shadow
 * window manager, not as a Toast. Timed behaviour is driven by idling the main looper, except for
 * TastyToast's removal, which is polled.
 */
package com.sdk.model.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.model.other.view.LoadingDialog;
import com.sdk.utils.TastyToast;
import com.sdk.utils.TimeCountUtils;
import com.sdk.utils.ToastUtils;
import com.weldetec.R;
import com.weldetec.TestSupport;

import org.cocos2dx.cpp.util.WaitView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	private Activity activity;
	/**
	 * Names of pressed buttons, in press order, which lets a test tell which listener each button
	 * ran.
	 */
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		activity = TestSupport.launchInitialised();
	}


	/**
	 * Returns a listener that only appends the given name to clicks.
	 */
	private View.OnClickListener click(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks.add(name);
			}
		};
	}

	/**
	 * Lists the views added to the window manager as seen through Robolectric's shadow; used to
	 * count TastyToast windows.
	 */
	private static List<View> windows(WindowManager wm) {
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/**
	 * Reads the text of the view with the given id under root; the cast fails if that view is not
	 * a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void progressDialogsShowTheirTextAndCloseOnBack() {
		// Both progress dialogs go through one check, with ids paired by index. Each must become
		// the latest dialog, show its text, and be non-cancelable, yet still consume the back key
		// (onKeyDown returns true) and close.
		Dialog[] dialogs = {new DoAutoDialog(activity).setMsg("Signing in"), new LoadingDialog(activity, "Loading")};
		int[] ids = {R.id.label_detail, R.id.loading_msg};
		for (int i = 0; i < dialogs.length; i++) {
			Dialog d = dialogs[i];
			d.show();
			assertSame(d, ShadowDialog.getLatestDialog());
			// Index 0 is the DoAutoDialog given "Signing in"; index 1 is the LoadingDialog given
			// "Loading".
			assertEquals(i == 0 ? "Signing in" : "Loading", text(d.getWindow().getDecorView(), ids[i]));
			assertFalse(shadowOf(d).isCancelable());
			assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void doDialogShowsOneAtATimeAndItsButtonsAct() {
		DoDialog dialog = new DoDialog(activity).setTitle("Notice").setMsg("Deliver it now?")
				.setLeftBtn("Later", click("left")).setRightBtn("Now", click("right"));
		dialog.show();
		DoDialog second = new DoDialog(activity);
		// A second DoDialog shown while the first is up stays hidden; it shows only after the
		// first one is dismissed.
		second.show();
		assertTrue(dialog.isShowing());
		assertFalse(second.isShowing());
		View root = dialog.getWindow().getDecorView();
		assertEquals("Notice", text(root, R.id.label_title));
		assertEquals("Deliver it now?", text(root, R.id.label_detail));
		assertEquals("Later", text(root, R.id.do_left_btn));
		// Right is pressed before left, so "[right, left]" proves that each button runs its own
		// listener.
		root.findViewById(R.id.do_right_btn).performClick();
		root.findViewById(R.id.do_left_btn).performClick();
		assertEquals("[right, left]", clicks.toString());
		dialog.dismiss();
		second.show();
		assertTrue(second.isShowing());
		second.dismiss();
	}

	/**
	 * A DoDialog whose activity is destroyed without dismiss being called must not block later
	 * DoDialogs.
	 */
	@Test
	public void doDialogShowsAgainAfterTheActivityOfAnUndismissedOneWent() {
		ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
		DoDialog dialog = new DoDialog(gone.get());
		dialog.show();
		// Idling lets the show finish, so the decor view is attached before it is removed.
		shadowOf(Looper.getMainLooper()).idle();
		// as on rotation: the destroyed activity's windows are removed, dismiss is never called
		gone.get().getWindowManager().removeViewImmediate(dialog.getWindow().getDecorView());
		gone.destroy();
		DoDialog next = new DoDialog(activity);
		next.show();
		assertTrue(next.isShowing());
		next.dismiss();
	}

	@Test
	public void logoutDialogFillsDefaultTextsAndButtonsCloseIt() {
		// Empty strings for the title, the message and both buttons fall back to default texts.
		new LogoutDialog(activity).builder().setTitle("").setMsg("").setPositiveButton("", click("ok"))
				.setNegativeButton("", click("cancel")).show();
		Dialog shown = ShadowDialog.getLatestDialog();
		View root = shown.getWindow().getDecorView();
		assertEquals("Log out", text(root, R.id.txt_title));
		assertEquals("Do you want to log out of this account?", text(root, R.id.txt_msg));
		assertEquals(View.VISIBLE, root.findViewById(R.id.txt_msg).getVisibility());
		assertEquals("Confirm", text(root, R.id.btn_pos));
		assertEquals("Cancel", text(root, R.id.btn_neg));
		// The negative button both runs its listener and closes the dialog.
		root.findViewById(R.id.btn_neg).performClick();
		assertEquals("[cancel]", clicks.toString());
		assertFalse(shown.isShowing());

		// neither title nor message given: the title alone, with its default text
		new LogoutDialog(activity).builder().show();
		// With no message set, txt_msg is GONE rather than showing its default text.
		root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Log out", text(root, R.id.txt_title));
		assertEquals(View.VISIBLE, root.findViewById(R.id.txt_title).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.txt_msg).getVisibility());
	}

	@Test
	public void toastsShowTheirTextAndTastyToastGoesAfterThreeSeconds() throws Exception {
		// ToastUtils goes through a regular Toast, so ShadowToast sees its text.
		ToastUtils.ToastMsg(activity, "Network error");
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());

		final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// Counts the windows already present, so the checks are relative to that number.
		final int before = windows(wm).size();
		TastyToast.makeText(activity, "Saved");
		List<View> views = windows(wm);
		assertEquals(before + 1, views.size());
		// The newest window is the toast, read through its toast_text view.
		assertEquals("Saved", text(views.get(views.size() - 1), R.id.toast_text));
		// Polls in real time until the window count returns to the earlier value, meaning the
		// toast removed itself.
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return windows(wm).size() == before;
			}
		}));
	}

	@Test
	public void countdownRelabelsTheButtonUntilItFinishes() {
		Button button = new Button(activity);
		// 3000 ms in total with a 1000 ms tick; the first tick labels the button with the seconds
		// left, "Resend(3)", and makes it unclickable.
		new TimeCountUtils(activity, button, 3000, 1000).start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Resend(3)", button.getText().toString());
		assertFalse(button.isClickable());
		// Idling 4 seconds passes the 3-second end, so the finish restores "Resend" and makes the
		// button clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("Resend", button.getText().toString());
		assertTrue(button.isClickable());
	}

	@Test
	public void waitViewCoversTheScreenOnceAndGoes() {
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		int views = decor.getChildCount();
		WaitView wait = new WaitView(activity);
		// A second show adds nothing: the decor gains exactly one child, and that child is the
		// WaitView itself.
		wait.show();
		wait.show();
		assertEquals(views + 1, decor.getChildCount());
		assertSame(wait, decor.getChildAt(decor.getChildCount() - 1));
		assertTrue(wait.getChildAt(0) instanceof ProgressBar);
		// Removing twice is harmless. The decor returns to its earlier count and the WaitView is
		// left with no children, ProgressBar included.
		wait.remove();
		wait.remove();
		assertEquals(views, decor.getChildCount());
		assertEquals(0, wait.getChildCount());
	}
}
