/*
 * AIR extension entry point: createContext returns a new ANENEWContext per call, the lifecycle
 * methods only log, and dispatchEvent is the helper every function uses to send an asynchronous
 * status event, code plus value, back to ActionScript.
 */
package com.ixvedor.newdk;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ANENEWDK implements FREExtension {
	public static String TAG = "ANENEWDK";	
	@Override
	public FREContext createContext(String extId) {
		// 上下文扩展
		Log.i(TAG, "-------createContext-------");
		return new ANENEWContext();
	}

	@Override
	public void dispose() {
		Log.i(TAG, "-------dispose-------");
	}

	@Override
	public void initialize() {
		Log.i(TAG, "-------initialize-------");
	}
	
	//通知AS操作结果
	public static void dispatchEvent(FREContext context, String messageCode, String messageValue) {
		context.dispatchStatusEventAsync(messageCode, messageValue);
	}

}
