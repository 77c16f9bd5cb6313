// Stand-in for the measurement service's screen task; it keeps what it is handed (the service's work is not rebuilt).
package measurement;

public final class ScreenTask implements Runnable {
    public final ScreenService screenService;
    public final int kind;

    public ScreenTask(ScreenService screenService, int kind) {
        this.screenService = screenService;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
