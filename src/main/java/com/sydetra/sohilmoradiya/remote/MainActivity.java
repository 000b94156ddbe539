/*
 * Runs the TV remote screen, where each button vibrates the phone when tapped, and also shows a
 * rate-the-app dialog and full-screen ads. onCreate reads the saved brand for the title and the
 * rate flag sent by the previous screen. It looks up every control through the overridden
 * findViewById, so each one reports taps to onClick, then asks for a rating and requests an
 * interstitial. Interstitials try Facebook first and fall back to Appnext, with
 * interstitialRetried limiting the back-and-forth. onClick also requests a fresh interstitial on
 * about one tap in fifteen.
 */
package com.sydetra.sohilmoradiya.remote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sydetra.sohilmoradiya.remote.util.Util;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference key that stays true until the user accepts the rate dialog; once it is false the
     * dialog is not shown again.
     */
    public static final String SHOW_ALERT = "showAlert";
    /**
     * Rate flag from the previous screen: "x" in any case suppresses the dialog, "y" picks the
     * second message, and anything else uses the default message.
     */
    private String rateApp;
    private InterstitialAd interstitialFacebook;
    private Interstitial interstitialAppnext;
    /**
     * Set on the first Appnext failure and left set for this activity's life, so Facebook is
     * retried at most once.
     */
    private boolean interstitialRetried;

    /**
     * These controls are only looked up; looking them up registers the click listener, and onClick
     * treats every tap the same way.
     */
    private ImageView cast;
    private ImageView power;
    private ImageView mute;
    private ImageView image;
    private Button app;

    private ImageView home;
    private ImageView mouse;
    private ImageView volup;
    private ImageView voldown;
    private ImageView okleft;
    private ImageView okup;
    private Button ok;
    private ImageView okdown;
    private ImageView okright;

    private ImageView chup;
    private Button channel;
    private Button textchannel;
    private ImageView chudown;

    private ImageView back;
    private ImageView keyboard;
    private Button input;

    private ImageView doubleprevious;
    private ImageView singleprevious;
    private ImageView singleforward;
    private ImageView doubleforward;
    private ImageView play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String brandTv = Util.readPreferences(this, LoadingActivity.TAG_BRAND_SELECTED);
        // The title is the saved brand name followed by the app name.
        setTitle(brandTv + " " + getString(R.string.app_name));
        Bundle extras = getIntent().getExtras();
        // LoadingActivity and SelectBrandActivity both put RATE_APP on the intents they send here;
        // a missing value falls back to "N".
        rateApp = extras.getString(LoadingActivity.RATE_APP);
        if (rateApp == null)
            rateApp = "N";

        cast = (ImageView) findViewById(R.id.cast);
        power = (ImageView) findViewById(R.id.power);
        mute = (ImageView) findViewById(R.id.mute);
        image = (ImageView) findViewById(R.id.image);
        app = (Button) findViewById(R.id.app);

        home = (ImageView) findViewById(R.id.home);
        mouse = (ImageView) findViewById(R.id.mouse);
        volup = (ImageView) findViewById(R.id.volup);
        voldown = (ImageView) findViewById(R.id.voldown);
        okleft = (ImageView) findViewById(R.id.okleft);
        okup = (ImageView) findViewById(R.id.okup);
        ok = (Button) findViewById(R.id.ok);
        okdown = (ImageView) findViewById(R.id.okdown);
        okright = (ImageView) findViewById(R.id.okright);

        chup = (ImageView) findViewById(R.id.chup);
        channel = (Button) findViewById(R.id.channel);
        textchannel = (Button) findViewById(R.id.textchannel);
        chudown = (ImageView) findViewById(R.id.chudown);

        back = (ImageView) findViewById(R.id.back);
        keyboard = (ImageView) findViewById(R.id.keyboard);
        input = (Button) findViewById(R.id.input);

        doubleprevious = (ImageView) findViewById(R.id.doubleprevious);
        singleprevious = (ImageView) findViewById(R.id.singleprevious);
        singleforward = (ImageView) findViewById(R.id.singleforward);
        doubleforward = (ImageView) findViewById(R.id.doubleforward);
        play = (ImageView) findViewById(R.id.play);

        // Both run on every creation of this screen, so the dialog comes back each time until it
        // is accepted, and an ad is requested each time.
        showCustomRateMeDialog();
        showInterstitialFacebook();
    }

    // Every view looked up here gets this activity as its click listener
    @Override
    public View findViewById(int id)
    {
        View view = super.findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    // Facebook AdsListener
    public void showInterstitialFacebook() {
        // The error handlers of the two networks call each other, so failures alternate between
        // Facebook and Appnext; Appnext's asks Facebook again only once per screen.
        interstitialFacebook = new InterstitialAd(this.getApplicationContext(), getString(R.string.facebook_interstitial));
        // Each call replaces the previous ad object with a new one.
        interstitialFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                showInterstitialAppNext();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, with nothing else needed to trigger it.
                if (interstitialFacebook != null) {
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
        // Loading is asynchronous; the listener above decides what happens next.
        interstitialFacebook.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the settings item that onOptionsItemSelected handles.
        inflater.inflate (R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean result = false;
        switch (item.getItemId()){

            case R.id.settings:
                openSettings();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public void openSettings(){
        // This screen isn't finished, so it stays under the picker. The intent has no extras, so
        // the picker's startNextActivity sends "X", and the new remote screen skips the rate
        // dialog.
        Intent intent = new Intent(this, SelectBrandActivity.class);
        startActivity(intent);
    }

    // Appnext Ad
    public void showInterstitialAppNext() {
        interstitialAppnext = new Interstitial(this.getApplicationContext(), getString(R.string.appnext));

        // The ad is shown as soon as it loads; on error Facebook may be tried once more.
        interstitialAppnext.loadAd();

        interstitialAppnext.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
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

    public void vibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 100 ms buzz as feedback for each tap.
        vibrator.vibrate(100);
    }

    private void showCustomRateMeDialog() {
        // Returns before reading preferences; for example, "X" from the brand picker skips the
        // dialog entirely.
        if (rateApp != null && rateApp.equalsIgnoreCase("x"))
            return;
        // The preferences file is named after the app name string; the flag defaults to true, so a
        // first launch shows the dialog.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        boolean showAlert = prefs.getBoolean(SHOW_ALERT, true);
        String descriptionRate = getString(R.string.voteAppDesc);
        if (rateApp != null && rateApp.equalsIgnoreCase("y")) {
            descriptionRate = getString(R.string.voteAppDesc2);
        }
        if (showAlert) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.voteAppTitle))
                    .setMessage(descriptionRate + "\n\n")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only accepting clears the flag, and commit writes it synchronously
                            // before the store opens. Declining leaves the flag set, so the dialog
                            // returns the next time this screen is created.
                            editor.putBoolean(SHOW_ALERT, false);
                            editor.commit();
                            try {
                                // Market scheme first; if no app handles it, startActivity throws
                                // and the web store page opens instead.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(R.drawable.ic_launcher)
                    .show();
        }
    }

    @Override
    public void onClick(View view) {

        Random random = new Random();
        // nextInt(15) gives 0 to 14, so matching 5 requests an ad on about one tap in fifteen.
        int rand = random.nextInt(15);
        if (rand == 5)
            showInterstitialFacebook();

        // Every tap vibrates, whether or not an ad was requested.
        vibrator();
    }
}
