/*
 * Receives one Bundle through a binder transaction and lets another thread wait for it with a
 * timeout. dispatchTransact accepts only code 1, unpacks a Bundle and passes it to setResult.
 * setResult stores it, sets ready and wakes a waiter; awaitBundle and awaitString read it back
 * under the same monitor.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultReceiver extends BaseBinder implements BundleReceiver {
    public final AtomicReference result = new AtomicReference();
    /**
     * The ready flag is checked under the monitor, so a result delivered before awaitBundle starts
     * is returned without waiting.
     */
    public boolean ready;

    public BundleResultReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    /**
     * Returns null for a null bundle or a missing value; a value of the wrong type is logged and
     * the ClassCastException is rethrown.
     */
    public static final Object castValue(Bundle bundle, Class cls) {
        if (bundle != null) {
            Object obj = bundle.get("");
            if (obj != null) {
                try {
                    return cls.cast(obj);
                } catch (ClassCastException e) {
                    Log.w("", String.format("Unexpected object type. Expected, Received: %s, %s", cls.getCanonicalName(), obj.getClass().getCanonicalName()), e);
                    throw e;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            // Any other code returns false, so the transaction is reported as unhandled.
            return false;
        }
        setResult((Bundle) ParcelHelper.createTyped(data, Bundle.CREATOR));
        reply.writeNoException();
        return true;
    }

    // Waits up to the given time for a bundle delivered through setResult
    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (this.result) {
            // wait can end by timeout before any result arrives, and then get returns null; an
            // interrupt also yields null.
            if (!this.ready) {
                try {
                    this.result.wait(timeoutMillis);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            return (Bundle) this.result.get();
        }
    }

    public final String awaitString(long timeoutMillis) {
        return (String) castValue(awaitBundle(timeoutMillis), String.class);
    }

    @Override
    public final void setResult(Bundle bundle) {
        synchronized (this.result) {
            try {
                this.result.set(bundle);
                this.ready = true;
            } finally {
                this.result.notify();
            }
        }
    }
}
