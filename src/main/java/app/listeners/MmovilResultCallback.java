/*
 * Receives activity results for Mmovil and picks the handling by the mode given at construction.
 * Mode 0 follows a photo capture: the file at currentPhotoPath is shrunk, turned upright by its
 * EXIF orientation, re-encoded as JPEG and written back. It is then shown in photoImage, and the
 * bytes behind photoURI are stored in photoData. Any other mode takes a plate chosen in Placa,
 * shows it in plateText and updates the activity state. Both paths do nothing unless the result is
 * RESULT_OK, and both read Mmovil fields that must already be set.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.sys27.envakmovil2.Mmovil;
import com.sys27.envakmovil2.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import app.databinding.MmovilBinding;
import app.errors.ErrorFormatter;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

/**
 * MmovilResultCallback class;
 * used as callback for the activity results of the Mmovil class.
 */
public final class MmovilResultCallback implements ActivityResultCallback<ActivityResult> {

    /**
     * 0 selects photo handling; every other value selects plate handling.
     */
    public final int mode;
    public final Mmovil activity;

    public MmovilResultCallback(Mmovil activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Mmovil mmovil = activity;
        switch (mode) {
            case 0: {
                String savePath = "";
                Intrinsics.checkNotNullParameter(mmovil, "this$0");

                // A cancelled result leaves everything as it was.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String currentPath = mmovil.currentPhotoPath;
                    if (currentPath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentPhotoPath");
                        throw null;
                    }

                    Bitmap newBitmap;

                    try {
                        newBitmap = BitmapFactory.decodeFile(currentPath);
                        // Scales to 40%, or to 26% when both 40% sides exceed 800. For example,
                        // 4000x3000 gives 1600x1200 at 40%; both sides are over 800, so 1040x780
                        // is used. A 2000x1500 photo keeps 800x600.
                        int newWidth = ((newBitmap.getWidth() * 40) / 100);
                        int newHeight = ((newBitmap.getHeight() * 40) / 100);

                        if (newWidth > 800 && newHeight > 800) {
                            newWidth = ((newBitmap.getWidth() * 26) / 100);
                            newHeight = ((newBitmap.getHeight() * 26) / 100);
                        }

                        newBitmap = Bitmap.createScaledBitmap(newBitmap, newWidth, newHeight, false);
                        ExifInterface exifInterface = null;
                        try {
                            exifInterface = new ExifInterface(currentPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // If reading EXIF failed, the instance is null and this check throws, so
                        // the outer catch skips the rewrite.
                        Intrinsics.checkNotNull(exifInterface);
                        // Tag 3 rotates by 180 degrees, 8 by 270 and any other tag above 1 by 90.
                        // A missing tag (0) or 1 is left as is.
                        int orientation = exifInterface.getAttributeInt("Orientation", 0);
                        if (orientation > 1) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(orientation == 3 ? 180 : orientation == 8 ? 270 : 90);
                            // Rotates the whole scaled bitmap with filtering; for 90 or 270
                            // degrees the result has width and height swapped.
                            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newWidth, newHeight, matrix, true);
                        }

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Quality 95 of 100; the encoded bytes stay in memory until the file is
                        // rewritten.
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes);

                        // The save target becomes the photo's own path, so the compressed image
                        // replaces the captured one.
                        if (Intrinsics.areEqual("", ""))
                            savePath = currentPath;

                        //Delete file.
                        File fout = new File(savePath);
                        // Removing the old file and creating it anew leaves only the new JPEG
                        // bytes in it.
                        fout.delete();


                        //Create and save compressed image.
                        fout = new File(savePath);
                        fout.createNewFile();
                        FileOutputStream fo = new FileOutputStream(fout);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (Exception exc) {
                        // A failure in decoding, scaling, EXIF reading or writing is only printed;
                        // the display and byte steps below still run on whatever the file then
                        // holds.
                        String error = ErrorFormatter.format(exc, ErrorFormatter.startMessage("Mmovil: onOptionsItemSelected -> "));
                        System.out.println(error);
                    }

                    String path = mmovil.currentPhotoPath;
                    if (path == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentPhotoPath");
                        throw null;
                    }
                    // Decodes the file again rather than reusing newBitmap, so the view shows what
                    // is on disk now.
                    newBitmap = BitmapFactory.decodeFile(path);
                    MmovilBinding bin = mmovil.bin;
                    if (bin == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bin");
                        throw null;
                    }
                    bin.photoImage.setImageBitmap(newBitmap);

                    Uri photoURI = mmovil.photoURI;
                    if (photoURI == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoURI");
                        throw null;
                    }
                    ContentResolver contentResolver = mmovil.getContentResolver();
                    InputStream fileInputStream;
                    try {
                        // The bytes come from photoURI via the content resolver; a missing file is
                        // rethrown unchecked and leaves this callback.
                        fileInputStream = contentResolver.openInputStream(photoURI);
                    } catch (FileNotFoundException e) {
                        throw rethrowUnchecked(e);
                    }
                    // A null stream leaves photoData unchanged.
                    if (fileInputStream != null) {
                        final BufferedInputStream bufferedStream;
                        // An already buffered stream is used as is; any other gets an 8192-byte
                        // buffer.
                        if (fileInputStream instanceof BufferedInputStream) {
                            bufferedStream = (BufferedInputStream) fileInputStream;
                        } else {
                            bufferedStream = new BufferedInputStream(fileInputStream, 8192);
                        }
                        // th keeps a read failure so that closeFinally can close the stream in
                        // every case without hiding that failure.
                        Throwable th = null;

                        try {
                            byte[] bytes;
                            bytes = ByteStreamsKt.readBytes(bufferedStream);
                            mmovil.photoData = bytes;
                        } catch (Throwable n) {
                            th = n;
                            throw n;
                        } finally {
                            CloseableKt.closeFinally(bufferedStream, th);
                        }
                    }
                }
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                if (result.getResultCode() == Activity.RESULT_OK) {
                    MmovilBinding bin = mmovil.bin;
                    if (bin == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bin");
                        throw null;
                    }
                    // Missing data sets the plate text to null.
                    bin.plateText.setText(result.getData() == null ? null : result.getData().getStringExtra("input"));
                    Intent intent = result.getData();
                    // updateState gets true unless the returned text equals the mov_tex3 string.
                    // With no data, the null extra never equals it, so true is passed.
                    mmovil.updateState(!Intrinsics.areEqual(intent == null ? null : intent.getStringExtra("input"), mmovil.getString(R.string.mov_tex3)));
                }
            }
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at run time, so the original checked
        // exception is thrown; the RuntimeException return type lets callers write throw
        // rethrowUnchecked(e).
        throw (T) thrown;
    }
}
