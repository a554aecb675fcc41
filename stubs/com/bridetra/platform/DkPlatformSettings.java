// Stand-in for the platform SDK (sign-in and billing service, not rebuilt): the game's settings given to init.
package com.bridetra.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
    public enum GameCategory { ONLINE_Game }

    public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private GameCategory gameCategory;
    private String mAppid;
    private String mAppkey;

    public GameCategory getGameCategory() {
        return gameCategory;
    }

    public void setGameCategory(GameCategory gameCategory) {
        this.gameCategory = gameCategory;
    }

    public String getmAppid() {
        return mAppid;
    }

    public void setmAppid(String mAppid) {
        this.mAppid = mAppid;
    }

    public String getmAppkey() {
        return mAppkey;
    }

    public void setmAppkey(String mAppkey) {
        this.mAppkey = mAppkey;
    }
}
