package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sys27.envakmovil2.Mmovil;

import kotlin.jvm.internal.Intrinsics;

/**
 * A DialogInterface.OnClickListener to handle location settings on the Mmovil class.
 */
public final class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final Mmovil activity;

    public LocationSettingsListener(Mmovil activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mmovil mmovil = activity;
        Intrinsics.checkNotNullParameter(mmovil, "this$0");
        // Opens the system location settings screen. No result is awaited.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mmovil.startActivity(intent);
    }
}
