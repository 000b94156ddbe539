// Stand-in for the StartApp SDK: there is no ad server here (see README).
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View bannerView);

    void onFailedToReceiveAd(View bannerView);

    void onClick(View bannerView);
}
