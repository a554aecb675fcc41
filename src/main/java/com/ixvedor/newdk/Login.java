/*
 * Starts DkPlatform login on the context's activity and returns a confirmation string at once; the
 * outcome arrives later in onLoginProcess. On code 1021 it reads uid and session id, registers a
 * logout listener that relaunches the app and sends onLogout, then dispatches onLoginSucceed.
 * Other codes send nothing to ActionScript.
 */
package com.ixvedor.newdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.entry.DkBaseUserInfo;

public class Login implements FREFunction {
	private FREContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// _context is stored first because dkSdkLogin and the later callbacks read the activity
		// from it.
		_context = context;
		
		Log.i(ANENEWDK.TAG, "-------begin execute login-------");
		dkSdkLogin(context.getActivity());
		Log.i(ANENEWDK.TAG, "-------end execute login-------");
		
		FREObject freObject = null;
		try {
			freObject = FREObject.newObject("login invoke success");
		} catch (Exception e) {
		}
		return freObject;
	}
	/**
	 * 这里将登录结果异步回调通知AS
	 * */
	private void dkSdkLogin(final Context context) {
		Log.i(ANENEWDK.TAG, "-------begin dkSdkLogin-------");
		// 登录成功，通过回调接口回传登录结果
		DkPlatform.getInstance().dkLogin(_context.getActivity(), new DkProCallbackListener.OnLoginProcessListener() {
			@Override
			public void onLoginProcess(int code) {
				switch (code) {
				case 1021:
					// 获取用户登录成功后的返回信息，如：uid 和 sessionid
					DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(_context.getActivity());
					String uid = info.getUid();
					String sessionId = info.getSessionId();
					
					// 登出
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
							// The two events order their pair differently: uid 42 with session abc
							// gives onLoginSucceed "42:abc" but onLogout "abc:42".
							ANENEWDK.dispatchEvent(_context, "onLogout", sessionId+":"+uid);
						}
					});
					
					ANENEWDK.dispatchEvent(_context, "onLoginSucceed", uid+":"+sessionId);
					break;
				default:
					break;
				}
			}
		});
		Log.i(ANENEWDK.TAG, "-------end dkSdkLogin-------");

	}
}
