/*
 * Starts StubServer and points the static AppConfig.server at it before building Mmovil, so the
 * activity's start sees the stub's address. It then checks the untouched start screen: the
 * mov_tex3 plate text, a shown photo and a disabled save button. It prints the visible texts, lays
 * the window out at 480 by 800, and draws it into a bitmap of that size. Finally it writes that
 * bitmap to target/mmovil.png.
 */
package com.sys27.envakmovil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.config.AppConfig;
import server.StubServer;

/**
 * The start: the launcher opens Mmovil, pointed at the stub server, and shows its layout. Also the
 * README's start command, which prints what Mmovil shows and saves it as target/mmovil.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MmovilStartTest {

    @Test
    public void launcherOpensMmovil() throws Exception {
        StubServer stub = StubServer.start();
        AppConfig.server = stub.base();
        System.out.println("Stub server at " + stub.base());
        // setup() runs create, start, resume and the visible step in turn, which is why the state
        // can be checked as RESUMED at once.
        Mmovil mmovil = Robolectric.buildActivity(Mmovil.class).setup().get();

        assertEquals(Lifecycle.State.RESUMED, mmovil.getLifecycle().getCurrentState());
        assertEquals(mmovil.getString(R.string.mov_tex3), mmovil.bin.plateText.getText().toString());
        assertTrue(mmovil.bin.photoImage.isShown());
        assertFalse(mmovil.bin.saveButton.isEnabled());

        System.out.println("Mmovil shows: title=" + mmovil.getTitle() + ", plate=" + mmovil.bin.plateText.getText()
                + ", buttons=" + mmovil.bin.returnButton.getText() + "/" + mmovil.bin.startButton.getText()
                + "/" + mmovil.bin.saveButton.getText() + ", type=" + mmovil.bin.seekValue.getText());
        // Nothing has sized the decor view yet; measuring with EXACTLY specs and then laying it
        // out at the same 480 by 800 is what lets draw fill the bitmap, and GraphicsMode NATIVE
        // makes the drawing produce real pixels.
        View root = mmovil.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        File png = new File("target", "mmovil.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when it cannot write; PNG is lossless and ignores the quality
            // of 100.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        stub.stop();
    }
}
