// Stand-in for the measurement service's usage (engagement) tracker.
package measurement;

public final class UsageTracker {
    public final MeasurementHost host;

    public UsageTracker(MeasurementHost host) {
        this.host = host;
    }
}
