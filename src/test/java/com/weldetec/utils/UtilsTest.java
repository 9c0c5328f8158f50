/*
 * Tests helpers that need no server: device id derivation and caching, the first-launch flag,
 * bitmap compression by file type, the beehive reflection and parameter-check helpers, asset
 * reading, device naming, installed-app checks and empty-string tests. Each test gets a bare
 * Activity from Robolectric, so no SDK init runs. The private helpers compute expected values
 * independently of the code under test: the name-based UUID of an id, deterministic noise bitmaps
 * and their pixel arrays.
 */
package com.weldetec.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.sdk.beehive.util.Utils.checkParamList;
import static com.sdk.beehive.util.Utils.getMethodDescription;
import static com.sdk.beehive.util.Utils.getSuitField;
import static com.sdk.beehive.util.Utils.getSuitMethodInArray;
import static com.sdk.beehive.util.Utils.readAppkeysFromAssets;
import static com.sdk.beehive.util.Utils.readFromAssets;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sdk.beehive.base.ParamCheck;
import com.sdk.moduel.user.GoUserModuleService;
import com.sdk.moduel.wb.GoWbModuleService;
import com.sdk.share.DeviceConfig;
import com.sdk.utils.DeviceUtil;
import com.sdk.utils.StringUtils;
import com.weldetec.log.DoLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String uuidOf(String id) throws Exception {
		// UUID.nameUUIDFromBytes yields a type-3, MD5-based UUID. Device ids are expected in
		// exactly this form.
		return UUID.nameUUIDFromBytes(id.getBytes("UTF-8")).toString();
	}

	private void setAndroidId(String id) {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	@Test
	public void deviceIdComesFromTheAndroidIdAndIsKept() throws Exception {
		setAndroidId("a1b2c3d4e5f60718");
		// The first call reads ANDROID_ID. Changing it afterwards does not change the answer, so
		// the id is kept after the first read, and DeviceUtil returns the same kept value.
		String id = Utils.getDeviceId(activity);
		assertEquals(uuidOf("a1b2c3d4e5f60718"), id);
		setAndroidId("0f0e0d0c0b0a0908");
		assertEquals(id, Utils.getDeviceId(activity));
		assertEquals(id, DeviceUtil.getDeviceId(activity));
	}

	@Test
	public void knownEmulatorAndroidIdFallsBackToThePhoneId() throws Exception {
		// With this ANDROID_ID and READ_PHONE_STATE granted, the id is derived from the telephony
		// device id instead. Utils still returns it after ANDROID_ID changes, because the value is
		// kept.
		setAndroidId("9774d56d682e549c");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals(uuidOf("356938035643809"), DeviceUtil.getDeviceId(activity));
		setAndroidId("a1b2c3d4e5f60718");
		assertEquals(uuidOf("356938035643809"), Utils.getDeviceId(activity));
	}

	@Test
	public void firstLaunchIsReportedForTheFirstRunOnly() {
		// Repeated calls in one run keep answering 1 from the cached static field.
		assertEquals("1", Utils.getIsFirstLauch(activity));
		assertEquals("1", Utils.getIsFirstLauch(activity));
		// the next run of the app starts without the cached answer
		ReflectionHelpers.setStaticField(Utils.class, "APP_IS_FIRST_LAUCH", null);
		// Once the cache is cleared the next call looks again and answers 0, so the first call
		// left a record beyond the static field.
		assertEquals("0", Utils.getIsFirstLauch(activity));
	}

	private static Bitmap noise(int side) {
		int[] colors = new int[side * side];
		// The fixed seed 7 gives the same pixels on every run. Random fully opaque colours
		// compress poorly, which keeps the 600×600 JPEG above 100 KB at quality 100 and 90, as the
		// assertion below requires.
		Random random = new Random(7);
		for (int i = 0; i < colors.length; i++) {
			colors[i] = 0xFF000000 | random.nextInt(0x1000000);
		}
		return Bitmap.createBitmap(colors, side, side, Bitmap.Config.ARGB_8888);
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] colors = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return colors;
	}

	@Test
	public void compressImageEncodesByFileTypeAndBringsJpegUnder100KB() {
		Bitmap photo = noise(600);
		// The upper-case .JPG extension is still treated as JPEG.
		Bitmap result = BitmapUtils.compressImage(photo, "/sdcard/shot.JPG");
		// the best quality, in steps of 10, whose JPEG is within 100 KB
		int quality = 100;
		byte[] jpeg;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This computes the expected result: encode, lower quality by 10, and repeat while the
		// size in whole KB (integer division) exceeds 100. quality ends 10 below the quality that
		// fit. For example, if 100 and 90 are too big and 80 fits, quality ends at 70.
		do {
			out.reset();
			photo.compress(Bitmap.CompressFormat.JPEG, quality, out);
			jpeg = out.toByteArray();
			quality -= 10;
		} while (jpeg.length / 1024 > 100);
		assertTrue(quality < 90);
		// Comparing decoded pixels rather than bytes shows the result is the decoded JPEG at that
		// quality.
		assertArrayEquals(pixels(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)), pixels(result));

		// a PNG over 100 KB: PNG ignores the quality, so it comes back as encoded
		Bitmap icon = noise(300);
		Bitmap png = BitmapUtils.compressImage(icon, "icon.png");
		// A PNG name gives a new bitmap with identical pixels, because PNG is lossless whatever
		// the quality.
		assertNotSame(icon, png);
		assertArrayEquals(pixels(icon), pixels(png));
		// Null, empty, extension-less, trailing-dot and gif names return the same object,
		// untouched.
		for (String name : new String[] {null, "", "photo", "photo.", "anim.gif"}) {
			assertSame(icon, BitmapUtils.compressImage(icon, name));
		}
	}

	@Test
	public void beehiveLooksUpMethodsAndFieldsAndChecksParams() throws Exception {
		// The int arguments 1 and 3 select substring(int,int). A String argument matches no
		// substring overload, so the lookup returns null.
		assertEquals("substring(int,int)",
				getMethodDescription(getSuitMethodInArray(String.class.getDeclaredMethods(), "substring", 1, 3)));
		assertNull(getSuitMethodInArray(String.class.getDeclaredMethods(), "substring", "1"));
		GoUserModuleService user = new GoUserModuleService();
		// The field's value comes back for its own type. Asking for Object[] gives null, even
		// though the array is an Object[], so a supertype does not match.
		assertSame(user.isBindByTypeChecks, getSuitField(user, "isBindByTypeChecks", ParamCheck[].class));
		assertNull(getSuitField(user, "isBindByTypeChecks", Object[].class));

		// numbers are converted to the types the rules ask for
		ParamCheck[] rules = new GoWbModuleService().loginQQChecks;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("puid", "9");
		params.put("platform", "wb");
		params.put("intValue", 7);
		params.put("floatValue", 1.5);
		params.put("doubleValue", 5);
		// null means every rule passed. The map is changed in place: the int 7 becomes a Long, 1.5
		// becomes a Float and the int 5 becomes a Double.
		assertNull(checkParamList(params, rules));
		assertEquals(7L, params.get("intValue"));
		assertEquals(1.5f, params.get("floatValue"));
		assertEquals(5.0, params.get("doubleValue"));
		params.put("platform", 3);
		// checkParamList returns the first failing rule. An int platform fails rule 1, and once
		// puid is also missing, rule 0 is reported first.
		assertSame(rules[1], checkParamList(params, rules));
		params.remove("puid");
		assertSame(rules[0], checkParamList(params, rules));
		assertTrue(rules[0].getErrorMsg().startsWith("puid"));

		// boxed values fit primitive and other types; a null value fails its check
		assertNotNull(getSuitMethodInArray(DoLog.class.getDeclaredMethods(), "setDebugMode", true));
		params = new HashMap<String, Object>();
		params.put("on", true);
		params.put("opts", new HashMap<String, Object>());
		params.put("f", 1.5f);
		params.put("l", 7L);
		ParamCheck[] checks = {new ParamCheck("on", Boolean.class, true), new ParamCheck("opts", Map.class, true),
				new ParamCheck("f", float.class, true), new ParamCheck("l", Float.class, true)};
		// A Boolean fits Boolean, a HashMap fits Map and a Float fits float. The Long fits a Float
		// rule and is stored back as 7f.
		assertNull(checkParamList(params, checks));
		assertEquals(7f, params.get("l"));
		// A key that is present but holds null still fails its required check.
		params.put("on", null);
		assertSame(checks[0], checkParamList(params, checks));

		// readAppkeysFromAssets returns appkeys.json as text. A missing asset or a null context
		// gives null rather than an exception.
		String appkeys = readAppkeysFromAssets(activity);
		assertTrue(appkeys.contains("\"app_ext\""));
		assertEquals(appkeys, readFromAssets(activity, "appkeys.json"));
		assertNull(readFromAssets(activity, "missing.json"));
		assertNull(readAppkeysFromAssets(null));
	}

	@Test
	public void deviceNameInstalledAppsAndEmptyStrings() {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("Tab 10");
		// Spaces become hyphens, and the manufacturer appears only once even when the model
		// already starts with it.
		assertEquals("Acme-Tab-10", DeviceUtil.getDeviceProductName());
		ShadowBuild.setModel("Acme Tab 10");
		assertEquals("Acme-Tab-10", DeviceUtil.getDeviceProductName());

		shadowOf(activity.getPackageManager()).addPackage("jp.naver.line.android");
		assertTrue(DeviceConfig.isAppInstalled("jp.naver.line.android", activity));
		assertFalse(DeviceConfig.isAppInstalled("com.facebook.katana", activity));
		// A null context answers false.
		assertFalse(DeviceConfig.isAppInstalled("jp.naver.line.android", null));

		assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty(""));
		// Only null and "" are empty; whitespace counts as content.
		assertFalse(StringUtils.isEmpty(" "));
	}
}
