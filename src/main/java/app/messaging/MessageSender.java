package app.messaging;

import android.content.Context;

import app.base.Owner;

/**
 * Sends the sign-in, the personnel download and the positions to the server.
 */
public final class MessageSender implements Owner {
    public final int kind;
    public final Object target;

    public MessageSender(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void unregisterUser(Context context, String key, String ruca, String usuario, String password, int mode) {
    }

    public final void notifyRemoval(Context context) {
    }

    public final void send(Context context, String key, String value) {
    }

    public static void sendLogin(Context context, String ruca, String usuario, String password, int nivel,
                                 String ruta, int viaje, String message, int mode) {
    }
}
