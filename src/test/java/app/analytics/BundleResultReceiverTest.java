package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the service hands a bundle back through a binder transaction to a waiting caller. */
@RunWith(RobolectricTestRunner.class)
public class BundleResultReceiverTest {
    private static Parcel call(Bundle bundle) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        return data;
    }

    private static Bundle of(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            bundle.putInt(key, (Integer) value);
        }
        return bundle;
    }

    @Test
    public void transactionOneDeliversToTheWaiter() throws Exception {
        BundleResultReceiver receiver = new BundleResultReceiver();
        Parcel reply = Parcel.obtain();
        Thread service = new Thread(() -> {
            try {
                Thread.sleep(50);
                assertTrue(receiver.transact(1, call(of("", "v")), reply, 0));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        service.start();
        assertEquals("v", receiver.awaitString(5000));
        service.join();
        reply.readException();
    }

    @Test
    public void otherCodesAreRefusedAndTheWaitEndsEmpty() throws Exception {
        BundleResultReceiver receiver = new BundleResultReceiver();
        assertFalse(receiver.transact(2, call(of("", "v")), Parcel.obtain(), 0));
        long start = System.nanoTime();
        assertNull(receiver.awaitBundle(30));
        assertTrue(System.nanoTime() - start >= 20_000_000L);
    }

    @Test
    public void valueOfTheWrongTypeThrows() {
        BundleResultReceiver receiver = new BundleResultReceiver();
        receiver.setResult(of("", 5));
        assertThrows(ClassCastException.class, () -> receiver.awaitString(10));
        assertNull(BundleResultReceiver.castValue(of("x", "v"), String.class));
    }
}
