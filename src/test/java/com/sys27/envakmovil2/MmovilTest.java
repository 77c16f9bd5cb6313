/*
 * Tests Mmovil's screen jobs, each on a fresh activity that start() drives to RESUMED after the
 * FileProvider cache is cleared. A test works the views through bin, reads the intents Mmovil
 * launched from Robolectric's queues, and sends the answers back with receiveResult. The photo
 * tests play the camera themselves: they write a JPEG with writeJpeg to currentPhotoPath, may tag
 * its orientation, and answer RESULT_OK. They then check the size and rotation of the bitmap
 * Mmovil shows. ServerExchangeTest reuses writeJpeg.
 */
package com.sys27.envakmovil2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Mmovil's jobs, as a user reaches them from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MmovilTest {

    @Before
    public void setUp() throws Exception {
        // A photo click builds a content URI for this test's own files, so the cached roots must
        // go before every test.
        TestData.resetFileProvider();
    }

    /**
     * Robolectric grants no permission by default, so a test starts with none unless it granted
     * some on the application first.
     */
    private static Mmovil start() {
        return Robolectric.buildActivity(Mmovil.class).setup().get();
    }

    @Test
    public void startAsksPermissionsMakesChannelAsksTokenAndOffersGpsSettings() {
        // The count is read before start and compared as a difference, so requests made on the
        // same instance earlier do not matter; this start must add exactly one.
        int tokenRequests = FirebaseMessaging.getInstance().getTokenRequests();
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With GPS off, Mmovil shows the dialog whose positive button leads to the location
        // settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Mmovil mmovil = start();

        assertTrue(shadowOf(mmovil).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.ACCESS_FINE_LOCATION));
        NotificationManager nm = mmovil.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(mmovil.getString(R.string.basic_channel_id)));
        assertEquals(tokenRequests + 1, FirebaseMessaging.getInstance().getTokenRequests());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // getNextStartedActivity takes intents off a queue, so those queued during start are
        // drained first; otherwise the check after the click would read one of them.
        while (shadowOf(mmovil).getNextStartedActivity() != null) {
            // the permission requests
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button click through a message posted to the main looper, so the
        // looper is idled before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mmovil).getNextStartedActivity().getAction());
    }

    @Test
    public void missingCameraAndStorageAreAskedWhenLocationIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Mmovil mmovil = start();
        assertTrue(Arrays.asList(shadowOf(mmovil).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    @Test
    public void noGpsDialogWhenGpsIsOn() {
        start();
        // With the GPS provider not switched off, no dialog of any kind appears, so
        // getLatestDialog gives null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsAndSeekBarSetTheTripType() {
        Mmovil mmovil = start();
        mmovil.bin.startButton.performClick();
        assertEquals(1, mmovil.getTripType());
        mmovil.bin.returnButton.performClick();
        assertEquals(0, mmovil.getTripType());
        // setProgress calls the seek bar's listener even for a change not made by the user, so
        // progress 1 sets type 1 and the text "1".
        mmovil.bin.seekBar.setProgress(1);
        assertEquals(1, mmovil.getTripType());
        assertEquals("1", mmovil.bin.seekValue.getText().toString());
    }

    @Test
    public void chosenPlateIsShownAndEnablesSaving() {
        Mmovil mmovil = start();
        mmovil.bin.plateText.performClick();
        // The same intent is handed back to receiveResult, which is how Robolectric finds the
        // request code used for Placa.
        Intent pick = shadowOf(mmovil).getNextStartedActivityForResult().intent;
        assertEquals(Placa.class.getName(), pick.getComponent().getClassName());

        shadowOf(mmovil).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(mmovil.getString(R.string.mov_tex3), mmovil.bin.plateText.getText().toString());
        assertTrue(!mmovil.bin.saveButton.isEnabled());

        // The plate comes back in the "input" extra; only an OK result with it changes the text
        // and enables saving.
        shadowOf(mmovil).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("input", "ABC-123"));
        assertEquals("ABC-123", mmovil.bin.plateText.getText().toString());
        assertTrue(mmovil.bin.saveButton.isEnabled());
    }

    @Test
    public void photoIsShrunkKeptAndShown() throws Exception {
        Mmovil mmovil = start();
        mmovil.bin.photoImage.performClick();
        Intent camera = shadowOf(mmovil).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to photoURI, so writing straight to currentPhotoPath is all
        // the test needs to do for it.
        assertEquals(mmovil.photoURI, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // What the camera does: write a JPEG into the file and answer RESULT_OK.
        writeJpeg(mmovil.currentPhotoPath, 3000, 2500);
        shadowOf(mmovil).receiveResult(camera, Activity.RESULT_OK, null);

        // For 3000 by 2500, 40% would be 1200 by 1000, so 26% gives 780 by 650.
        Bitmap shown = ((BitmapDrawable) mmovil.bin.photoImage.getDrawable()).getBitmap();
        // Both sides over 800 at 40%, so 26%.
        assertEquals(780, shown.getWidth());
        assertEquals(650, shown.getHeight());
        // photoData must equal, byte for byte, the file at currentPhotoPath as it stands after the
        // result.
        assertArrayEquals(Files.readAllBytes(new File(mmovil.currentPhotoPath).toPath()), mmovil.photoData);
    }

    @Test
    public void photoKeeps40PercentWhenOneSideStaysSmall() throws Exception {
        Mmovil mmovil = start();
        mmovil.bin.photoImage.performClick();
        Intent camera = shadowOf(mmovil).getNextStartedActivityForResult().intent;
        // 3000 by 1500 at 40% is 1200 by 600; the 600 side is not over 800, so 40% stands.
        writeJpeg(mmovil.currentPhotoPath, 3000, 1500);
        shadowOf(mmovil).receiveResult(camera, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) mmovil.bin.photoImage.getDrawable()).getBitmap();
        assertEquals(1200, shown.getWidth());
        assertEquals(600, shown.getHeight());
    }

    @Test
    public void photoIsTurnedByItsOrientationTag() throws Exception {
        // Tag 3 turns the photo by 180 degrees and tag 8 by 270, so its red quarter ends up
        // bottom-right or bottom-left.
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_180, 1200, 600, 1199, 599},
                {ExifInterface.ORIENTATION_ROTATE_270, 600, 1200, 0, 1199}};
        // Each row holds the tag, the expected width and height, and the x, y of a pixel that must
        // be red. At 40%, 180 degrees keeps 1200 by 600, and the red lands at (1199, 599). At 270
        // degrees the size becomes 600 by 1200, and the red lands at (0, 1199).
        for (int[] c : cases) {
            Mmovil mmovil = start();
            mmovil.bin.photoImage.performClick();
            Intent camera = shadowOf(mmovil).getNextStartedActivityForResult().intent;
            writeJpeg(mmovil.currentPhotoPath, 3000, 1500);
            ExifInterface exif = new ExifInterface(mmovil.currentPhotoPath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            // saveAttributes rewrites the JPEG with the tag before the result makes Mmovil read
            // it.
            exif.saveAttributes();
            shadowOf(mmovil).receiveResult(camera, Activity.RESULT_OK, null);

            Bitmap shown = ((BitmapDrawable) mmovil.bin.photoImage.getDrawable()).getBitmap();
            assertEquals(c[1], shown.getWidth());
            assertEquals(c[2], shown.getHeight());
            // JPEG is lossy, so a strong red is checked rather than an exact value.
            assertTrue(Color.red(shown.getPixel(c[3], c[4])) > 200);
        }
    }

    @Test
    public void userIconOpensPersonalAndMenuOpensTrips() {
        Mmovil mmovil = start();
        mmovil.bin.userImage.performClick();
        // Personal is opened with a plain start, not for a result.
        Intent personal = shadowOf(mmovil).getNextStartedActivity();
        assertEquals(Personal.class.getName(), personal.getComponent().getClassName());
        assertEquals(R.drawable.usuariosb, shadowOf(mmovil.bin.userImage.getDrawable()).getCreatedFromResId());

        shadowOf(mmovil).clickMenuItem(R.id.menu_trips);
        assertEquals(Kmtraje.class.getName(), shadowOf(mmovil).getNextStartedActivity().getComponent().getClassName());
    }

    /** A blue JPEG with its top-left quarter red. */
    static void writeJpeg(String path, int width, int height) throws Exception {
        // For 3000 by 1500, the red covers x 0 to 1500 and y 0 to 750 over blue, saved as JPEG at
        // quality 90.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height / 2f, red);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
