// Stand-in for the StartApp SDK: there is no ad server here (see README).
// A load answers later on the main thread: a failure when no app id was given to StartAppSDK.init,
// received otherwise. Showing logs one line and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(StartAppSDK.getAppId())) {
                listener.onFailedToReceiveAd(this);
            } else {
                listener.onReceiveAd(this);
            }
        });
    }

    public void showAd() {
        Log.i("StartApp", "interstitial shown: " + StartAppSDK.getAppId());
    }
}
