/*
 * Stand-in for the Cocos2d-x Lua bridge: it stands for the Lua VM. The value handed to each Lua
 * function id is logged and kept until that id is released.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
	private static final Map<Integer, String> values = new HashMap<Integer, String>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Cocos2dxLuaJavaBridge", "lua function " + luaFunctionId + " <- " + value);
		values.put(luaFunctionId, value);
		return 0;
	}

	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		Log.i("Cocos2dxLuaJavaBridge", "lua function " + luaFunctionId + " released");
		values.remove(luaFunctionId);
		return 0;
	}
}
