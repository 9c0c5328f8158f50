/*
 * Drives DoShare.share for Facebook and LINE through Robolectric's shadows of the account manager,
 * the package manager and activity starts. A finished Facebook share shows up only as a log line
 * that the game's share callback writes under tag "WeldeTec", so debug logging is switched on
 * first. A LINE share shows up as the intent the activity tried to start. setUp clears the current
 * Facebook access token before launching, so each test begins logged out.
 */
package com.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.weldetec.TestSupport;
import com.weldetec.log.DoLog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.util.WaitView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The game sharing through DoShare (job 13). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	/**
	 * LINE's package name, used both for the installed component and as the expected intent
	 * package.
	 */
	private static final String LINE = "jp.naver.line.android";

	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		AccessToken.setCurrentAccessToken(null);
		activity = TestSupport.launchInitialised();
	}

	/** How many Facebook shares the game's own share callback logged as done. */
	private static long facebookSharesLogged() {
		// Counts the log entries that end with the success message for platform 1; nothing is
		// logged unless DoLog debug mode is on.
		return ShadowLog.getLogsForTag("WeldeTec").stream()
				.filter(item -> item.msg.endsWith("[msg=share platform = 1, result = true]")).count();
	}

	@Test
	public void facebookLogsInWithPublishThenShares() {
		// Turns on logging so facebookSharesLogged can see the callback's entries.
		DoLog.setDebugMode(true);
		// no Facebook account: the login is cancelled, nothing is reported
		DoShare.share(DoShare.FACEBOOK_PLATFORM, "", "title", "text", "http://example.com", "", activity);
		assertEquals(0, facebookSharesLogged());

		// With a device account present, the share leads to a login that grants publish_actions.
		Account account = new Account("fan@example.com", "com.facebook.auth.login");
		shadowOf(AccountManager.get(activity)).addAccount(account);
		DoShare.share(DoShare.FACEBOOK_PLATFORM, "", "title", "text", "http://example.com", "", activity);
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
		// the granted token publishes directly, with no new login
		AccountManager.get(activity).removeAccountExplicitly(account);
		DoShare.share(DoShare.FACEBOOK_PLATFORM, "", "title", "text", "http://example.com", "", activity);
		assertEquals(2, facebookSharesLogged());
		// the game's wait view is gone again
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// No WaitView may remain among the decor's children once the shares are done.
		for (int i = 0; i < decor.getChildCount(); i++) {
			assertFalse(decor.getChildAt(i) instanceof WaitView);
		}
	}

	@Test
	public void lineGetsTextOrImageWhenInstalled() throws Exception {
		// Registers LINE's send activity with a SEND filter for text and images so that it counts
		// as installed. Earlier starts are then cleared, so the next started activity belongs to
		// this test.
		ComponentName lineSend = new ComponentName(LINE, LINE + ".SendActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(lineSend);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/*");
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(lineSend, filter);
		shadowOf(activity).clearNextStartedActivities();

		DoShare.share(DoShare.LINE_PLATFORM, "", "title", "hello line", "", "", activity);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(LINE, sent.getPackage());
		assertEquals("text/*", sent.getType());
		assertEquals("hello line", sent.getStringExtra(Intent.EXTRA_TEXT));

		File image = File.createTempFile("share", ".png");
		DoShare.share(DoShare.LINE_PLATFORM, "", "title", "hello line", "", image.getPath(), activity);
		sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/*", sent.getType());
		assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(sent.getStringExtra(Intent.EXTRA_TEXT));

		// a missing image starts nothing
		DoShare.share(DoShare.LINE_PLATFORM, "", "title", "hello line", "", image.getPath() + ".gone", activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void lineMissingShowsToast() {
		// With nothing registered for LINE, the share shows the toast and starts no activity.
		DoShare.share(DoShare.LINE_PLATFORM, "", "title", "hello line", "", "", activity);
		assertEquals("line 未安装!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sampleActivityStartsAndShares() {
		// Setting up MainActivity alone, with an account on the device, ends with a token that
		// holds publish_actions.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("fan@example.com", "com.facebook.auth.login"));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
	}
}
