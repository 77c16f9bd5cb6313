/*
 * Drives the list screens against rows inserted into the local database through TestData. The list
 * helper measures and lays out the RecyclerView so its rows exist as children. The search helper
 * expands the toolbar's search item and types a query. Each test checks the displayed rows, how
 * filtering works, and what a tap does: it may return a result, change crew rows, or open another
 * screen with extras.
 */
package com.sys27.envakmovil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;

/**
 * Placa, Personal and Kmtraje list the database's rows; Mmowedit edits a trip.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Without an explicit measure and layout, RecyclerView has no child rows for getChildAt to
     * return. The 2000px height leaves room for every test row.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    /**
     * Reads the text of one view inside an already laid-out row.
     */
    private static String text(RecyclerView recycler, int row, int id) {
        return ((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The main looper is idled first so the toolbar's menu, and with it the search item, has been
     * built. Passing false to setQuery types the text without submitting it.
     */
    private static void search(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(R.id.action_bar);
        MenuItem item = bar.getMenu().findItem(R.id.menu_search);
        assertTrue(item.expandActionView());
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    @Test
    public void placaListsPlatesFiltersAndReturnsTheTappedOne() {
        // Plates are inserted out of order, and "ABC-1" shows first.
        TestData.exec("INSERT INTO tplacaz(vplac) VALUES (?), (?), (?);", "XYZ-9", "ABC-1", "ABD-2");
        Placa placa = Robolectric.buildActivity(Placa.class).setup().get();
        RecyclerView recycler = list(placa);
        assertEquals(3, recycler.getChildCount());
        assertEquals("ABC-1", text(recycler, 0, R.id.tvp_pnumer));

        // The lowercase query still matches "XYZ-9".
        search(placa, "xyz");
        recycler = list(placa);
        assertEquals(1, recycler.getChildCount());
        // Tapping the only remaining row finishes the screen with RESULT_OK and puts the plate in
        // the "input" extra.
        recycler.getChildAt(0).performClick();

        assertTrue(placa.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(placa).getResultCode());
        assertEquals("XYZ-9", shadowOf(placa).getResultIntent().getStringExtra("input"));
    }

    @Test
    public void personalFlagsTheCrewAddsAndRemoves() {
        // Marks u1 as the signed-in user, whose crew row must survive removal.
        AppConfig.usuario = "u1";
        TestData.exec("INSERT INTO tpersoz(lusua, nomba) VALUES ('u1', 'Ana'), ('u2', 'Beto'), ('u3', 'Carla');");
        TestData.exec("INSERT INTO upersonz(lusua, nomba) VALUES ('u1', 'Ana'), ('u3', 'Carla');");
        Personal personal = Robolectric.buildActivity(Personal.class).setup().get();
        RecyclerView recycler = list(personal);
        // The flag reads 1 for people already in upersonz and 0 for the rest; the rows run Ana,
        // Beto, Carla.
        assertEquals("1", text(recycler, 0, R.id.tvp_edelet));
        assertEquals("0", text(recycler, 1, R.id.tvp_edelet));
        // People not in the crew get no remove icon.
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById(R.id.ivp_elogo2).getVisibility());

        // The signed-in user's own row is never removed.
        recycler.getChildAt(0).findViewById(R.id.ivp_elogo2).performClick();
        assertEquals("u1|u3", TestData.query("SELECT lusua FROM upersonz ORDER BY lusua;"));
        // A row flagged 1 is not added again.
        recycler.getChildAt(2).performClick();
        assertEquals("u1|u3", TestData.query("SELECT lusua FROM upersonz ORDER BY lusua;"));

        // Tapping Beto, who is flagged 0, adds him to upersonz and shows a toast, and the screen
        // stays open.
        recycler.getChildAt(1).performClick();
        assertEquals("Usuario agregado", ShadowToast.getTextOfLatestToast());
        assertEquals("u1|u2|u3", TestData.query("SELECT lusua FROM upersonz ORDER BY lusua;"));
        assertTrue(!personal.isFinishing());

        search(personal, "carl");
        recycler = list(personal);
        assertEquals(1, recycler.getChildCount());
        // After filtering to Carla, her remove icon deletes her row, shows a toast and finishes
        // the screen.
        recycler.getChildAt(0).findViewById(R.id.ivp_elogo2).performClick();
        assertEquals("Usuario eliminado", ShadowToast.getTextOfLatestToast());
        assertEquals("u1|u2", TestData.query("SELECT lusua FROM upersonz ORDER BY lusua;"));
        assertTrue(personal.isFinishing());
    }

    @Test
    public void kmtrajeListsTripsAndOpensMmoweditWhichStoresTheType() {
        TestData.exec("INSERT INTO tkmetraz(lusua, vplac, kmeta, tippo, rutta, fecha, horra, fruta, kviva)"
                + " VALUES ('u1', 'ABC-1', 120.5, 1, 'R1', '2026-12-01', '08:00:00', 'km1', 1),"
                + " ('u1', 'XYZ-9', 300, 0, 'R1', '2026-12-02', '18:00:00', 'km2', 0);");
        Kmtraje kmtraje = Robolectric.buildActivity(Kmtraje.class).setup().get();
        RecyclerView recycler = list(kmtraje);
        assertEquals("XYZ-9", text(recycler, 0, R.id.tvk_mplaca));
        // The tippo value is shown as text: 0 as "Retorno", 1 as "Inicio".
        assertEquals("Retorno", text(recycler, 0, R.id.tvk_mtippo));
        assertEquals("Inicio", text(recycler, 1, R.id.tvk_mtippo));
        // The ABC-1 trip's logo must come from the tankerb drawable resource.
        assertEquals(R.drawable.tankerb,
                shadowOf(((ImageView) recycler.getChildAt(1).findViewById(R.id.ivk_mlogo1)).getDrawable()).getCreatedFromResId());

        // The edit icon starts Mmowedit; the intent recorded here is passed on to build that
        // screen.
        recycler.getChildAt(0).findViewById(R.id.ivk_mlogo2).performClick();
        Intent edit = shadowOf(kmtraje).getNextStartedActivity();
        assertEquals(Mmowedit.class.getName(), edit.getComponent().getClassName());

        Mmowedit mmowedit = Robolectric.buildActivity(Mmowedit.class, edit).setup().get();
        // The start button shows 1 on the seek value and writes tippo 1 to the trip at once.
        mmowedit.bin.startButton.performClick();
        assertEquals("1", mmowedit.bin.seekValue.getText().toString());
        assertEquals("1", TestData.query("SELECT tippo FROM tkmetraz WHERE vplac = 'XYZ-9';"));
        // Moving the seek bar back to 0 stores 0 straight away, with no save step.
        mmowedit.bin.seekBar.setProgress(0);
        assertEquals("0", TestData.query("SELECT tippo FROM tkmetraz WHERE vplac = 'XYZ-9';"));

        // The user image opens Personal with the "idopt" extra set to "2".
        mmowedit.bin.userImage.performClick();
        Intent personal = shadowOf(mmowedit).getNextStartedActivity();
        assertEquals(Personal.class.getName(), personal.getComponent().getClassName());
        assertEquals("2", personal.getStringExtra("idopt"));
    }
}
