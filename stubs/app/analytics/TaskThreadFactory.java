// Stand-in for the measurement client's thread factory: it makes the core's worker thread.
package app.analytics;

import java.util.concurrent.ThreadFactory;

public final class TaskThreadFactory implements ThreadFactory {
    public final int kind;

    public TaskThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "measurement-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
