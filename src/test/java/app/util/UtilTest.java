/*
 * Exercises Util's unrelated interface methods, each through real library objects under
 * Robolectric. These are card padding from elevation, first-strong-direction detection, task
 * continuations, the analytics connector factory, JSON encoder registration, a flag read and the
 * clock. padding builds a fresh CardView for each case and returns its four paddings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Set;

import app.analytics.ConsentFlagValues;
import app.config.AppConfig;
import cardview.CardViewDelegate;
import cardview.RoundRectDrawable;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Util util = new Util();

    /**
     * Each call creates its own CardView and drawable, so the cases don't share state. The
     * drawable's padding must end up equal to the elevation given.
     */
    private int[] padding(boolean compatPadding, boolean preventOverlap, float elevation) {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        card.setUseCompatPadding(compatPadding);
        card.setPreventCornerOverlap(preventOverlap);
        RoundRectDrawable drawable = new RoundRectDrawable(10f);
        util.setMaxElevation(new CardViewDelegate(drawable, card), elevation);
        assertEquals(elevation, drawable.padding, 0f);
        return new int[]{card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(), card.getPaddingBottom()};
    }

    @Test
    public void cardPaddingFollowsElevationAndTheCardsFlags() {
        // The sides get 3 and the top and bottom get 4. That matches 2.5 rounded up, and 2.5 × 1.5
        // = 3.75 rounded up.
        assertEquals("[3, 4, 3, 4]", java.util.Arrays.toString(padding(true, false, 2.5f)));
        // (1 - cos 45°) * 10 = 2.93 more on each side
        assertEquals("[6, 7, 6, 7]", java.util.Arrays.toString(padding(true, true, 2.5f)));
        // Without compat padding the card keeps zero padding, although the helper still checks
        // that the drawable received the elevation.
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(padding(false, true, 2.5f)));
    }

    @Test
    public void findsTheFirstStrongDirection() {
        // The second argument is how many characters to scan. Digits and spaces are skipped; the
        // first letter decides, giving 1 for left-to-right, 0 for right-to-left, and 2 when no
        // letter is reached.
        assertEquals(1, util.checkRtl("12 ab", 5));
        assertEquals(0, util.checkRtl("1 \u05d0b", 4));
        // Only "12 " is scanned, so no letter is found and the result is 2; an empty string gives
        // 2 as well.
        assertEquals(2, util.checkRtl("12 ab", 3));
        assertEquals(2, util.checkRtl("", 0));
    }

    @Test
    public void taskContinuations() throws IOException {
        Bundle bundle = new Bundle();
        // A completed task yields its result unchanged.
        assertSame(bundle, util.then(AppConfig.completedTask(bundle)));
        IllegalStateException cause = new IllegalStateException("down");
        try {
            // A failed task becomes an IOException with the message SERVICE_NOT_AVAILABLE that
            // keeps the original exception as its cause.
            util.then(new Task(null, cause));
            fail();
        } catch (IOException e) {
            assertEquals("SERVICE_NOT_AVAILABLE", e.getMessage());
            assertSame(cause, e.getCause());
        }

        // A plain bundle comes back wrapped in a task whose result is that bundle.
        assertSame(bundle, util.then((Object) bundle).getResult());
        bundle.putString("google.messenger", "m");
        // Once the "google.messenger" key is present, the task still succeeds but its result is
        // null.
        Task messenger = util.then((Object) bundle);
        assertTrue(messenger.isSuccessful());
        assertNull(messenger.getResult());
    }

    @Test
    public void handsTheContainerToTheConnectorFactory() {
        ComponentContainer container = new ComponentContainer() {
            @Override
            public <T> Provider<T> getProvider(Qualified<T> qualified) {
                return null;
            }

            @Override
            public <T> Deferred<T> getDeferred(Qualified<T> qualified) {
                return null;
            }

            @Override
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> qualified) {
                return null;
            }
        };
        // The connector created by the factory must hold the exact container it was given.
        assertSame(container, ((AnalyticsConnectorRegistrar.Connector) util.create(container)).getContainer());
    }

    @Test
    public void registersAnEncoderForEachOfTheTwelveClasses() {
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        // configure must register an encoder for every one of the twelve classes. These have no
        // fields to write, so each encodes as "{}".
        util.configure(builder);
        DataEncoder encoder = builder.build();
        Object[] messages = {new g1.p_2(), new g1.j_2(), new g1.t(), new g1.m_2(), new g1.r_2(), new g1.k(),
                new g1.a_2(), new g1.i_2(), new g1.s_2(), new g1.l_2(), new g1.w_2(), new g1.o()};
        for (Object message : messages) {
            assertEquals("{}", encoder.encode(message));
        }
        try {
            // A builder that configure never touched has no encoder for these classes, so encoding
            // fails.
            new JsonDataEncoderBuilder().build().encode(new g1.o());
            fail();
        } catch (EncodingException expected) {
        }
    }

    @Test
    public void readsItsFlagAndTheSimpleOnes() {
        // get returns the storage consent support version read from ConsentFlagValues.
        assertEquals(ConsentFlagValues.INSTANCE.storageConsentSupportVersion(), util.get());
        assertNull(util.b("a", "b"));
        long before = System.currentTimeMillis();
        // The value must fall between two system clock readings taken around the call.
        long now = util.currentTimeMillis();
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }
}
