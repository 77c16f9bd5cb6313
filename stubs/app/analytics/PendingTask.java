// Stand-in for the measurement client's queued work: one unit that the core's worker runs.
package app.analytics;

public abstract class PendingTask implements Runnable {
    public final MeasurementCore core;
    public final boolean startup;
    public final boolean report;

    protected PendingTask(MeasurementCore core, boolean startup, boolean report) {
        this.core = core;
        this.startup = startup;
        this.report = report;
    }

    // Nothing runs once collection is off; a failure goes to the core
    @Override
    public final void run() {
        if (core.dataCollectionDisabled) {
            return;
        }
        try {
            work();
        } catch (Exception e) {
            core.recordError(e, startup, report);
        }
    }

    abstract void work();
}
