/*
 * Registers four consent-related flags from the default source when the class loads, and keeps a
 * reference only to the long-valued storage consent version flag.
 */
package app.analytics;

public final class ConsentFlags implements ConsentFlagProvider {
    public static final Flag consentFlags;

    static {
        FlagFactory factory = new FlagFactory(FlagSources.defaultSource(), false);
        factory.createBoolean("measurement.client.consent_state_v1", true);
        factory.createBoolean("measurement.client.3p_consent_state_v1", true);
        factory.createBoolean("measurement.service.consent_state_v1_W36", true);
        consentFlags = factory.createLong("measurement.service.storage_consent_support_version", 203600L);
    }
}
