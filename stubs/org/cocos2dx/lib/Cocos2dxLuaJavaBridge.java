/* Stand-in for the Cocos2d-x Lua bridge: prints what Java hands to Lua and keeps it by Lua function handle. */
package org.cocos2dx.lib;

import java.util.HashMap;

public class Cocos2dxLuaJavaBridge {
	public static final HashMap<Integer, String> calls = new HashMap<Integer, String>();

	public static void callLuaFunctionWithString(int handle, String value) {
		System.out.println("Lua " + handle + " <- " + value);
		calls.put(handle, value);
	}

	/**
	 * This stub only prints; Cocos2d-x frees the handle's Lua function.
	 */
	public static void releaseLuaFunction(int handle) {
		System.out.println("Lua " + handle + " released");
	}
}
