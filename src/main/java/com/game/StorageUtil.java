/*
 * Chooses where game files go: two candidate directories, the current choice saved in the storage
 * preferences, and the free space of a path in MB. Every method gets its context from
 * Cocos2dxActivity.getContext.
 */
package com.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StorageUtil {
	private static final String KEY_CURR = "optimal_files_dir_curr";

	// 外部存储中的应用目录
	public static String getOptimalFilesDir1() {
		// getExternalFilesDir returns null when external storage is unavailable, and this line
		// then throws.
		return Cocos2dxActivity.getContext().getExternalFilesDir(null).getAbsolutePath();
	}

	// 内部存储中的应用目录
	public static String getOptimalFilesDir2() {
		return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
	}

	// The chosen dir is kept across starts; dir1 stands until one is chosen.
	public static String getOptimalFilesDirCurr() {
		// The default is computed on each call, so it follows the external directory until a
		// choice is saved.
		return getPreferences().getString(KEY_CURR, getOptimalFilesDir1());
	}

	public static void setOptimalFilesDirCurr(String dir) {
		getPreferences().edit().putString(KEY_CURR, dir).apply();
	}

	// 可用空间 (MB)
	public static int calculateAvailableStorageSize(String path) {
		StatFs statFs = new StatFs(path);
		// Whole MB, rounded down; for example, 1,572,864,000 bytes gives 1500.
		return (int) (statFs.getAvailableBytes() / 1024 / 1024);
	}

	private static SharedPreferences getPreferences() {
		return Cocos2dxActivity.getContext().getSharedPreferences("storage", Context.MODE_PRIVATE);
	}
}
