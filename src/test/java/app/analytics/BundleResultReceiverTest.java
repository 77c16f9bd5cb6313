/*
 * Checks that the receiver blocks a caller until a binder transaction delivers a bundle, then
 * hands that bundle's string back. The private call helper writes a parcel by hand in the layout
 * the receiver reads: the interface token, a 1 meaning a bundle follows, then the bundle. The
 * tests cover three paths: delivery from another thread, a refused transaction code, and a stored
 * value of the wrong type.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the service hands a bundle back through a binder transaction to a waiting caller. */
@RunWith(RobolectricTestRunner.class)
public class BundleResultReceiverTest {
    private final BundleResultReceiver receiver = new BundleResultReceiver();

    /**
     * Sends one transaction with the given code and returns whether the receiver accepted it. The
     * bundle holds a single string, "v", which awaitString is expected to return.
     */
    private boolean call(int code) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString("", "v");
        bundle.writeToParcel(data, 0);
        return receiver.transact(code, data, Parcel.obtain(), 0);
    }

    @Test
    public void transactionOneDeliversToTheWaiter() throws Exception {
        // Sleeps 50 ms before sending so the main thread is most likely already blocked in
        // awaitString when the bundle arrives.
        Thread service = new Thread(() -> {
            try {
                Thread.sleep(50);
                assertTrue(call(1));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        long start = System.nanoTime();
        service.start();
        assertEquals("v", receiver.awaitString(5000));
        // With a 5000 ms wait, finishing in under 4 s shows the wait ended because of the delivery
        // and not because of the timeout.
        assertTrue(System.nanoTime() - start < 4_000_000_000L);
        service.join();
    }

    @Test
    public void otherCodesAreRefusedAndTheWaitEndsEmpty() throws Exception {
        // Only code 1 is accepted, so nothing is stored and awaitBundle returns null once its 30
        // ms run out.
        assertFalse(call(2));
        assertNull(receiver.awaitBundle(30));
    }

    @Test
    public void valueOfTheWrongTypeThrows() {
        Bundle bundle = new Bundle();
        bundle.putInt("", 5);
        // setResult stores the bundle directly, with no transaction. awaitString then finds an int
        // where it expects a String and the cast fails.
        receiver.setResult(bundle);
        assertThrows(ClassCastException.class, () -> receiver.awaitString(10));
    }
}
