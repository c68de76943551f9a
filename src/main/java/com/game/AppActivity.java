/*
 * Cocos2d-x host activity: starts LuaJavaBridge after the engine's onCreate and shuts it down
 * before the engine's onDestroy.
 */
package com.game;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuaJavaBridge.init(this);
	}

	@Override
	protected void onDestroy() {
		LuaJavaBridge.destroy();
		super.onDestroy();
	}
}
