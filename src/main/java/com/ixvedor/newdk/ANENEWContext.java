/*
 * Returned by ANENEWDK.createContext; getFunctions maps five ActionScript-callable names to fresh
 * FREFunction objects, so each context owns its own instances and their stored context fields,
 * while dispose only logs.
 */
package com.ixvedor.newdk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ANENEWContext extends FREContext {

	public ANENEWContext() {
	}
	
	@Override
	public void dispose() {
		Log.i(ANENEWDK.TAG, "-------ANEContext.dispose-------");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("login", new Login());
		functions.put("logout", new Logout());
		functions.put("pay", new Pay());
		functions.put("manager", new Manager());
		functions.put("initDKSdk", new InitDKSdk()); 
		return functions;
	}
}
