// Stand-in for the measurement service's session tracker.
package measurement;

public final class SessionTracker {
    public final MeasurementHost host;

    public SessionTracker(MeasurementHost host) {
        this.host = host;
    }
}
