// Stand-in for the StartApp SDK: there is no ad server here (see README).
// A banner is a plain empty view. It loads once created and answers later on the main thread: a
// failure when no app id was given to StartAppSDK.init, received otherwise.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View {

    private BannerListener listener;

    public Banner(Activity activity) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(StartAppSDK.getAppId())) {
                listener.onFailedToReceiveAd(this);
            } else {
                listener.onReceiveAd(this);
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
