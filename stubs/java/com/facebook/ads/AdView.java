// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
// A banner is a plain empty view; a load answers later on the main thread: an error for an empty
// placement id, loaded otherwise.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.function.Supplier;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLater(this, placementId, () -> listener);
    }

    /** Posts the answer to a load; the listener is read then, as callers may set it after loadAd. */
    static void answerLater(Ad ad, String placementId, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.get().onError(ad, new AdError());
            } else {
                listener.get().onAdLoaded(ad);
            }
        });
    }
}
