/*
 * Opens the remote screen as the splash and picker would, with brand "Sony" saved and a chosen
 * rateAtori extra, and checks its title, the vibration on every tap, the rating dialog, the
 * settings menu and the interstitial fallback shared with SelectBrandActivityTest. The rating test
 * depends on its order: declining keeps the dialog coming back, accepting stores SHOW_ALERT as
 * false, and later opens then show none.
 */
package com.sydetra.sohilmoradiya.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.sydetra.sohilmoradiya.remote.util.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the remote as the splash and the picker do: a saved brand and the rateAtori extra. */
    private MainActivity open(String rateApp) {
        // Saved before the activity is built, as the title is expected to start with this brand.
        Util.savePreferences(app, LoadingActivity.TAG_BRAND_SELECTED, "Sony");
        Intent intent = new Intent(app, MainActivity.class).putExtra(LoadingActivity.RATE_APP, rateApp);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Descends into every ViewGroup and taps only leaf views, so every leaf under the content root
     * must vibrate when clicked.
     */
    private void tapEveryKey(View view, Vibrator vibrator) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapEveryKey(((ViewGroup) view).getChildAt(i), vibrator);
            }
            return;
        }
        // Advances the main looper clock 200 ms, past the 100 ms vibration of the previous tap, so
        // the vibrator is idle again before this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(vibrator).isVibrating());
        view.performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void titleNamesTheBrandAndEveryKeyVibrates() {
        MainActivity activity = open("x");
        // E.g. brand "Sony" gives "Sony " followed by app_name.
        assertEquals("Sony " + app.getString(R.string.app_name), activity.getTitle().toString());
        tapEveryKey(activity.findViewById(android.R.id.content), (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void rateDialogTextFollowsRateAppAndOnlyYesEndsIt() {
        open("x");
        // "x" is expected to show no rating dialog; "y" shows voteAppDesc2 and "N" voteAppDesc,
        // each followed by two newlines.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        open("y");
        assertEquals(app.getString(R.string.voteAppDesc2) + "\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        open("N");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.voteAppDesc) + "\n\n", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.voteAppTitle), shadowOf(dialog).getTitle().toString());
        // Declining closes the dialog without storing anything, so the next "N" open shows a new
        // dialog object.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MainActivity activity = open("N");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Default true makes a missing SHOW_ALERT key fail the check; accepting must also open the
        // market page of this app's own package.
        assertFalse(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean(MainActivity.SHOW_ALERT, true));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears the last recorded dialog so that null below proves the stored flag suppressed a
        // new one.
        ShadowAlertDialog.reset();
        open("N");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingsItemOpensThePicker() {
        MainActivity activity = open("x");
        assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.settings)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBrandActivity.class.getName(), next.getComponent().getClassName());
        // No extras reach the picker, which then passes "X" on to the remote, as
        // SelectBrandActivityTest checks.
        assertNull(next.getExtras());
    }

    @Test
    public void interstitialErrorsAlternateBetweenFacebookAndAppnext() {
        SelectBrandActivityTest.assertInterstitialFallback(open("x"));
    }
}
