// Stand-in for the measurement service's session timer task: a TimedTask whose target is the session tracker.
package measurement;

public final class SessionTimerTask extends TimedTask {
    public SessionTimerTask(SessionTracker tracker, long elapsedRealtime, int kind) {
        super(tracker, elapsedRealtime, kind);
    }
}
