/*
 * Static bridge that Lua scripts call into through the cocos2d-x Lua/Java bridge. It exposes
 * Android services to the game: app version, battery, vibration, clipboard, display cutout,
 * network type, memory, storage paths, device identifiers and values from packaged config files.
 * init must run first with the host activity, because most methods read the shared static
 * sActivity and the managers it caches. Battery updates flow from a broadcast receiver into static
 * fields, then on to native code on the GL thread. Several getters cache their first result in
 * static fields, and the identifier setters let other code push values in for Lua to read later.
 */
package com.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.bun.miitmdid.core.JLibrary;
import com.game.speex.SpeexRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

@SuppressLint("NewApi")
public class LuaJavaBridge {
	/**
	 * Host activity stored by init; it stays null until then, so methods that use it need init to
	 * have run.
	 */
	private static AppActivity sActivity = null;
	/**
	 * Caches the version name; an empty string means not read yet, so a failed lookup leaves it
	 * empty and the next call tries again.
	 */
	private static String versionCode = "";
	/**
	 * Caches the integer version code as text, using the same empty-means-unread rule as
	 * versionCode.
	 */
	private static String innerVersionCode = "";
	private static IntentFilter mIntentFilter;
	/**
	 * Holds the last raw EXTRA_LEVEL from a battery broadcast, or 0 before the first one arrives.
	 */
	private static int battery_level = 0;
	/**
	 * Defaults to 1, which is BatteryManager.BATTERY_STATUS_UNKNOWN, until a broadcast supplies
	 * the real status.
	 */
	private static int battery_charging_status = 1;
	/**
	 * Shared by phoneNetwork, which fetches it again on every call, and networkState, which only
	 * fetches it while it is still null.
	 */
	private static ConnectivityManager connectMgr;
	private static NetworkInfo info;
	/**
	 * -1 means not read yet; getTotalMemory reads the value again as long as this is zero or
	 * below.
	 */
	private static int totalMemorySize = -1;
	private static Vibrator mVibrator;
	private static ClipboardManager mClipboard = null;
	/**
	 * Records whether the receiver is registered, so destroy unregisters it only once;
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private static boolean mReceiverTag = false;
	private static SpeexRecord speexRecoder = null;

	private static String oaid = "";
	private static String vaid = "";
	private static String aaid = "";
	private static boolean isSupportOaid = true;
	private static int errorCode;

	/**
	 * Copies level and status from each battery broadcast into the static fields, then forwards
	 * them to native code.
	 */
	private static BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				battery_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				battery_charging_status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);

				// The native call is posted to the GL thread instead of being made here, because
				// onReceive runs on the main thread while the engine runs on the GL thread.
				sActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativeBatteryChange(battery_level, battery_charging_status);
					}
				});

			}
		}
	};

	/**
	 * Implemented in the native engine library; it receives the raw level and status values.
	 */
	private native static void nativeBatteryChange(int level, int status);

	/**
	 * The order matters: sActivity must be set before setFullScreen reads it.
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
	 * soon after it is registered. The identifier lookup is skipped on devices that isEmulator
	 * flags, and it still runs when InitEntry throws, because the exception is only printed.
	 */
	public static void init(AppActivity cocos2dActivity) {
		sActivity = cocos2dActivity;
		mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		sActivity.registerReceiver(mIntentReceiver, mIntentFilter);
		mReceiverTag = true;
		mClipboard = (ClipboardManager) cocos2dActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		mVibrator = (Vibrator) cocos2dActivity.getSystemService(Context.VIBRATOR_SERVICE);
		setFullScreen();
		if (!isEmulator()) {
			try {
				JLibrary.InitEntry(sActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MiitHelper mhelper = new MiitHelper();
			mhelper.getDeviceIds(sActivity.getApplicationContext());
		}

	}

	/**
	 * Safe to call more than once; after the first call the flag is false, so unregisterReceiver
	 * is not called again.
	 */
	public static void destroy() {
		if (mReceiverTag) {
			mReceiverTag = false;
			sActivity.unregisterReceiver(mIntentReceiver);
		}
	}

	public static int addTwoNumbers(int a, int b) {
		return a + b;
	}

	/**
	 * Calls the Lua function with the fixed string "success", then releases the handle, so each
	 * luaFunc reference can be used only once.
	 */
	public static void callbackLua(String tipInfo, int luaFunc) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "success");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}

	/**
	 * Reads versionName only on the first successful call. Concatenating with "" turns a null
	 * versionName into the text "null".
	 */
	public static String getAppVersion() {
		PackageInfo info;
		if (versionCode == "") {
			try {
				info = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);

				versionCode = info.versionName + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;

	}

	/**
	 * Converts the integer code to text, so a versionCode of 105 is returned as "105".
	 */
	public static String getAppInnerVersion() {
		PackageInfo info;
		if (innerVersionCode == "") {
			try {
				info = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);

				innerVersionCode = info.versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return innerVersionCode;

	}

	/**
	 * Uses the same single-use callback pattern as callbackLua, but replies with the fixed string
	 * "successed".
	 */
	public static void initializePlatform(int luaFunc) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "successed");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}

	public static boolean checkPlatformInitialized() {
		return false;
	}

	/**
	 * Returns the raw level without dividing by EXTRA_SCALE, so the value is a percentage only
	 * when the scale is 100.
	 */
	public static int getBattery() {
		return battery_level;
	}

	/**
	 * Parses underscore-separated durations in milliseconds into a vibration pattern. For example,
	 * "0_100_50_200" becomes the waits and pulses [0,100,50,200]. The repeat index -1 plays the
	 * pattern once. A part that is not a number throws NumberFormatException.
	 */
	public static void activateVibrate(String strVib) {
		String[] strVibVec = strVib.split("_");
		long[] vibArray = new long[strVibVec.length];
		for (int i = 0; i < strVibVec.length; i++) {
			vibArray[i] = Long.valueOf(strVibVec[i]);
		}

		mVibrator.vibrate(vibArray, -1);
	}

	/**
	 * Vibrates once for iVib milliseconds.
	 */
	public static void activateVibrate(int iVib) {
		mVibrator.vibrate(iVib);
	}

	public static void cancelVibrate() {
		mVibrator.cancel();
	}

	// 允许内容延伸到刘海区域 (API 28+)
	public static void setFullScreen() {
		// Display cutout modes only exist from API 28, so older devices keep their default layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = sActivity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			sActivity.getWindow().setAttributes(lp);
		}
	}

	// oppo是否支持刘海
	public static int oppoSupportNotch() {
		// Returns 1 when the package manager reports the vendor-specific screen feature, and 0
		// otherwise.
		int iRet = 0;
		boolean bHas = sActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		if (bHas) {
			iRet = 1;
		}
		return iRet;
	}

	// vivo是否支持刘海
	public static int vivoSupportNotch() throws ClassNotFoundException {
		int iRet = 0;
		try {
			// Loads a vendor class by reflection; on devices without it, every failure is
			// swallowed below and the result stays 0.
			Class<?> FtFeature = sActivity.getClassLoader().loadClass("android.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", new Class<?>[] { int.class });
			Object obj = get.invoke(FtFeature, new Object[] { 0x00000020 });
			if (obj != null) {
				iRet = 1;
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {

		} catch (Throwable e) {

		}

		return iRet;
	}

	// 小米是否支持刘海
	public static int xiaomiSupportNotch() throws ClassNotFoundException {
		int iRet = 0;
		try {
			// Reads a vendor system property through the hidden SystemProperties.getInt with a
			// default of 0; only a value of exactly 1 gives 1.
			Class<?> SysPro = sActivity.getClassLoader().loadClass("android.os.SystemProperties");
			Method get = SysPro.getMethod("getInt", new Class<?>[] { String.class, int.class });
			int result = (Integer) get.invoke(SysPro, new Object[] { "ro.miui.notch", 0 });
			if (result == 1) {
				iRet = 1;
			}
		} catch (Exception e) {

		} catch (Throwable e) {

		}

		return iRet;
	}

	// 华为是否支持刘海
	public static int huaweiSupportNotch() throws ClassNotFoundException {
		int iRet = 0;
		try {
			// Uses the same reflective pattern as the other vendor checks; any exception or error
			// leaves the result at 0.
			Class<?> hwUtil = sActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwUtil.getMethod("hasNotchInScreen");
			Object obj = get.invoke(hwUtil);
			if (obj != null) {
				iRet = 1;
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {

		} catch (Throwable e) {

		}

		return iRet;
	}

	// 华为刘海宽高
	public static int[] huaweiNotchSize() throws ClassNotFoundException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		// Stays {0, 0} when the vendor class or method is missing; otherwise the array that
		// getNotchSize returns is passed back unchanged.
		int[] ret = new int[]{0, 0};
		try {
			Class<?> hwUtil = sActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(hwUtil);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (Throwable e) {

		}

		return ret;
	}

	/**
	 * Reads the default display's metrics through the window manager and returns their pixel
	 * width.
	 */
	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) sActivity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) sActivity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	// 通过DecorView的WindowInsets判断是否存在刘海区域
	@TargetApi(Build.VERSION_CODES.P)
	public static boolean isNotchScreen() {
		// Root insets are null until the decor view is attached to a window, so calling this too
		// early returns false even on a screen with a cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets windowInsets = sActivity.getWindow().getDecorView().getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					List<Rect> rects = displayCutout.getBoundingRects();
					if (!(rects == null || rects.size() == 0)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// 获取网络状态
	/* unknown:0；移动网络按子类型分组:1~4 (LTE:4)；wi-fi:5； */
	public static int phoneNetwork() {
		// Maps the active network to a code. For example, Wi-Fi gives 5, HSPA gives 3, LTE gives
		// 4, and no active network gives 0. Mobile subtypes not listed in the switch, and
		// non-mobile, non-Wi-Fi networks, also give 0.
		int stat = 0;

		connectMgr = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

		info = connectMgr.getActiveNetworkInfo();

		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			stat = 5; // wifi
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {

			int type = info.getSubtype(); // 获取类型

			switch (type) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				stat = 1;
				break;

			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				stat = 2;
				break;

			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				stat = 3;
				break;

			case TelephonyManager.NETWORK_TYPE_LTE:
				stat = 4;
				break;

			default:
				stat = 0;
				break;
			}
		}
		return stat;
	}

	public static boolean networkState() {

		boolean result = false;
		if (connectMgr == null) {
			connectMgr = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		if (connectMgr == null) {
			result = false;
		} else {
			// Scans every network, not just the active one, and returns true as soon as any of
			// them is CONNECTED.
			NetworkInfo[] network = connectMgr.getAllNetworkInfo();// 从连接管理器中获取网络信息
			if (network != null && network.length > 0) {
				for (int i = 0; i < network.length; i++) {
					if (network[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	public static boolean isWifiConnect() {
		boolean boo = false;
		// Delegates to phoneNetwork, so this call also refreshes the shared connectMgr and info
		// fields.
		if (phoneNetwork() == 5) {
			boo = true;
		}
		return boo;
	}

	public static int getTotalMemory() {
		if (totalMemorySize <= 0) {
			String path = "/proc/meminfo";
			FileReader fr = null;
			try {
				fr = new FileReader(path);
				BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
				// The first line of /proc/meminfo has the form "MemTotal: N kB". Splitting on
				// whitespace puts N at index 1, and dividing by 1024 gives megabytes; for example,
				// 3919872 kB becomes 3828.
				totalMemorySize = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue() / 1024; // totalMemory/1024
				localBufferedReader.close();
			} catch (IOException e) {
				// The 512 fallback is positive, so it is cached, and the file is not read again.
				totalMemorySize = 512;
			}

		}
		return totalMemorySize;
	}

	public static int getAvailableMemory() {
		ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Converts bytes to whole mebibytes by dividing twice; for example, 1610612736 bytes
		// becomes 1536.
		return (int) (mi.availMem / 1024 / 1024);
	}

	public static String getOptimalFilesDir1() {
		return StorageUtil.getOptimalFilesDir1();
	}

	public static String getOptimalFilesDir2() {
		return StorageUtil.getOptimalFilesDir2();
	}

	public static String getOptimalFilesDirCurr() {
		return StorageUtil.getOptimalFilesDirCurr();
	}

	public static void setOptimalFilesDirCurr(String dir) {
		StorageUtil.setOptimalFilesDirCurr(dir);
	}

	public static int calculateAvailableStorageSize(String path) {
		return StorageUtil.calculateAvailableStorageSize(path);
	}

	// for lua call copy to board
	public static void coppyToBoard(String str) {
		// The text goes in as a plain-text clip; mClipboard is set in init.
		ClipData clip = ClipData.newPlainText("simple text", str);
		mClipboard.setPrimaryClip(clip);
	}

	public static String getMacFromWifi() {
		String macAddress;

		// Returns an empty string unless the active network is Wi-Fi.
		if (isWifiConnect()) {
			WifiManager wifi = (WifiManager) sActivity.getSystemService(Context.WIFI_SERVICE);
			if (!wifi.isWifiEnabled()) {
				wifi.setWifiEnabled(true);
			}
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
		} else {
			macAddress = "";
		}

		return macAddress;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the ANDROID_ID secure setting when the telephony device id is null.
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = Settings.Secure.getString(sActivity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	public static void installApk(String fileName) {
		// Does nothing when there is no activity or the file is missing. Otherwise it fires a VIEW
		// intent with the APK MIME type in a new task.
		if (sActivity != null) {
			File file = new File(fileName);
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
				sActivity.startActivity(intent);
			}
		}
	}

	public static boolean isTablet(Context context) {
		// Masks out the screen-size class; since small through xlarge are numbered 1 to 4, this
		// returns true for large and xlarge.
		return (sActivity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getMetaDataByName(String androidName) {
		String metaValue = "";
		try {
			ApplicationInfo ai = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			// Bundle.getInt returns 0 for a missing or non-integer key, which gives "0". If there
			// is no metadata bundle, the exception is caught and "" is returned.
			metaValue = String.valueOf(bundle.getInt(androidName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metaValue;
	}

	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String getNetOperator() {
		TelephonyManager manager = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the SIM's MCC+MNC string, or "" when it is null.
		String operator = manager.getSimOperator();
		if (operator == null) {
			operator = "";
		}
		return operator;
	}

	public static String getOS() {
		String osName = Build.VERSION.RELEASE;
		if (osName == null) {
			osName = "";
		}
		return osName;
	}

	public static String getDeviceName() {
		// Prefers the secure setting "bluetooth_name"; when that is null or empty, Build.DEVICE is
		// used instead.
		String deviceName = Settings.Secure.getString(sActivity.getContentResolver(),
				"bluetooth_name");
		if (deviceName == null || deviceName.isEmpty()) {
			deviceName = Build.DEVICE;
		}
		if (deviceName == null) {
			deviceName = "";
		}
		return deviceName;
	}

	public static String getDeviceSDK() {
		String sdkName = Build.VERSION.SDK;
		if (sdkName == null) {
			sdkName = "";
		}
		return sdkName;
	}

	public static String getFingerPrint() {
		String fingerprint = Build.FINGERPRINT;
		if (fingerprint == null) {
			fingerprint = "";
		}
		return fingerprint;
	}

	public static String getCpuAbi() {
		String abi = Build.CPU_ABI;
		if (abi == null) {
			abi = "";
		}
		return abi;
	}

	public static String getCpuAbi2() {
		String abi2 = Build.CPU_ABI2;
		if (abi2 == null) {
			abi2 = "";
		}
		return abi2;
	}

	public static String getSerial() {
		String serial = Build.ID;
		if (serial == null) {
			serial = "";
		}
		return serial;
	}

	public static String getBoard() {
		String board = Build.BOARD;
		if (board == null) {
			board = "";
		}
		return board;
	}

	public static String getConfGid() {
		// Loads the channel.cfg asset as Java properties; a missing asset or key gives "".
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = sActivity.getResources().getAssets().open("channel.cfg");
			prop.load(in);
			in.close();
		} catch (Exception e) {

		}
		return prop.getProperty("VERSION_ALIAS_ID", "");

	}

	/**
	 * Works like getConfGid, reading the UNION_PID key from a different asset.
	 */
	public static String getConfPid() {
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = sActivity.getResources().getAssets().open("config_sdk.properties");
			prop.load(in);
			in.close();
		} catch (Exception e) {

		}
		return prop.getProperty("UNION_PID", "");
	}

	public static String getPhoneBrand() {
		return Build.MANUFACTURER;
	}

	public static void setIsSupportOaid(boolean boo) {
		isSupportOaid = boo;
	}

	/**
	 * Stores the support flag together with the error code that comes with it.
	 */
	public static void setIsSupportOaid(boolean boo, int ErrorCode) {
		isSupportOaid = boo;
		errorCode = ErrorCode;
	}

	/**
	 * A null id is ignored, so the earlier value is kept; getOaid returns "" until a non-null id
	 * is set.
	 */
	public static void setOaid(String id) {
		if (id != null) {
			oaid = id;
		}
	}

	public static String getOaid() {
		return oaid;
	}

	public static void setVaid(String id) {
		if (id != null) {
			vaid = id;
		}
	}

	public static String getVaid() {
		return vaid;
	}

	public static void setAaid(String id) {
		if (id != null) {
			aaid = id;
		}
	}

	public static String getAaid() {
		return aaid;
	}

	/**
	 * A heuristic over Build fields that returns true when any marker matches, including
	 * fingerprints signed with test keys. init relies on it to skip the identifier lookup.
	 */
	public static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
				|| Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

}
