// Stand-in for the measurement service's front end: the host whose parts track screens.
package measurement;

public final class MeasurementFrontend {
    public final MeasurementHost host;

    public MeasurementFrontend(MeasurementHost host) {
        this.host = host;
    }
}
