/*
 * Supplies the app id and key that MainActivity copies into DkPlatformSettings, plus a debug flag.
 */
package com.example.anenewdk;

public class Constant {
	public  static final String appId_DkDemo = "YOUR_APP_ID";   // 应用ID
	public  static final String appKey_DkDemo= "YOUR_APP_KEY";  // 应用Key
	public  static final boolean DEBUG = true;              // debug开关	
}
