// Stand-in for the measurement client's callback holder: it keeps its kind and its core.
package app.analytics;

public final class CoreCallback {
    public final int kind;
    public final MeasurementCore core;

    public CoreCallback(int kind, MeasurementCore core) {
        this.kind = kind;
        this.core = core;
    }
}
