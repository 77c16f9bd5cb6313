/*
 * Registers one boolean flag, off by default, exposed through disableInstanceId.
 */
package app.analytics;

public final class InstanceIdFlags implements InstanceIdFlagProvider {
    public static final Flag disableInstanceId;

    static {
        FlagFactory factory = new FlagFactory(FlagSources.defaultSource(), false);
        disableInstanceId = factory.createBoolean("measurement.integration.disable_firebase_instance_id", false);
    }
}
