/*
 * Reads the app id and key from the first two arguments, fills DkPlatformSettings as the demo
 * does, initialises DkPlatform with the activity's application context and sets portrait
 * orientation. It then dispatches onInitSucceed with an empty value. Login and pay go through the
 * same singleton, so this should be called first.
 */
package com.ixvedor.newdk;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

public class InitDKSdk implements FREFunction {
	private FREContext _context = null;
	private String _appID = "";
	private String _appKey = "";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject freObject = null;
		try {
			_context = context;
			// A missing argument keeps the field's last value, the empty string on the first call,
			// because the fields live on the instance the context keeps.
			if (args.length > 0)
				_appID = args[0].getAsString();
			
			if (args.length > 1)
				_appKey = args[1].getAsString();
			
			Log.i(ANENEWDK.TAG, "-------begin execute init-------");
			dkSdkInit(context.getActivity());
			Log.i(ANENEWDK.TAG, "-------end execute init-------");
			
			// Any exception, including one from getAsString, is swallowed and the caller receives
			// null instead of this message.
			freObject = FREObject.newObject("init invoke success");
		} catch (Exception e) {
		}
		return freObject;
	}
	/**
	 * 这里初始化SDK并异步回调通知AS
	 * */
	private void dkSdkInit(final Context context) {
		Log.i(ANENEWDK.TAG, "-------begin dkSdkInit-------");
		DkPlatformSettings appInfo = new DkPlatformSettings();
		// 游戏类型 单机 网游
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
	 
		// 设置应用ID
		appInfo.setmAppid(_appID);
		Log.i(ANENEWDK.TAG, _appID);
		
		// 设置应用Key
		appInfo.setmAppkey(_appKey);
		
		// 初始化SDK
		DkPlatform.getInstance().init(_context.getActivity().getApplicationContext(), appInfo);
		// 设置游戏横竖屏
		DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
		
		/**
		 * 初始化完成后再回调 AS
		 * */
		ANENEWDK.dispatchEvent(_context, "onInitSucceed", "");
		Log.i(ANENEWDK.TAG, "-------end dkSdkInit-------");

	}
}
