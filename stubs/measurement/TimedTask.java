// Stand-in for the measurement service's timed task for the screen service, the usage tracker or,
// as SessionTimerTask, the session tracker; it keeps what it is handed (the service's work is not
// rebuilt).
package measurement;

public class TimedTask implements Runnable {
    public final Object target;
    public final long elapsedRealtime;
    public final int kind;

    public TimedTask(Object target, long elapsedRealtime, int kind) {
        this.target = target;
        this.elapsedRealtime = elapsedRealtime;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
