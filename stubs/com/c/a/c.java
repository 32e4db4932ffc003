// Stand-in for an update-check library that no registry serves: fetches the JSON at the url and, when
// its versionCode is above the app's own, shows at once a dialog that offers the update and opens its url.
package com.c.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class c {
    private static RequestQueue queue;
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public void a(Activity activity, h when, String url) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        queue.add(new JsonObjectRequest(url, null, json -> {
            try {
                if (json.getInt("versionCode") <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            new AlertDialog.Builder(activity).setTitle("Update available").setMessage("A new version of this app is out.")
                    .setPositiveButton("Update", (dialog, which) -> activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url"))))).show();
        }, null));
    }
}
