/*
 * Starts TalkingData analytics once per process when the application is created, using the values
 * Utility.getMetaData returns for the keys TD_APPID and TD_CHANNEL, so the later Statistics calls
 * run against an initialized library.
 */
package com.beldevia.natives;

import android.app.Application;

import com.calretro.utils.Utility;
import com.tendcloud.tenddata.TalkingDataGA;

public class RsgSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.init(this,
                Utility.getMetaData(this, "TD_APPID"),
                Utility.getMetaData(this, "TD_CHANNEL") );
    }
}
