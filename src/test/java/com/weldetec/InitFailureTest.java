package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.sdk.config.SDKConfig;
import com.sdk.utils.NetTaskUtils;
import com.weldetec.proxy.WeldeTec;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.GameServerStandIn;

/** SDK init that cannot finish: no config, an empty appid in it, the server down. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

	@Rule
	public final ExternalResource server = TestSupport.server();

	/** The game's Activity packaged with other assets: those of the given file, or none. */
	public static class DataActivity extends AppActivity {
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	private final List<Integer> init = Collections.synchronizedList(new ArrayList<Integer>());

	@Before
	public void setUp() throws Exception {
		WeldeTec.getInstance().setInitListener((code, msg) -> init.add(code));
	}


	@Test
	public void missingAppkeysGives701() throws Exception {
		// A fresh AssetManager with no paths has no appkeys.json: init reports 701 and never asks
		// the server.
		DataActivity.assets = new AssetManager();
		Robolectric.buildActivity(DataActivity.class).setup();
		assertTrue(TestSupport.waitFor(() -> init.contains(701)));
		assertFalse(GameServerStandIn.requests().contains("connect/init"));
	}

	@Test
	public void emptyAppidStopsInitBeforeTheServerIsAsked() throws Exception {
		// Reads the project's real appkeys.json, blanks app_ext.appid, and zips it under "assets/"
		// into a temporary apk, which then becomes the only asset path.
		JSONObject keys = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appkeys.json")), "UTF-8"));
		keys.getJSONObject("app_ext").put("appid", "");
		File apk = File.createTempFile("game", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/appkeys.json"));
		zip.write(keys.toString().getBytes("UTF-8"));
		zip.close();
		DataActivity.assets = new AssetManager();
		DataActivity.assets.addAssetPath(apk.getPath());
		// as in a new process: init never handed NetTaskUtils an Activity
		ReflectionHelpers.setStaticField(NetTaskUtils.class, "mContext", null);
		Robolectric.buildActivity(DataActivity.class).setup();

		// the payment list is asked for after init has returned; its request fails without killing its thread
		assertTrue(TestSupport.waitFor(() -> ShadowLog.getLogsForTag("SDK").stream()
				.anyMatch(item -> item.msg.equals("initSDK_getPayMent:net_error"))));
		// Init neither contacted the server nor reported 200.
		assertFalse(GameServerStandIn.requests().contains("connect/init"));
		assertFalse(init.contains(200));
		// A login after the failed init sends 301 to the init listener as its latest entry.
		WeldeTec.getInstance().login(0);
		assertEquals(301, (int) init.get(init.size() - 1));
	}

	@Test
	public void unreadableInitAnswerGives301() throws Exception {
		// the log path answers 200 with an empty body, not an encrypted init answer
		SDKConfig.hwurlroot = GameServerStandIn.ROOT + "log/";
		TestSupport.launch();
		// 301 is the only init code, with no 200 reported before it.
		assertTrue(TestSupport.waitFor(() -> init.contains(301)));
		assertEquals(Collections.singletonList(301), init);
	}

	@Test
	public void serverDownGives301AfterRetries() throws Exception {
		GameServerStandIn.setDown(true);
		TestSupport.launch();
		assertTrue(TestSupport.waitFor(() -> init.contains(301)));
		// Four connect/init requests reach the down server before a single 301 is reported.
		assertEquals(4, Collections.frequency(GameServerStandIn.requests(), "connect/init"));
		assertEquals(Collections.singletonList(301), init);
	}
}
