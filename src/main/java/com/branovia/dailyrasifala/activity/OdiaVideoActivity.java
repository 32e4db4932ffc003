/*
 * Fetches a JSON array of items, lists their titles and opens an item's url with a view intent
 * when its row is tapped. Subclasses choose where the list comes from by overriding listUrl. Each
 * item's title goes into the adapter and its url into a parallel list in the same order, so a row
 * position also indexes its url. The request starts at the end of onCreate, after the adapter
 * exists, because the response handler writes to it.
 */
package com.branovia.dailyrasifala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.branovia.dailyrasifala.AppRequestQueue;
import com.odiavideosandsongs.videossongs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A list of titles from the content server; a tap plays the item's URL in the phone's player
public class OdiaVideoActivity extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    /**
     * Index i holds the url for the adapter's row i; onResponse fills this list and the adapter
     * together.
     */
    final ArrayList<String> urls = new ArrayList<>();

    // Where the list comes from
    protected String listUrl() {
        // Gives null if the starting intent carries no live_url extra.
        return getIntent().getStringExtra("live_url");
    }

    private void loadList() {
        StringRequest request = new StringRequest(Request.Method.GET, listUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    // The items are added one at a time. If an item lacks a title or url, the loop
                    // stops there and keeps only the items before it. The url is read before the
                    // title is added, so a title never lands without its url.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject item = jSONArray.getJSONObject(i);
                        String title = item.getString("title");
                        OdiaVideoActivity.this.urls.add(item.getString("url"));
                        OdiaVideoActivity.this.adapter.add(title);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON array leaves the list empty, and the error is only
                    // printed.
                    e.printStackTrace();
                }
            }
        }, null);
        // Uses the app-wide queue, which delivers its answers on the main thread, so the adapter
        // is only changed there.
        AppRequestQueue.get(this).add(request);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        ListView listView = findViewById(R.id.list);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped row's position picks its url, which is valid because both lists grow
                // in step.
                OdiaVideoActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OdiaVideoActivity.this.urls.get(position))));
            }
        });
        loadList();
    }
}
