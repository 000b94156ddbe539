/*
 * Provides StartApp banner and interstitial ads through the PartnerGenerator contract. Both paths
 * first initialise the StartApp SDK with the given unit id and then create the ad. Both report
 * load failures only through the inherited delegate, which must be non-null by then. An
 * interstitial is shown as soon as it is received.
 */
package com.sydetra.sohilmoradiya.remote.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class PartnerStartappGenerator extends PartnerGenerator{
    
    private StartAppAd startAppAd;
    
    @Override
    public View createBannerAndReturnIt(Activity activity, String idBannerUnit){
        StartAppSDK.init(activity, idBannerUnit, true);
        Banner startAppBanner = new Banner(activity);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override public void onReceiveAd(View bannerView) {
            }
 
            @Override public void onFailedToReceiveAd(View bannerView) {
                delegate.onErrorLoadingBanner();
            }
 
            @Override public void onClick(View bannerView) {
                
            }
        });
        // The banner is returned before it has loaded, and the caller places it in a layout.
        return startAppBanner;
    }
 
    @Override
    public void requestInterstitialAndShowIt(Activity activity, String idInterstitialUnit){
        StartAppSDK.init(activity, idInterstitialUnit, true);

        // Kept in a field so the listener can show this same ad once it is received.
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener(){
        @Override
        public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
                delegate.onErrorLoadingInterstitial();
            }
        });
    }
}
