/*
 * Checks the brand picker: its list of tv_brands, what a tap saves and passes to MainActivity, the
 * banner and the interstitial fallback. The fail helpers read the screen's private ad fields by
 * name with ReflectionHelpers, call the listener the screen registered on them directly instead of
 * waiting for a load, then drain the main looper so the screen's reaction, such as loading the
 * other network's interstitial, has run. assertInterstitialFallback is shared with
 * MainActivityTest, so both screens must keep the fields interstitialFacebook and
 * interstitialAppnext.
 */
package com.sydetra.sohilmoradiya.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sydetra.sohilmoradiya.remote.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SelectBrandActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Fails the screen's Facebook interstitial through the listener that it handed to the stand-in. */
    private static void failFacebook(Activity activity) {
        InterstitialAd facebook = ReflectionHelpers.getField(activity, "interstitialFacebook");
        // Field names are resolved at runtime, so renaming listener or the screen's fields breaks
        // this only when the test runs.
        ReflectionHelpers.<InterstitialAdListener>getField(facebook, "listener").onError(facebook, new AdError());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails the screen's Appnext interstitial through the callback that it handed to the stand-in. */
    private static void failAppnext(Activity activity) {
        Interstitial appnext = ReflectionHelpers.getField(activity, "interstitialAppnext");
        ReflectionHelpers.<OnAdError>getField(appnext, "onAdError").adError("no fill");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the screen's Facebook interstitial, then the Appnext one that it asks for instead, and then
     * both once more.
     */
    static void assertInterstitialFallback(Activity activity) {
        InterstitialAd facebook = ReflectionHelpers.getField(activity, "interstitialFacebook");
        // Clears earlier log lines so the counts below see only this sequence.
        ShadowLog.clear();
        failFacebook(activity);
        // One Appnext line means the Facebook failure led to an Appnext interstitial being loaded
        // and shown.
        assertEquals(1, ShadowLog.getLogsForTag("Appnext").size());

        failAppnext(activity);
        InterstitialAd retried = ReflectionHelpers.getField(activity, "interstitialFacebook");
        // A new InterstitialAd object shows the Appnext failure made the screen ask Facebook again
        // rather than reuse the old one; its single FacebookAds line means it was shown.
        assertNotSame(facebook, retried);
        assertEquals(1, ShadowLog.getLogsForTag("FacebookAds").size());

        // When both fail again, Facebook is not asked a third time.
        failFacebook(activity);
        failAppnext(activity);
        assertSame(retried, ReflectionHelpers.getField(activity, "interstitialFacebook"));
    }

    private SelectBrandActivity open(Intent intent) {
        return Robolectric.buildActivity(SelectBrandActivity.class, intent).setup().get();
    }

    /** Taps the brand at position and returns the remote's intent. */
    private static Intent pick(SelectBrandActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewBrands);
        // getView builds a row without layout, and performItemClick with the position as id
        // reaches the list's item click listener as a real tap would.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapSavesTheBrandAndOpensTheRemote() {
        SelectBrandActivity activity = open(new Intent(app, SelectBrandActivity.class).putExtra(LoadingActivity.RATE_APP, "y"));
        String[] brands = app.getResources().getStringArray(R.array.tv_brands);
        ListView list = activity.findViewById(R.id.listViewBrands);
        assertEquals(brands.length, list.getAdapter().getCount());
        // A non-zero child count shows setup() laid the list out, not just filled the adapter.
        assertTrue(list.getChildCount() > 0);
        // Position 2 needs at least three entries in tv_brands.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(brands[2], ((TextView) row.findViewById(R.id.textViewBrandTV)).getText().toString());

        Intent next = pick(activity, 2);
        // Saved under the key the splash reads, which makes later launches go to the remote.
        assertEquals(brands[2], Util.readPreferences(app, LoadingActivity.TAG_BRAND_SELECTED));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("y", next.getStringExtra(LoadingActivity.RATE_APP));
    }

    @Test
    public void rateAppIsNWhenMissingAndXWhenOpenedFromSettings() {
        // An extras bundle without RATE_APP is expected to give "N", while no extras at all, as
        // from the remote's settings item, gives "X".
        Intent withoutRateApp = new Intent(app, SelectBrandActivity.class).putExtra("other", "1");
        assertEquals("N", pick(open(withoutRateApp), 0).getStringExtra(LoadingActivity.RATE_APP));
        assertEquals("X", pick(open(new Intent(app, SelectBrandActivity.class)), 0).getStringExtra(LoadingActivity.RATE_APP));
    }

    @Test
    public void bannerSitsInTheAdContainerAndALoadedInterstitialIsShown() {
        ShadowLog.clear();
        SelectBrandActivity activity = open(new Intent(app, SelectBrandActivity.class));
        // Runs the posted load answers; one FacebookAds line means the screen's interstitial
        // loaded on opening and was shown.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout ad = activity.findViewById(R.id.ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertEquals(1, ShadowLog.getLogsForTag("FacebookAds").size());
        assertInterstitialFallback(activity);
    }
}
