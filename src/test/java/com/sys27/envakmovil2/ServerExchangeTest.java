/*
 * Tests Mmovil's exchanges with a per-test StubServer while the device reports Wi-Fi. A test seeds
 * the tables with TestData.exec and builds Mmovil. Because Volley's replies come back on other
 * threads, it then waits with TestData.await until the tables, toasts or stub's records change.
 * The stub's trips, photos and positions show what it received. The sign-in tests tell an applied
 * reply from an ignored one by lruta, which starts as 'OLD'. The trip tests build a ready trip
 * with tripReady.
 */
package com.sys27.envakmovil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;
import app.util.Util;
import server.StubServer;

/**
 * The exchange with the server, from Mmovil, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerExchangeTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // The static AppConfig.server is set before any activity is built.
        AppConfig.server = stub.base();
        TestData.resetFileProvider();
        TestData.online();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the stub is always stopped.
        stub.stop();
    }

    private static void signIn(String password, int level) {
        // The two ? take password and level in order; lruta starts as 'OLD'.
        TestData.exec("INSERT INTO tclogomz VALUES ('20100000001', 'u1', ?, ?, 'OLD', 0);", password, level);
    }

    @Test
    public void startSyncsTheSignInAndDownloadsPlatesAndCrew() throws Exception {
        signIn("clave1", 1);
        Robolectric.buildActivity(Mmovil.class).setup();
        // query joins rows with '|', so both plates read ABC-123|XYZ-789.
        TestData.await(() -> TestData.query("SELECT lruta FROM tclogomz;").equals("R01")
                && TestData.query("SELECT vplac FROM tplacaz;").equals("ABC-123|XYZ-789")
                && TestData.query("SELECT lusua FROM tpersoz;").equals("u1|u2|u3"));
        assertEquals("1", TestData.query("SELECT lviva FROM tclogomz;"));
        assertEquals("R01", AppConfig.ruta);
    }

    @Test
    public void aRefusedSignInToastsTheServersMessage() throws Exception {
        signIn("wrong", 1);
        Robolectric.buildActivity(Mmovil.class).setup();
        TestData.await(() -> "Usuario o clave incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OLD", TestData.query("SELECT lruta FROM tclogomz;"));
    }

    @Test
    public void levelZeroSendsNothing() throws Exception {
        signIn("clave1", 0);
        TestData.exec("INSERT INTO tplacaz VALUES ('OLD-1');");
        Robolectric.buildActivity(Mmovil.class).setup();
        // There is no change to await here, so the test waits a fixed 500 ms, runs what the main
        // looper holds, and checks that OLD-1 and 'OLD' are untouched.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OLD-1", TestData.query("SELECT vplac FROM tplacaz;"));
        assertEquals("OLD", TestData.query("SELECT lruta FROM tclogomz;"));
    }

    /**
     * Builds a trip ready to save: u1 and R01 in AppConfig, crew rows u2 and u3, the given plate,
     * 1500 in kmText, the start button and a 400 by 300 photo.
     */
    private static Mmovil tripReady(String plate) throws Exception {
        AppConfig.usuario = "u1";
        AppConfig.ruta = "R01";
        TestData.exec("INSERT INTO upersonz VALUES ('u2', 'Beto'), ('u3', 'Carla');");
        Mmovil mmovil = Robolectric.buildActivity(Mmovil.class).setup().get();
        mmovil.bin.plateText.performClick();
        Intent pick = shadowOf(mmovil).getNextStartedActivityForResult().intent;
        shadowOf(mmovil).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("input", plate));
        mmovil.bin.kmText.setText("1500");
        mmovil.bin.startButton.performClick();
        mmovil.bin.photoImage.performClick();
        Intent camera = shadowOf(mmovil).getNextStartedActivityForResult().intent;
        MmovilTest.writeJpeg(mmovil.currentPhotoPath, 400, 300);
        shadowOf(mmovil).receiveResult(camera, Activity.RESULT_OK, null);
        return mmovil;
    }

    @Test
    public void savedTripAndPhotoAreSentAndMarked() throws Exception {
        Mmovil mmovil = tripReady("ABC-123");
        mmovil.bin.saveButton.performClick();
        String photo = mmovil.currentPhotoPath.substring(mmovil.currentPhotoPath.lastIndexOf('/') + 1);
        // The row is stored at once with kviva 0; only the server's reply turns it to 1.
        assertEquals("ABC-123|0", TestData.query("SELECT vplac||'|'||kviva FROM tkmetraz;"));

        TestData.await(() -> TestData.query("SELECT kviva FROM tkmetraz;").equals("1"));
        assertEquals("Registro recibido", ShadowToast.getTextOfLatestToast());
        // The key joins u1, the plate, 1500.0 and 1 with '@'; the crew received is both upersonz
        // users.
        String key = "u1@ABC-123@1500.0@1";
        assertEquals("u2,u3", stub.trips.get(key).get("crew"));
        assertEquals(photo, stub.trips.get(key).get("fruta") + ".jpg");
        assertTrue(stub.photos.get(key).length > 0);
        NotificationManager nm = mmovil.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aTripTheServerAlreadyHoldsIsDeletedButTheSentOneStays() throws Exception {
        Mmovil mmovil = tripReady("XYZ-789");
        mmovil.bin.saveButton.performClick();
        // The first save is acknowledged before the second, so the server already holds the
        // second. Afterwards the query still gives the lone value 1, so exactly one row is left.
        TestData.await(() -> TestData.query("SELECT kviva FROM tkmetraz;").equals("1"));
        mmovil.bin.saveButton.performClick();
        TestData.await(() -> "El registro ya existe".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", TestData.query("SELECT kviva FROM tkmetraz;"));
    }

    /** The device's geocoder, which names the street of a fix. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Av. Central " + latitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void aFixIsStoredWithTodaysTripAndSent() throws Exception {
        AppConfig.usuario = "u1";
        TestData.exec("INSERT INTO tkmetraz(lusua, vplac, fecha, horra) VALUES ('u1', 'ABC-123', ?, '07:00:00');",
                Util.Companion.formatDate(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Mmovil mmovil = Robolectric.buildActivity(Mmovil.class).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.6);
        fix.setLongitude(-74.1);
        shadowOf(mmovil.getSystemService(LocationManager.class)).simulateLocation(fix);

        TestData.await(() -> stub.positions.size() == 1);
        // direx is stored with a leading space; the sent text is checked only at its start and
        // end.
        assertEquals("u1|ABC-123|4.6 , -74.1| Av. Central 4.6",
                TestData.query("SELECT lusua||'|'||vplac||'|'||posix||'|'||direx FROM tkposixz;"));
        assertTrue(stub.positions.get(0).startsWith("u1@ABC-123@"));
        assertTrue(stub.positions.get(0).endsWith(" 4.6 , -74.1@ Av. Central 4.6"));
    }
}
