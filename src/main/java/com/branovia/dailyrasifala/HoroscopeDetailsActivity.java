/*
 * Shows one day's horoscope for one category. onCreate reads the category id, title and image URL
 * from the launching intent, then sets up the toolbar, the header image and a banner ad. It then
 * calls loadHoroscope, which fetches JSON with Volley and writes the "today" HTML into the detail
 * view. A progress dialog stays up until one of the request listeners runs. Leaving by the back
 * key also loads a full-screen interstitial, which is shown as soon as it arrives.
 */
package com.branovia.dailyrasifala;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.odiavideosandsongs.videossongs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeDetailsActivity extends AppCompatActivity {
    TextView detailText;
    private Toolbar toolbar;
    TextView titleText;

    /**
     * Sends a GET for the given category id and fills detailText from the reply. detailText is
     * assigned in onCreate before this is called, so the listener can write to it.
     */
    public void loadHoroscope(String catId) {
        // The last argument makes the dialog non-cancelable, so the back key cannot close it; only
        // the success or error listener dismisses it.
        final ProgressDialog show = ProgressDialog.show(this, "", "ରାଶିଫଳ ...", false, false);
        show.setCanceledOnTouchOutside(false);
        StringRequest request = new StringRequest(Request.Method.GET, "http://content-server.example/zodiac_odia/mobile_api/today_zodica.php?type_id=" + catId, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                show.dismiss();
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // Any status other than 1 leaves the text untouched and shows no message; only
                    // a JSON error raises the toast.
                    if (jSONObject.getInt("status") == 1) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // Each element overwrites the previous text. With three entries only the
                        // third one's "today" stays visible, and an empty array leaves the view
                        // blank.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            // Html.fromHtml renders the server's markup as styled text instead of
                            // raw tags.
                            HoroscopeDetailsActivity.this.detailText.setText(Html.fromHtml(jSONArray.getJSONObject(i).getString("today")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HoroscopeDetailsActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or a timeout only closes the dialog; the detail view stays
                // empty and no message is shown.
                show.dismiss();
            }
        });
        // 30 second timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        AppRequestQueue.get(this).add(request);
    }

    public void showInterstitialAd() {
        // The ad unit id comes from R.string.fb_fullad. A new ad is built and fetched on every
        // call.
        final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.fb_fullad));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the interstitial is requested afterwards, so the back
        // press does not wait for the ad.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_horoscope_details);
        Intent intent = getIntent();
        // "cat_id" feeds the request, "title" feeds the action bar and the header text, and
        // "images" feeds Glide; a missing key yields null.
        String stringExtra = intent.getStringExtra("cat_id");
        String stringExtra2 = intent.getStringExtra("title");
        String stringExtra3 = intent.getStringExtra("images");
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The action bar title set just below replaces this one with the category title.
        this.toolbar.setTitle("ଦୈନିକ ରାଶିଫଳ");
        this.toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(stringExtra2);
        // This must come after setSupportActionBar, which installs its own navigation handler that
        // would replace a listener set earlier. The up arrow only finishes; it does not load the
        // interstitial that the back key brings.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HoroscopeDetailsActivity.this.finish();
            }
        });
        ImageView imageView = findViewById(R.id.image);
        this.detailText = findViewById(R.id.detail);
        this.titleText = findViewById(R.id.tv_cat_title);
        this.titleText.setText(stringExtra2);
        // Both callbacks return false, which lets Glide carry on with its normal handling: the
        // loaded image is set on imageView, and failures follow Glide's defaults.
        Glide.with(getApplicationContext()).load(stringExtra3).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String str, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onException(Exception exc, String str, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
        loadHoroscope(stringExtra);
        LinearLayout linearLayout = findViewById(R.id.banner_full);
        // Uses the R.string.rect placement id at 90 dp high and is added to the banner_full
        // container before loading. Every listener callback is empty, so load errors go
        // unreported.
        AdView adView = new AdView(this, getString(R.string.rect), AdSize.BANNER_HEIGHT_90);
        linearLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }
}
