/*
 * Stand-in for the Cocos2d-x engine's activity. The engine and the game's native library are not
 * part of this project: a single thread stands for the GL thread, and a native call that finds no
 * library there is logged instead of crashing it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;
	private final ExecutorService glThread = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	@Override
	protected void onDestroy() {
		glThread.shutdown();
		super.onDestroy();
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(final Runnable runnable) {
		glThread.execute(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (UnsatisfiedLinkError e) {
					Log.w("Cocos2dxActivity", "no native library: " + e.getMessage());
				}
			}
		});
	}
}
