/*
 * Exercises LuaJavaBridge's static helpers, called here after an AppActivity has been set up. Each
 * test builds a fresh activity, sets Robolectric shadow state (a broadcast, system services, build
 * fields, file-system stats) and compares the bridge's answers. tearDown destroys the activity
 * unless the test already did. Answers come in the bridge's own units, such as megabytes for
 * memory and storage and small integer codes for network type.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class LuaJavaBridgeTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Some tests destroy the activity themselves, so it is not destroyed through the
		// controller a second time.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void batteryLevelFollowsTheBroadcast() {
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// level is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, LuaJavaBridge.getBattery());
	}

	@Test
	public void vibratesByPatternAndDurationAndCancels() {
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// A string is split on underscores into the millisecond pattern array; a plain number
		// vibrates once for that long.
		LuaJavaBridge.activateVibrate("0_100_200_100");
		assertArrayEquals(new long[]{0, 100, 200, 100}, vibrator.getPattern());
		LuaJavaBridge.activateVibrate(300);
		assertEquals(300, vibrator.getMilliseconds());
		LuaJavaBridge.cancelVibrate();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void copiesToTheClipboard() {
		LuaJavaBridge.coppyToBoard("602-code");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("602-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void readsVersionsMetaDataAndChannelConfig() {
		assertEquals("1.0.0", LuaJavaBridge.getAppVersion());
		assertEquals("1", LuaJavaBridge.getAppInnerVersion());
		assertEquals("602", LuaJavaBridge.getMetaDataByName("GAME_ID"));
		// A missing meta-data key comes back as "0", not null.
		assertEquals("0", LuaJavaBridge.getMetaDataByName("MISSING"));
		assertEquals("1001", LuaJavaBridge.getConfGid());
		assertEquals("602", LuaJavaBridge.getConfPid());
	}

	@Test
	public void reportsDeviceFacts() {
		// Even with the phone-state permission granted, getIMEI is expected to return the secure
		// ANDROID_ID value.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", LuaJavaBridge.getIMEI());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		assertEquals("46000", LuaJavaBridge.getNetOperator());
		assertEquals(Build.DEVICE, LuaJavaBridge.getDeviceName());
		assertFalse(LuaJavaBridge.isTablet(activity));
		assertTrue(LuaJavaBridge.getScreenWidth() > 0 && LuaJavaBridge.getScreenHeight() > 0);
		// The default emulated device reports no Wi-Fi MAC, so an empty string comes back.
		assertEquals("", LuaJavaBridge.getMacFromWifi());
		assertFalse(LuaJavaBridge.isEmulator());
		// A fingerprint beginning with "generic" is enough to make isEmulator true.
		ShadowBuild.setFingerprint("generic/sdk/generic:9/PSR1/1:user/release-keys");
		assertTrue(LuaJavaBridge.isEmulator());
	}

	@Test
	public void notchChecksFindNoVendorNotch() throws Exception {
		// The default Robolectric device has none of the vendor notch features, so each check
		// reports 0 and the size is {0, 0}.
		assertEquals(0, LuaJavaBridge.oppoSupportNotch());
		assertEquals(0, LuaJavaBridge.vivoSupportNotch());
		assertEquals(0, LuaJavaBridge.xiaomiSupportNotch());
		assertEquals(0, LuaJavaBridge.huaweiSupportNotch());
		assertArrayEquals(new int[]{0, 0}, LuaJavaBridge.huaweiNotchSize());
		assertFalse(LuaJavaBridge.isNotchScreen());
	}

	@Test
	public void readsNetworkTypeStateAndWifi() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		// Expected codes: LTE mobile gives 4, Wi-Fi gives 5, and no active network gives 0.
		assertEquals(4, LuaJavaBridge.phoneNetwork());
		assertFalse(LuaJavaBridge.isWifiConnect());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(5, LuaJavaBridge.phoneNetwork());
		assertTrue(LuaJavaBridge.isWifiConnect());
		assertTrue(LuaJavaBridge.networkState());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, LuaJavaBridge.phoneNetwork());
	}

	@Test
	public void readsTotalAndAvailableMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 2147483648 bytes divided by 1024 twice gives 2048, so available memory is reported in
		// megabytes.
		info.availMem = 2147483648L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(2048, LuaJavaBridge.getAvailableMemory());
		assertTrue(LuaJavaBridge.getTotalMemory() > 0);
	}

	@Test
	public void keepsTheChosenStorageDirAndMeasuresFreeSpace() {
		String dir1 = activity.getExternalFilesDir(null).getAbsolutePath();
		assertEquals(dir1, LuaJavaBridge.getOptimalFilesDir1());
		assertEquals(activity.getFilesDir().getAbsolutePath(), LuaJavaBridge.getOptimalFilesDir2());
		assertEquals(dir1, LuaJavaBridge.getOptimalFilesDirCurr());
		// The current directory starts as dir1 and keeps whatever value is set, here the internal
		// files directory.
		LuaJavaBridge.setOptimalFilesDirCurr(LuaJavaBridge.getOptimalFilesDir2());
		assertEquals(LuaJavaBridge.getOptimalFilesDir2(), LuaJavaBridge.getOptimalFilesDirCurr());
		// ShadowStatFs uses 4096-byte blocks, so 5120 available blocks are 20971520 bytes, which
		// is 20 MB after dividing by 1024 twice.
		ShadowStatFs.registerStats(dir1, 10000, 5120, 5120);
		assertEquals(5120 * 4096 / 1024 / 1024, LuaJavaBridge.calculateAvailableStorageSize(dir1));
	}

	@Test
	public void installsOnlyAnApkThatExists() throws Exception {
		// A path with no file starts nothing. An existing file opens a view intent with the APK
		// MIME type.
		LuaJavaBridge.installApk(new File(activity.getCacheDir(), "missing.apk").getPath());
		assertNull(shadowOf(activity).getNextStartedActivity());
		File apk = new File(activity.getCacheDir(), "game.apk");
		assertTrue(apk.createNewFile());
		LuaJavaBridge.installApk(apk.getPath());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void deviceIdsComeFromTheIdSdk() {
		// Each id must be 36 characters drawn from lowercase hex digits and dashes.
		Pattern uuid = Pattern.compile("[0-9a-f-]{36}");
		assertTrue(uuid.matcher(LuaJavaBridge.getOaid()).matches());
		assertTrue(uuid.matcher(LuaJavaBridge.getVaid()).matches());
		assertTrue(uuid.matcher(LuaJavaBridge.getAaid()).matches());
	}

	@Test
	public void callsBackLua() {
		// Callbacks are logged under the bridge's tag as "lua function <id> <- ..." lines:
		// "success" for callbackLua and "successed" for initializePlatform.
		LuaJavaBridge.callbackLua("tip", 7);
		LuaJavaBridge.initializePlatform(8);
		StringBuilder logs = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			logs.append(item.msg).append('\n');
		}
		assertTrue(logs.toString().contains("lua function 7 <- success\n"));
		assertTrue(logs.toString().contains("lua function 8 <- successed\n"));
	}

	@Test
	public void destroyUnregistersTheBatteryReceiverOnce() {
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			assertFalse(wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED));
		}
		// Called after the activity is already destroyed; the test fails if this second release
		// throws.
		LuaJavaBridge.destroy();
	}
}
