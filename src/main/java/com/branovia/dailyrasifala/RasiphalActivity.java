/*
 * Shows the zodiac sign list with a language picker and, on a tap, starts a details screen for
 * that sign. The row position gives the sign's category id and picture name. The picker's choice
 * decides which details screen starts and which extras it receives.
 */
package com.branovia.dailyrasifala;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.odiavideosandsongs.videossongs.R;

import java.util.Locale;

public class RasiphalActivity extends AppCompatActivity {
    Spinner languageSpinner;
    ListView signList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rasiphal);
        this.languageSpinner = findViewById(R.id.language);
        this.signList = findViewById(R.id.list);
        this.signList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Category ids start at 1, so the first row (position 0) becomes id 1 and picture
                // 1.png.
                String catId = String.valueOf(position + 1);
                String title = (String) adapterView.getItemAtPosition(position);
                String image = "http://content-server.example/zodiac_odia/images/" + catId + ".png";
                Intent intent;
                // Odia is the first language; the others share the English details screen
                if (RasiphalActivity.this.languageSpinner.getSelectedItemPosition() == 0) {
                    intent = new Intent(RasiphalActivity.this, HoroscopeDetailsActivity.class)
                            .putExtra("cat_id", catId).putExtra("title", title).putExtra("images", image);
                } else {
                    // Locale.ROOT keeps lower-casing the same on every device, whatever its own
                    // language rules for letters are.
                    String language = ((String) RasiphalActivity.this.languageSpinner.getSelectedItem()).toLowerCase(Locale.ROOT);
                    // The extra keys differ from the Odia branch (cat_title and cat_img instead of
                    // title and images), so each details screen must read its own set of names.
                    intent = new Intent(RasiphalActivity.this, HoroscopeEnglishDetailsActivity.class)
                            .putExtra("cat_id", catId).putExtra("cat_title", title).putExtra("cat_img", image).putExtra("language", language);
                }
                RasiphalActivity.this.startActivity(intent);
            }
        });
    }
}
