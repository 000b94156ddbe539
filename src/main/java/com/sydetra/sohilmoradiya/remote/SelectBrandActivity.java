/*
 * Lets the user pick a TV brand from a resource list, saves it and opens the remote screen,
 * showing a Facebook banner and an interstitial in the meantime. A tap on a row stores the brand
 * under the key LoadingActivity checks, then goes on through startNextActivity. That method passes
 * on the rate flag this screen was started with, or a substitute when the flag is missing.
 * Interstitials use the same Facebook-then-Appnext fallback as the remote screen, with
 * interstitialRetried limiting Facebook to one retry.
 */
package com.sydetra.sohilmoradiya.remote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sydetra.sohilmoradiya.remote.adapter.BrandTVArrayAdapter;
import com.sydetra.sohilmoradiya.remote.util.Util;

public class SelectBrandActivity extends AppCompatActivity {

    private String[] brands;
    private ListView listView;
    private String brandSelected;
    private BrandTVArrayAdapter brandTVArrayAdapter;
    private InterstitialAd interstitialFacebook;
    private Interstitial interstitialAppnext;
    /**
     * Becomes true on the first Appnext failure and stays true for this activity, capping the
     * retries.
     */
    private boolean interstitialRetried;
    private RelativeLayout relativeLayoutAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);

        brands = getResources().getStringArray(R.array.tv_brands);
        listView = findViewById(R.id.listViewBrands);
        brandTVArrayAdapter = new BrandTVArrayAdapter(this, R.layout.row_brand_tv, brands);
        listView.setAdapter(brandTVArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the adapter was built from, so it maps
                // straight to the tapped brand.
                brandSelected = brands[position];
                // The saved brand lets LoadingActivity skip this screen on the next launch and
                // gives MainActivity its title.
                Util.savePreferences(SelectBrandActivity.this, LoadingActivity.TAG_BRAND_SELECTED, brandSelected);
                startNextActivity();
            }
        });

        relativeLayoutAd = findViewById(R.id.ad);
        // The banner view is attached at once and fills in when its ad loads.
        relativeLayoutAd.addView(generateBannerFacebook());

        showInterstitialFacebook();
        generateBannerFacebook();
    }

    private void startNextActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        try {
            // getExtras is null when this screen is opened from the remote's settings item; the
            // exception then sends "X", which makes MainActivity skip the rate dialog. Extras
            // without RATE_APP send "N".
            String rateApp = getIntent().getExtras().getString(LoadingActivity.RATE_APP);
            if (rateApp != null) {
                intent.putExtra(LoadingActivity.RATE_APP, rateApp);
            } else {
                intent.putExtra(LoadingActivity.RATE_APP, "N");
            }
        } catch (Exception ex) {
            intent.putExtra(LoadingActivity.RATE_APP, "X");
        }
        startActivity(intent);
        // Finishing keeps Back from returning to the picker.
        finish();
    }

    // Appnext Ad
    public void showInterstitialAppNext() {
        interstitialAppnext = new Interstitial(this.getApplicationContext(), getString(R.string.appnext));

        interstitialAppnext.loadAd();

        interstitialAppnext.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                // Shown as soon as it loads; on error Facebook may be tried once more.
                interstitialAppnext.showAd();
            }
        });

        interstitialAppnext.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // Facebook gets one more try, so two failing networks don't ask each other forever.
                if (!interstitialRetried) {
                    interstitialRetried = true;
                    showInterstitialFacebook();
                }
            }
        });
    }

    // Facebook AdsListener
    public void showInterstitialFacebook() {
        // Its error handler calls showInterstitialAppNext, whose error handler calls this method
        // once per screen, so failures alternate between the two networks for one retry.
        interstitialFacebook = new InterstitialAd(this.getApplicationContext(), getString(R.string.facebook_interstitial));
        interstitialFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure always hands over to Appnext, whose own failure calls back
                // here only once.
                showInterstitialAppNext();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialFacebook != null) {
                    // Shown as soon as it loads, with nothing else needed to trigger it.
                    interstitialFacebook.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

        });
        interstitialFacebook.loadAd();
    }

    private AdView generateBannerFacebook() {
        // A banner 50 dp high; its listener ignores every event, so load failures have no effect
        // here.
        AdView adView = new AdView(getApplicationContext(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        return adView;
    }

}
