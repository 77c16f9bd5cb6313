// Stand-in for the measurement service's session timer task; it keeps what it is handed (the service's work is not rebuilt).
package measurement;

public final class SessionTimerTask implements Runnable {
    public final SessionTracker tracker;
    public final long elapsedRealtime;
    public final int kind;

    public SessionTimerTask(SessionTracker tracker, long elapsedRealtime, int kind) {
        this.tracker = tracker;
        this.elapsedRealtime = elapsedRealtime;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
