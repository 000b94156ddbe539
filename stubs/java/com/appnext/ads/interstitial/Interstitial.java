// Stand-in for the Appnext SDK: there is no ad server here (see README).
// A load answers later on the main thread, since callers set the callbacks after loadAd: an error
// for an empty placement id, loaded otherwise. Showing logs one line and shows nothing.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (onAdError != null) {
                    onAdError.adError("No placement id");
                }
            } else if (onAdLoaded != null) {
                onAdLoaded.adLoaded();
            }
        });
    }

    public void showAd() {
        Log.i("Appnext", "interstitial shown: " + placementId);
    }
}
