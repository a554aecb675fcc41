/*
 * Demo screen that initialises DkPlatform in onCreate and offers four public handlers, each
 * logging around a private helper: login, logout-listener registration, payment and the account
 * manager. Initialisation must come first because every helper goes through the DkPlatform
 * singleton configured there. Results come back only through SDK callbacks; the handlers
 * themselves return nothing.
 */
package com.example.anenewdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.entry.DkBaseUserInfo;

import java.util.UUID;

public class MainActivity extends Activity {
	private View mAccountLoginView;
	private View mAccountLoginViewForPreApi;
	private DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);		
		initApp();
	}
	
	// 初始化参数
    private void initApp() {
            // Game category is ONLINE_Game and the id and key come from Constant; init receives
            // the application context rather than this activity, and portrait orientation is set
            // after init.
            DkPlatformSettings appInfo = new DkPlatformSettings();
            // 游戏类型 单机 网游
            appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
            // 设置应用ID
        	appInfo.setmAppid(Constant.appId_DkDemo);
        	
            // 设置应用Key
        	appInfo.setmAppkey(Constant.appKey_DkDemo);
        	
        	// 初始化SDK
        	DkPlatform.getInstance().init(getApplicationContext(), appInfo);
        	// 设置游戏横竖屏
            DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
        
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 调用登录方法
	 * 
	 * @param v
	 */
	public void login(View v) {
		Log.i("test", "login begin");
		__login();
		Log.i("test", "login end");
	}
	
	/**
	 * 调用退出方法
	 * 
	 * @param v
	 */
	public void logout(View v) {
		Log.i("test", "logout begin");
		__logout();
		Log.i("test", "logout end");
	}
	
	/**
	 * 调用支付方法
	 * 
	 * @param v
	 */
	public void pay(View v) {
		Log.i("test", "pay begin");
		__pay(10);
		Log.i("test", "pay end");
	}
	
	/**
	 * 调用帐号中心方法
	 * 
	 * @param v
	 */
	public void manager(View v) {
		Log.i("test", "manager begin");
		__manager();
		Log.i("test", "manager end");
	}
    
    // 0.1、第一步：登陆
    private void __login() {
    	DkPlatform.getInstance().dkLogin(this, new DkProCallbackListener.OnLoginProcessListener() {
            @Override
            public void onLoginProcess(int code) {
                    switch (code) {
                    // Only code 1021 reads the user info; every other code falls through to
                    // default and does nothing.
                    case 1021:
                            // 获取用户登录成功后的返回信息，如：uid 和 sessionid
                            DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(MainActivity.this);
                            String uid = info.getUid();
                            String sessionId = info.getSessionId();
                            break;
                    default:
                            break;
                    }
            }
    	});
    }

    // 0.2、第二步：退出功能
    private void __logout() { 
    	// Only registers a listener; nothing is logged out here, and the body runs when DkPlatform
    	// later calls onUserLogout.
    	DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
            @Override
            public void onUserLogout() {
					// 重新打开游戏的启动页面
					Intent intent = getPackageManager().getLaunchIntentForPackage(MainActivity.this.getPackageName());
					// With CLEAR_TOP, if the launch activity is already in the task, the
					// activities above it are closed rather than a new copy being stacked on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
                    
                    // Session id and uid are read from DkPlatform inside the callback, after the
                    // restart has been requested.
                    String sessionId = DkPlatform.getInstance().dkGetSessionId();
                    String uid = DkPlatform.getInstance().dkGetLoginUid();
            }
        });
    }
    
    // 0.3、第三步：支付功能
    private void __pay(int money) {
    	// A new listener replaces the field on each pay call; when needcheck is true the toast
    	// tells the player to look up orderid's status.
    	mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {
    		
    		@Override
			public void doOrderCheck(boolean needcheck, String orderid) {
				Log.d("test", "orderid == " + orderid);
				if (needcheck) {
					Toast.makeText(MainActivity.this, "退出充值中心,此时应去查询订单:"+ orderid + "的状态！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MainActivity.this, "无需查询订单状态！", Toast.LENGTH_LONG).show();
				}
			}	    		
    	};
    		
		/* 注：
				 唯一性的订单号，不可重复提交给服务器,如果重复提交，会导致部分用户问题
		*/
		// 1、获取唯一性的订单号
		String cooOrderSerial = UUID.randomUUID().toString().replace("-", "");
		int units = 10;
		Log.d("test", "cooOrderSerial:" + cooOrderSerial);
		// pay() always passes money 10, units is fixed at 10 here, and "acv" is the last string
		// argument.
		DkPlatform.getInstance().dkUniPayForCoin(this, units, "元宝", cooOrderSerial, money,
												"acv", mOnExitChargeCenterListener);
    }
 
    // 0.4、第四步：账号中心功能
    private void __manager() {
    	// Opens the account manager directly; no logout listener is registered here, only __logout
    	// sets one.
    	DkPlatform.getInstance().dkAccountManager(this);
    }
   
}
