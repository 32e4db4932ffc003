/*
 * Home screen with three entries. Its live TV and video entries stay hidden until a server status
 * check allows them, and its buttons open the horoscope, live TV or video screens. onCreate hides
 * the four gated views, then fetchStatus asks the server for a status string. Depending on the
 * answer, the views are shown, kept hidden, or a web page is opened. Meanwhile registerUser writes
 * a User record to the Firebase Realtime Database under the device's Android id, once the instance
 * id lookup succeeds. Both calls are asynchronous, so the gated entries can appear some time after
 * the screen does.
 */
package com.branovia.dailyrasifala;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.odiavideosandsongs.videossongs.R;
import com.branovia.dailyrasifala.activity.OdiaVideoActivity;
import com.branovia.dailyrasifala.activity.TVMainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LiveActivity extends AppCompatActivity {
    Button horoscopeButton;
    Button liveTvButton;
    private DatabaseReference database;
    Button videosButton;
    /**
     * Containers paired with liveTvButton and videosButton. The response listener shows or hides
     * all four views together, while the error listener touches only the two buttons.
     */
    View liveTvLayout;
    View videosLayout;

    // Shows the live TV and video entries only when the server status allows it
    private void fetchStatus() {
        // nextInt(61) returns 0 to 60, so n ranges from 20 to 80 and the query string usually
        // differs between launches.
        int nextInt = new Random().nextInt(61) + 20;
        StringRequest request = new StringRequest(Request.Method.GET, "http://content-server.example/tvonline/videosandsongs.json?n=" + nextInt, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // getString throws when a key is missing. A reply lacking either "status" or
                    // "useragent" therefore lands in the catch and hides all four views.
                    String status = jSONObject.getString("status");
                    jSONObject.getString("useragent");
                    // Only the exact string "yes" reveals the views. "Yes" or any other unlisted
                    // value takes the hiding branch.
                    if (status.equals("yes")) {
                        LiveActivity.this.liveTvButton.setVisibility(View.VISIBLE);
                        LiveActivity.this.videosButton.setVisibility(View.VISIBLE);
                        LiveActivity.this.liveTvLayout.setVisibility(View.VISIBLE);
                        LiveActivity.this.videosLayout.setVisibility(View.VISIBLE);
                    } else if (status.equals("required")) {
                        // "required" opens a web page through ACTION_VIEW and leaves the views in
                        // the hidden state set by onCreate.
                        LiveActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://content-server.example/playstore/index.html")));
                    } else {
                        LiveActivity.this.liveTvButton.setVisibility(View.GONE);
                        LiveActivity.this.videosButton.setVisibility(View.GONE);
                        LiveActivity.this.liveTvLayout.setVisibility(View.GONE);
                        LiveActivity.this.videosLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveActivity.this.liveTvButton.setVisibility(View.GONE);
                    LiveActivity.this.videosButton.setVisibility(View.GONE);
                    LiveActivity.this.liveTvLayout.setVisibility(View.GONE);
                    LiveActivity.this.videosLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the buttons are set here; the two layouts keep the GONE state onCreate gave
                // them.
                LiveActivity.this.liveTvButton.setVisibility(View.GONE);
                LiveActivity.this.videosButton.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Content-Type", "application/x-www-form-urlencoded");
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        AppRequestQueue.get(this).add(request);
    }

    // Stores the instance id result under users/<android id>
    private void registerUser() {
        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The activity-scoped overload drops this listener when the activity stops, so a lookup
        // that finishes later writes nothing.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // setValue replaces whatever sits at this path, so relaunching overwrites the
                // device's record instead of adding a second one.
                LiveActivity.this.database.child("users").child(androidId).setValue(new User(instanceIdResult.a(), androidId));
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live);
        this.database = FirebaseDatabase.getInstance().getReference();
        this.horoscopeButton = findViewById(R.id.horoscope);
        this.liveTvButton = findViewById(R.id.livetv);
        this.videosButton = findViewById(R.id.videos);
        this.liveTvLayout = findViewById(R.id.livetv1);
        this.videosLayout = findViewById(R.id.videos1);
        // All four views start hidden so they appear only if fetchStatus later receives "yes".
        this.liveTvButton.setVisibility(View.GONE);
        this.videosButton.setVisibility(View.GONE);
        this.liveTvLayout.setVisibility(View.GONE);
        this.videosLayout.setVisibility(View.GONE);
        fetchStatus();
        registerUser();
        // Runs only when ConnectionDetector reports a connection.
        if (new ConnectionDetector(this).isConnected()) {
            com.c.a.c.a(getApplicationContext()).a(this, com.c.a.h.IMMEDIATELY, "http://content-server.example/tv_version/version_videos.json");
        }
        this.horoscopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent is built on the application context, but startActivity is still
                // called on this activity, so no new-task flag is needed.
                LiveActivity.this.startActivity(new Intent(getApplicationContext(), RasiphalActivity.class));
            }
        });
        this.liveTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveActivity.this.startActivity(new Intent(LiveActivity.this, TVMainActivity.class));
            }
        });
        this.videosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OdiaVideoActivity receives the video list URL under "live_url" and a second
                // value under "key".
                LiveActivity.this.startActivity(new Intent(LiveActivity.this, OdiaVideoActivity.class).putExtra("live_url", "http://content-server.example/odiamusics/odiavideo.json").putExtra("key", "YOUR_VIDEO_KEY"));
            }
        });
    }
}
