// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
// A load answers later on the main thread: an error for an empty placement id, loaded otherwise.
// Showing logs one line and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdView.answerLater(this, placementId, () -> listener);
    }

    public void show() {
        Log.i("FacebookAds", "interstitial shown: " + placementId);
    }
}
