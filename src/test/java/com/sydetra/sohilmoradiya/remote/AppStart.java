package com.sydetra.sohilmoradiya.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as its launcher does and prints what it shows: the splash's
 * cross-promotion when the server_url page offers one (closed, as a user would), then the screen it
 * goes on to. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        LoadingActivity splash = LoadingActivityTest.launch();
        if (splash.findViewById(R.id.frameCross).getVisibility() == View.VISIBLE) {
            System.out.println("Splash promotes: " + text(splash, R.id.textViewCrossTitle) + " - "
                    + text(splash, R.id.textViewCrossDescription) + "; closing it");
            splash.findViewById(R.id.closeCrossPromotion).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Now on " + screen.getSimpleName() + " \"" + activity.getTitle() + "\", rateAtori "
                + next.getStringExtra(LoadingActivity.RATE_APP));
    }
}
