/*
 * Shows a splash screen that downloads a cross-promotion description from a server, may show it,
 * then moves on to the brand picker or the remote screen. onCreate starts JsonCrossDownloader. Its
 * doInBackground fetches and parses the JSON on a worker thread. Its onPostExecute, on the UI
 * thread, either fills and reveals the promotion panel or goes straight on. startNextActivity is
 * the only way forward: it picks the next screen from the saved brand and passes on the
 * promotion's rate flag.
 */
package com.sydetra.sohilmoradiya.remote;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vungle.publisher.VunglePub;
import com.sydetra.sohilmoradiya.remote.entity.JsonCrossPromotion;
import com.sydetra.sohilmoradiya.remote.util.Util;

import java.lang.reflect.Type;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoadingActivity extends AppCompatActivity {

    final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Intent extra key for the rate flag; MainActivity reads it to decide whether and how to show
     * the rate dialog.
     */
    public static final String RATE_APP = "rateAtori";
    /**
     * Preference key for the chosen TV brand; when it is absent or empty, the brand picker opens
     * instead of the remote.
     */
    public static final String TAG_BRAND_SELECTED = "brand_selected";

    /**
     * Written by doInBackground on the worker thread and read by startNextActivity; it stays null
     * if the download or parsing fails.
     */
    private JsonCrossPromotion jsonCrossPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        vunglePub.init(this, getString(R.string.vungle));
        // If starting the task throws, the splash goes on at once instead of waiting with nothing
        // to do.
        try {
            JsonCrossDownloader jsonCrossDownloader = new JsonCrossDownloader();
            jsonCrossDownloader.execute(getString(R.string.server_url));
        } catch (Exception ex) {
            startNextActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vunglePub.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vunglePub.onResume();
    }

    class JsonCrossDownloader extends AsyncTask<String, String, JsonCrossPromotion> {

        @Override
        protected JsonCrossPromotion doInBackground(String... params) {
            try {
                // Fetches the response even when it isn't HTML, giving up after 10 seconds; any
                // network error lands in the catch below.
                Document doc = Jsoup.connect(params[0]).ignoreContentType(true).timeout(10000).get();
                String jsonText = doc.text();
                // The JSON sits between #JSON# markers in the page text: "a#JSON#{...}#JSON#b"
                // splits into ["a", "{...}", "b"], and index 1 is the object. With no marker there
                // is one element, index 1 throws, and the catch returns null.
                String[] jsonTexts = jsonText.split("#JSON#");
                jsonText = jsonTexts[1];

                Type type = new TypeToken<JsonCrossPromotion>() {}.getType();
                Gson gson = new Gson();
                // Also stored in the outer field so startNextActivity can read the rate flag after
                // the panel closes.
                jsonCrossPromotion = gson.fromJson(jsonText, type);

                return jsonCrossPromotion;
            } catch (Exception ex) {
                Log.e("LoadingActivity", ex.getMessage());
                // A null result makes onPostExecute go straight to the next screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(final JsonCrossPromotion jsonCrossPromotion) {
            super.onPostExecute(jsonCrossPromotion);
            // An empty package name counts as nothing to promote, the same as a failed download.
            if (jsonCrossPromotion != null && jsonCrossPromotion.getAppPackage().length() > 0) {
                final LinearLayout frameCross = findViewById(R.id.frameCross);
                Button buttonCross = findViewById(R.id.buttonCross);
                TextView textViewCrossTitle = findViewById(R.id.textViewCrossTitle);
                TextView textViewCrossDescription = findViewById(R.id.textViewCrossDescription);
                TextView textViewCloseCross = findViewById(R.id.closeCrossPromotion);
                ImageView imageViewLogoCross = findViewById(R.id.imageViewLogoCross);
                Picasso.with(getApplicationContext()).load(jsonCrossPromotion.getAppLogoUrl()).placeholder(R.drawable.progress_animation).into(imageViewLogoCross);
                textViewCrossTitle.setText(jsonCrossPromotion.getAppTitle());
                textViewCrossDescription.setText(jsonCrossPromotion.getAppDescription());

                buttonCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tries the store app's market scheme first; if nothing handles it,
                            // startActivity throws and the web store page opens instead. The
                            // splash stays up, so the user can still close the panel.
                            Uri uri = Uri.parse("market://details?id=" + jsonCrossPromotion.getAppPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + jsonCrossPromotion.getAppPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });

                textViewCloseCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the panel is the only way past the promotion.
                        frameCross.setVisibility(View.GONE);
                        startNextActivity();
                    }
                });

                frameCross.setVisibility(View.VISIBLE);

            }
            else {
                startNextActivity();
            }
        }
    }

    private void startNextActivity() {
        Intent intent;
        String brand = Util.readPreferences(this, TAG_BRAND_SELECTED);
        // No saved brand means the brand must be picked before the remote can be used.
        if (brand == null || brand.length() <= 0) {
            intent = new Intent(getApplicationContext(), SelectBrandActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }

        if (jsonCrossPromotion != null) {
            intent.putExtra(RATE_APP, jsonCrossPromotion.getRateForImprove());
        } else {
            intent.putExtra(RATE_APP, "N");
        }
        startActivity(intent);
        // Finishing keeps Back from returning to the splash.
        finish();
    }

}
