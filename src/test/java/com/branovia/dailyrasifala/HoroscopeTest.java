/*
 * Tests the horoscope path from the home screen. Choosing Odia opens the Odia details screen with
 * the sign's name, today's text and its picture. Other languages open the shared details screen,
 * which shows the text for that language, shows a toast when there is none, and asks in a dialog
 * before closing.
 */
package com.branovia.dailyrasifala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toolbar;

import com.odiavideosandsongs.videossongs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HoroscopeTest extends AppTest {
    // From the home screen: the horoscope list, a language (0 is Odia) and a tap on the n-th sign
    static <T extends Activity> T openSign(int language, int sign) throws Exception {
        // Each call launches a fresh home screen, so one test can open several signs in turn.
        LiveActivity live = launch();
        live.horoscopeButton.performClick();
        RasiphalActivity rasiphal = follow(live);
        ((Spinner) rasiphal.findViewById(R.id.language)).setSelection(language);
        ((ListView) rasiphal.findViewById(R.id.list)).performItemClick(null, sign - 1, sign - 1);
        // T comes from the caller's variable, so it must be the screen that the chosen language
        // leads to.
        return follow(rasiphal);
    }

    @Test
    public void odiaSignShowsItsNamePictureAndTodaysText() throws Exception {
        HoroscopeDetailsActivity details = openSign(0, 1);
        assertEquals("ମେଷ (Aries)", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        assertEquals("ମେଷ (Aries)", details.titleText.getText().toString());
        // Today's text arrives from the server later, so the check waits instead of reading it at
        // once.
        await(() -> details.detailText.getText().toString().startsWith("ଆଜି ଆପଣଙ୍କ ପାଇଁ ଶୁଭ ଦିନ"));
        // The picture also loads over the network, so the test waits until a drawable is set.
        await(() -> ((ImageView) details.findViewById(R.id.image)).getDrawable() != null);
        details.onBackPressed();
        // On the Odia screen, back closes at once with no dialog.
        assertTrue(details.isFinishing());
    }

    @Test
    public void otherLanguagesReadTheirFolderAndAskBeforeClosing() throws Exception {
        HoroscopeEnglishDetailsActivity english = openSign(1, 7);
        await(() -> english.detailText.getText().toString().startsWith("Balance work and rest"));
        HoroscopeEnglishDetailsActivity hindi = openSign(2, 1);
        await(() -> hindi.detailText.getText().toString().startsWith("आज का दिन"));
        HoroscopeEnglishDetailsActivity noText = openSign(2, 2);
        // Expects the server's empty answer for this sign and language to produce the No Data
        // Found toast.
        await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        noText.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtoncancle).performClick();
        // Cancel must close the dialog and leave the screen open.
        assertFalse(dialog.isShowing() || noText.isFinishing());
        ViewGroup toolbar = noText.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking it acts as the up
        // arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The up arrow must open a new dialog rather than the cancelled one, and OK in it finishes
        // the screen.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(noText.isFinishing());
    }
}
