/*
 * Notified when a banner or interstitial ad fails to load.
 */
package com.sydetra.sohilmoradiya.remote.ads;

public interface PartnerOnErrorCallback {
    
    public void onErrorLoadingBanner();
    public void onErrorLoadingInterstitial();
    
}
