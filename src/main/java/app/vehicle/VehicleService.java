package app.vehicle;

import android.content.Context;

import app.base.Owner;

/**
 * Sends trips and their photos to the server and downloads the plates.
 */
public final class VehicleService implements Owner {
    public final int kind;

    public VehicleService(int kind) {
        this.kind = kind;
    }

    public final void sendLocation(Context context) {
    }

    public final void sendImage(Context context, String photoPath, byte[] photo, String key, String message) {
    }

    public static void createTables(int code, Context context) {
    }

    public static void deleteMeterRecord(Context context, String key, String photoPath) {
    }
}
