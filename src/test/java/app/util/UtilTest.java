package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;

import app.analytics.a7;
import app.analytics.i3_2;
import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Util util = new Util();

    private int[] padding(boolean compatPadding, boolean preventOverlap, float elevation) {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        card.setUseCompatPadding(compatPadding);
        card.setPreventCornerOverlap(preventOverlap);
        l.a_2 drawable = new l.a_2(10f);
        util.u(new i3_2(drawable, card), elevation);
        assertEquals(elevation, drawable.e, 0f);
        return new int[]{card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(), card.getPaddingBottom()};
    }

    @Test
    public void cardPaddingFollowsElevationAndTheCardsFlags() {
        assertEquals("[3, 4, 3, 4]", java.util.Arrays.toString(padding(true, false, 2.5f)));
        // (1 - cos 45°) * 10 = 2.93 more on each side
        assertEquals("[6, 7, 6, 7]", java.util.Arrays.toString(padding(true, true, 2.5f)));
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(padding(false, true, 2.5f)));
    }

    @Test
    public void findsTheFirstStrongDirection() {
        assertEquals(1, util.c("12 ab", 5));
        assertEquals(0, util.c("1 \u05d0b", 4));
        assertEquals(2, util.c("12 ab", 3));
        assertEquals(2, util.c("", 0));
    }

    @Test
    public void taskContinuations() throws IOException {
        Bundle bundle = new Bundle();
        assertSame(bundle, util.d(AppConfig.completedTask(bundle)));
        IllegalStateException cause = new IllegalStateException("down");
        try {
            util.d(new r2.o(null, cause));
            fail();
        } catch (IOException e) {
            assertEquals("SERVICE_NOT_AVAILABLE", e.getMessage());
            assertSame(cause, e.getCause());
        }

        assertSame(bundle, util.e(bundle).f());
        bundle.putString("google.messenger", "m");
        r2.o messenger = util.e(bundle);
        assertTrue(messenger.g());
        assertNull(messenger.f());
    }

    @Test
    public void handsTheContainerToTheConnectorFactory() {
        u3.s_2 container = new u3.s_2() { };
        assertSame(container, ((AnalyticsConnectorRegistrar.Connector) util.f(container)).getContainer());
    }

    @Test
    public void registersTwelveClassesInSixEncoderPairs() {
        z3.d builder = new z3.d();
        util.l(builder);
        assertEquals(12, builder.getEncoders().size());
        assertEquals(6, new HashSet<>(builder.getEncoders().values()).size());
        assertSame(builder.getEncoders().get(g1.p_2.class), builder.getEncoders().get(g1.j_2.class));
        assertSame(builder.getEncoders().get(g1.w_2.class), builder.getEncoders().get(g1.o.class));
    }

    @Test
    public void readsItsFlagAndTheSimpleOnes() {
        assertEquals(a7.a.b(), util.a());
        assertNull(util.b("a", "b"));
        long before = System.currentTimeMillis();
        long now = util.m();
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }
}
