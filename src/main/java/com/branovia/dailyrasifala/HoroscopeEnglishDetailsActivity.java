/*
 * Shows one day's horoscope for a category in a chosen language. onCreate maps the "language"
 * extra to a server folder and passes it with the category id to loadHoroscope. It then sets up
 * the toolbar and the header image, and loads a full-screen interstitial that appears as soon as
 * it arrives. loadHoroscope fetches JSON with Volley behind a progress dialog and writes the
 * "today" HTML into the detail view. When the reply has no usable data it toasts "No Data Found".
 * The back key and the toolbar's up arrow both open the same confirmation dialog with a rectangle
 * ad, and only its OK button finishes the activity.
 */
package com.branovia.dailyrasifala;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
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

public class HoroscopeEnglishDetailsActivity extends AppCompatActivity {
    TextView detailText;
    /**
     * Read from the intent once in onCreate and used only to pick the server folder.
     */
    String language;
    private Toolbar toolbar;

    /**
     * folder becomes the first path segment. For example, folder "zodiac_hindi" with catId "5"
     * requests /zodiac_hindi/mobile_api/today_zodica.php?type_id=5 on the content server.
     */
    public void loadHoroscope(String catId, String folder) {
        final ProgressDialog show = ProgressDialog.show(this, "", "Please wait...", false, false);
        show.setCanceledOnTouchOutside(false);
        StringRequest request = new StringRequest(Request.Method.GET, "http://content-server.example/" + folder + "/mobile_api/today_zodica.php?type_id=" + catId, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                show.dismiss();
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // Status 1 fills the text and returns early. Any other status falls through to
                    // the toast below, which shows the same message a JSON error gives.
                    if (jSONObject.getInt("status") == 1) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // Each entry overwrites the last, so only the final "today" stays. An
                        // empty array still takes the early return, leaving the view blank with no
                        // toast.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            HoroscopeEnglishDetailsActivity.this.detailText.setText(Html.fromHtml(jSONArray.getJSONObject(i).getString("today")));
                        }
                        return;
                    }
                    Toast.makeText(HoroscopeEnglishDetailsActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HoroscopeEnglishDetailsActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and the timeout only close the dialog, with no toast.
                show.dismiss();
            }
        });
        // 30 second timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(this).add(request);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key cannot close the activity by itself. Only the
        // dialog's OK button leaves by this path.
        final Dialog dialog = new Dialog(this);
        // R.layout.custom must contain dialogButtonOK, dialogButtoncancle and banner_full, because
        // each is looked up and used without a check.
        dialog.setContentView(R.layout.custom);
        dialog.setTitle("Do you want to close this app ?");
        Button button = dialog.findViewById(R.id.dialogButtonOK);
        Button button2 = dialog.findViewById(R.id.dialogButtoncancle);
        LinearLayout linearLayout = dialog.findViewById(R.id.banner_full);
        // A rectangle ad 250 dp high is built fresh for each dialog and placed in that dialog's
        // banner_full container. Its listener ignores every event.
        AdView adView = new AdView(this, "", AdSize.RECTANGLE_HEIGHT_250);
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
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so its window is closed while the activity
                // still exists.
                dialog.dismiss();
                HoroscopeEnglishDetailsActivity.this.finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog; the activity stays open.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_horoscope_details);
        Intent intent = getIntent();
        // This screen uses the keys "cat_title" and "cat_img", where HoroscopeDetailsActivity
        // reads "title" and "images".
        String stringExtra = intent.getStringExtra("cat_id");
        String stringExtra2 = intent.getStringExtra("cat_title");
        String stringExtra3 = intent.getStringExtra("cat_img");
        this.language = getIntent().getStringExtra("language");
        // Server folder for the selected language
        String str;
        // Matching is exact and case-sensitive. "hindi" gives zodiac_hindi, while "Hindi",
        // "marathi" or any other value falls through to the default folder "zodiac".
        if (this.language.equals("hindi")) {
            str = "zodiac_hindi";
        } else if (this.language.equals("bengali")) {
            str = "zodiac_bengali";
        } else if (this.language.equals("tamil")) {
            str = "zodica_tamil";
        } else if (this.language.equals("telugu")) {
            str = "zodiac_telugu";
        } else if (this.language.equals("kannada")) {
            str = "zodiac_kannada";
        } else if (this.language.equals("gujarati")) {
            str = "zodiac_gujarati";
        } else {
            str = "zodiac";
        }
        // This runs before detailText is assigned below. That still works because Volley posts the
        // response to the main thread, which handles it only after onCreate returns.
        loadHoroscope(stringExtra, str);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(stringExtra2);
        ImageView imageView = findViewById(R.id.image);
        this.detailText = findViewById(R.id.detail);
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
        // Built on the application context and loaded on every creation of this screen, so an
        // interstitial appears whenever one arrives after opening.
        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fb_fullad));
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
        // Set after setSupportActionBar, whose own navigation handler would otherwise replace it.
        // This repeats the back-key dialog code, including its own rectangle ad, so any change to
        // one path has to be copied to the other.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(HoroscopeEnglishDetailsActivity.this);
                dialog.setContentView(R.layout.custom);
                dialog.setTitle("Do you want to close this app ?");
                Button button = dialog.findViewById(R.id.dialogButtonOK);
                Button button2 = dialog.findViewById(R.id.dialogButtoncancle);
                LinearLayout linearLayout = dialog.findViewById(R.id.banner_full);
                AdView adView = new AdView(HoroscopeEnglishDetailsActivity.this, "", AdSize.RECTANGLE_HEIGHT_250);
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
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // OK finishes only this activity, so whatever started it comes back to the
                        // front.
                        HoroscopeEnglishDetailsActivity.this.finish();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
