package com.sydetra.sohilmoradiya.remote.ads;

import android.app.Activity;
import android.view.View;

/**
 * Base for ad partners. Callers must assign delegate before requesting ads, since failures are
 * reported through it.
 */
public abstract class PartnerGenerator {
    
    // delegate on error
    public PartnerOnErrorCallback delegate = null;
 
    // Any one of your class which extends PartnerGenerator
    // class have to override both of the following methods.
 
    // Activity context will be passed here
    public abstract View createBannerAndReturnIt(Activity activity, String idBannerUnit);
 
    // Activity context will be passed here
    public abstract void requestInterstitialAndShowIt(Activity activity, String idInterstitialUnit);
}
