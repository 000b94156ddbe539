/*
 * Exercises the Appnext and StartApp partner generators with a delegate that records "banner" and
 * "interstitial" in the order their errors arrive. Loads answer on a later main-looper pass, so
 * each request is followed by idle() before its log lines or errors are checked; a non-empty id is
 * expected to show the interstitial, an empty one to report an error.
 */
package com.sydetra.sohilmoradiya.remote.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PartnerGeneratorTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> errors = new ArrayList<>();

    /** Hands in the caller's delegate, which records each error it is told of. */
    private <T extends PartnerGenerator> T withDelegate(T generator) {
        // Set directly on the field, which this package can reach.
        generator.delegate = new PartnerOnErrorCallback() {
            @Override
            public void onErrorLoadingBanner() {
                errors.add("banner");
            }

            @Override
            public void onErrorLoadingInterstitial() {
                errors.add("interstitial");
            }
        };
        return generator;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appnextShowsALoadedInterstitialReportsAFailedOneAndHasNoBanner() {
        PartnerAppnextGenerator appnext = withDelegate(new PartnerAppnextGenerator());
        appnext.requestInterstitialAndShowIt(activity, "placement");
        idle();
        // One "Appnext" log line is the sign that the loaded interstitial was shown.
        assertEquals(1, ShadowLog.getLogsForTag("Appnext").size());
        assertTrue(errors.isEmpty());

        appnext.requestInterstitialAndShowIt(activity, "");
        idle();
        assertEquals(List.of("interstitial"), errors);
        // Appnext offers no banner: asking for one is expected to throw.
        assertThrows(UnsupportedOperationException.class, () -> appnext.createBannerAndReturnIt(activity, "banner"));
    }

    @Test
    public void startappReturnsItsBannerShowsItsInterstitialAndReportsFailures() {
        PartnerStartappGenerator startapp = withDelegate(new PartnerStartappGenerator());
        // The banner is returned at once, before its load has been answered.
        View banner = startapp.createBannerAndReturnIt(activity, "app");
        startapp.requestInterstitialAndShowIt(activity, "app");
        idle();
        assertTrue(banner instanceof com.startapp.android.publish.ads.banner.Banner);
        assertEquals(1, ShadowLog.getLogsForTag("StartApp").size());
        assertTrue(errors.isEmpty());

        // An empty id is expected to fail both ads, banner first, then interstitial.
        startapp.createBannerAndReturnIt(activity, "");
        startapp.requestInterstitialAndShowIt(activity, "");
        idle();
        assertEquals(List.of("banner", "interstitial"), errors);
    }
}
