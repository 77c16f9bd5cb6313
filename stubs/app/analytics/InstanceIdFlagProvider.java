// Stand-in for the measurement library's instance id flag provider interface, which InstanceIdFlags implements.
package app.analytics;

public interface InstanceIdFlagProvider {
}
