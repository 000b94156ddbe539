/*
 * Shows Appnext interstitial ads through the PartnerGenerator contract, and throws on every banner
 * request. Each interstitial request builds a new Interstitial and starts loading it. It registers
 * one callback that shows the ad once loaded and another that reports failure through the
 * inherited delegate. That delegate must be set before an error arrives.
 */
package com.sydetra.sohilmoradiya.remote.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class PartnerAppnextGenerator extends PartnerGenerator{
    
    private Interstitial interstitialAppnext;
    
    @Override
    public View createBannerAndReturnIt(Activity activity, String idBannerUnit){
        throw new UnsupportedOperationException();
    }
 
    @Override
    public void requestInterstitialAndShowIt(Activity activity, String idInterstitialUnit){
        // The ad is kept in a field so the loaded callback can call showAd on it.
        interstitialAppnext = new Interstitial(activity, idInterstitialUnit);
        interstitialAppnext.loadAd();
        interstitialAppnext.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded() {
                    interstitialAppnext.showAd();
                }
            });
        interstitialAppnext.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    delegate.onErrorLoadingInterstitial();
                }
            });
    }
}
