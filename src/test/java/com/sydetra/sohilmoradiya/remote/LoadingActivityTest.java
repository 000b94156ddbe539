/*
 * Drives the splash screen under Robolectric the way the launcher starts it, against a local HTTP
 * server that answers at server_url with a chosen page. launch() runs AsyncTask work inline and
 * drains the main looper, so the page has been fetched and handled before any assertion. serve()
 * replaces any running server, and stopServer() runs after every test. The tests check which
 * screen comes next, its rateAtori extra, and the cross-promotion frame built from a JSON block
 * between #JSON# markers.
 */
package com.sydetra.sohilmoradiya.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sydetra.sohilmoradiya.remote.util.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Format string whose %s becomes appPackage; with an empty package the frame stays hidden
     * while rateForImprove "y" still reaches the next screen.
     */
    private static final String PROMOTION = "<html><body>#JSON#{\"appTitle\": \"Sky Weather\", "
            + "\"appDescription\": \"Forecasts\", \"appPackage\": \"%s\", "
            + "\"appLogoUrl\": \"http://localhost:1/logo.png\", \"rateForImprove\": \"y\"}#JSON#</body></html>";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** Starts the activity that the launcher starts, and lets its download finish. */
    static LoadingActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is LoadingActivity, so each test starts from
        // the real entry point.
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        // Runs each AsyncTask's background work at once on the calling thread; results it posts to
        // the main looper still wait for the idle() below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Serves page at server_url, as the cross-promotion server does. */
    private void serve(String page) throws IOException {
        // A second serve() in one test must free the port first, or binding the same localhost
        // port again fails.
        stopServer();
        // server_url must carry an explicit port: URL.getPort() returns -1 otherwise and the
        // socket address rejects it.
        URL url = new URL(app.getString(R.string.server_url));
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the activity
     * started after it; the promotion test sees the store intent first, then the next screen.
     */
    private static Intent next(LoadingActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutServerGoesToPickerThenToRemoteOnceABrandIsSaved() {
        // Nothing listens at server_url here, so the splash is expected to go on to the brand
        // picker with rateAtori "N" and finish.
        LoadingActivity activity = launch();
        Intent next = next(activity);
        assertEquals(SelectBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N", next.getStringExtra(LoadingActivity.RATE_APP));
        assertTrue(activity.isFinishing());

        Util.savePreferences(app, LoadingActivity.TAG_BRAND_SELECTED, "Sony");
        assertEquals(MainActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void promotionShowsOpensItsStorePageAndClosesIntoTheNextScreen() throws IOException {
        serve(String.format(PROMOTION, "com.example.weather"));
        LoadingActivity activity = launch();
        View frame = activity.findViewById(R.id.frameCross);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Sky Weather", ((TextView) activity.findViewById(R.id.textViewCrossTitle)).getText().toString());
        assertEquals("Forecasts", ((TextView) activity.findViewById(R.id.textViewCrossDescription)).getText().toString());

        // The store button opens the market page for appPackage but leaves the splash open, so the
        // promotion can still be closed.
        activity.findViewById(R.id.buttonCross).performClick();
        assertEquals("market://details?id=com.example.weather", next(activity).getDataString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        // Closing hides the frame and starts the next screen with the page's rateForImprove value
        // "y" as rateAtori.
        assertEquals("y", next(activity).getStringExtra(LoadingActivity.RATE_APP));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeButtonOpensTheWebPageWhenNothingHandlesMarketLinks() throws IOException {
        // With activity checking on, only registered activities resolve; registering just an https
        // browser leaves the market: link unresolvable, so the button is expected to fall back to
        // the Play Store web page.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        serve(String.format(PROMOTION, "com.example.weather"));
        LoadingActivity activity = launch();

        activity.findViewById(R.id.buttonCross).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather",
                next(activity).getDataString());
    }

    @Test
    public void pageWithoutMarkersOrWithoutPackageGoesStraightOn() throws IOException {
        // A page lacking the #JSON# markers is treated like no answer: rateAtori stays "N".
        serve("<html><body>No promotion today</body></html>");
        assertEquals("N", next(launch()).getStringExtra(LoadingActivity.RATE_APP));

        serve(String.format(PROMOTION, ""));
        LoadingActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.frameCross).getVisibility());
        assertEquals("y", next(activity).getStringExtra(LoadingActivity.RATE_APP));
    }
}
