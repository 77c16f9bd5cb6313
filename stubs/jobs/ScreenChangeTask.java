// Stand-in for the measurement service's screen change task; it keeps what it is handed (the service's work is not rebuilt).
package jobs;

import measurement.ScreenInfo;
import measurement.ScreenService;

public final class ScreenChangeTask implements Runnable {
    public final ScreenService screenService;
    public final ScreenInfo screen;
    public final long elapsedRealtime;
    public final int kind;

    public ScreenChangeTask(ScreenService screenService, ScreenInfo screen, long elapsedRealtime, int kind) {
        this.screenService = screenService;
        this.screen = screen;
        this.elapsedRealtime = elapsedRealtime;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
