package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.sys27.envakmovil2.Kmtraje;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Job 1: one core per process forwards an activity's lifecycle to the measurement service. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementCoreTest {
    private MeasurementCore core;

    @Before
    public void newCore() throws Exception {
        MeasurementCore.instance = null;
        core = MeasurementCore.getInstance(RuntimeEnvironment.getApplication(), null);
        drain();
    }

    private void drain() throws Exception {
        core.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void lifecycleGoesToTheServiceAndSavedStateComesBack() throws Exception {
        assertSame(core, MeasurementCore.getInstance(RuntimeEnvironment.getApplication(), null));
        MeasurementApi api = core.dataCollectionHelper;
        Bundle state = new Bundle();
        state.putString("k", "v");
        api.savedState = state;

        ActivityController<Kmtraje> controller = Robolectric.buildActivity(Kmtraje.class).create().start().resume().pause();
        Activity activity = controller.get();
        drain();
        Bundle out = new Bundle();
        controller.saveInstanceState(out).stop().destroy();
        drain();

        assertEquals("v", out.getString("k"));
        assertEquals(Arrays.asList(Arrays.asList("created", activity, null), Arrays.asList("started", activity),
                Arrays.asList("resumed", activity), Arrays.asList("paused", activity), Arrays.asList("saved", activity),
                Arrays.asList("stopped", activity), Arrays.asList("destroyed", activity)), api.calls);
    }

    @Test
    public void recordErrorReportsWhenAskedAndStartupFailureStopsCollection() throws Exception {
        MeasurementApi api = core.dataCollectionHelper;
        Exception reported = new Exception("a");
        core.recordError(reported, false, true);
        core.recordError(new Exception("b"), false, false);
        drain();
        assertEquals(Collections.singletonList(Arrays.asList("error", reported)), api.calls);

        core.recordError(new Exception("c"), true, false);
        assertTrue(core.dataCollectionDisabled);
        core.execute(new CampaignIdTask(core, "x"));
        core.recordError(new Exception("d"), false, true);
        drain();
        assertEquals(1, api.calls.size());
    }
}
