// Stand-in for the StartApp SDK: there is no ad server here (see README).
// It keeps the app id that the ads of StartAppAd and Banner are loaded for.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
