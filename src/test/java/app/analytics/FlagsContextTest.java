/*
 * Checks that the consent and instance-id flags are registered by name in the default flag source
 * as the same objects, with the expected defaults. It also checks FlagsContext's value semantics:
 * equality, the hash formula and toString.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

import java.util.Map;

/** Job 5: the measurement flags and the flags context. */
public class FlagsContextTest {
    @Test
    public void consentAndInstanceIdFlagsAreDefinedOnTheDefaultSource() {
        // Uses assertSame, not assertEquals, so the source's map must hold the very Flag objects
        // that the flag holders expose.
        Flag version = ConsentFlags.consentFlags;
        Map<String, Flag> flags = FlagSources.defaultSource().flags;
        assertSame(version, flags.get("measurement.service.storage_consent_support_version"));
        assertEquals(203600L, version.defaultValue);
        assertEquals(true, flags.get("measurement.client.3p_consent_state_v1").defaultValue);
        assertSame(InstanceIdFlags.disableInstanceId, flags.get("measurement.integration.disable_firebase_instance_id"));
        assertEquals(false, InstanceIdFlags.disableInstanceId.defaultValue);
    }

    @Test
    public void flagsContextComparesHashesAndPrints() {
        Context context = new ContextWrapper(null);
        FileOverrides overrides = new FileOverrides();
        FlagsContext plain = new FlagsContext(context, null);
        FlagsContext withOverrides = new FlagsContext(context, overrides);

        assertEquals(plain, new FlagsContext(context, null));
        assertEquals(withOverrides, new FlagsContext(context, overrides));
        assertNotEquals(plain, withOverrides);
        // A second ContextWrapper is a different object, so the contexts are not equal and the
        // FlagsContexts differ even though both overrides are null.
        assertNotEquals(plain, new FlagsContext(new ContextWrapper(null), null));
        // Comparing against an object of another type must return false rather than throw.
        assertNotEquals(plain, context);
        // The hash mixes the two fields with the constant 1000003: XOR the context's hash,
        // multiply, then XOR the overrides' hash. Any change to this formula breaks the test.
        assertEquals((context.hashCode() ^ 1000003) * 1000003 ^ overrides.hashCode(), withOverrides.hashCode());
        assertEquals("FlagsContext{context=" + context + ", hermeticFileOverrides=null}", plain.toString());
    }
}
