/*
 * Registers the same relaunch-and-notify logout listener used by Login, then asks DkPlatform to
 * log out and returns a confirmation string at once. ActionScript learns of the actual logout only
 * through the onLogout event, whose value is "sessionId:uid".
 */
package com.ixvedor.newdk;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class Logout implements FREFunction {
	private FREContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		Log.i(ANENEWDK.TAG, "-------begin execute logout-------");
		// The listener is set before dkSdkLogout so it is already in place if the logout is
		// reported during that call.
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
                // 重新打开游戏的启动页面
                 Intent intent = _context.getActivity().getPackageManager().getLaunchIntentForPackage(
						 _context.getActivity().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                _context.getActivity().startActivity(intent);
                String sessionId = DkPlatform.getInstance().dkGetSessionId();
                String uid = DkPlatform.getInstance().dkGetLoginUid();
                ANENEWDK.dispatchEvent(_context, "onLogout", sessionId+":"+uid);
			}
		});
		dkSdkLogout();
		Log.i(ANENEWDK.TAG, "-------end execute logout-------");
		
		FREObject freObject = null;
		try {
			freObject = FREObject.newObject("logout invoke success");
		} catch (Exception e) {
		}
		return freObject;
	}
	/**
	 * 调用SDK登出
	 * */
	private void dkSdkLogout() {
		// Reads _context, so it relies on call having stored it first.
		Log.i(ANENEWDK.TAG, "-------begin dkSdkLogout-------");
		DkPlatform.getInstance().dkLogout(_context.getActivity());
		Log.i(ANENEWDK.TAG, "-------end dkSdkLogout-------");
	}
}
