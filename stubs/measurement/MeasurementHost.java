// Stand-in for the measurement service's host, a Google service that can't be had here: it holds
// the screen service, the session and usage trackers, a scheduler and a logger, which keep what
// they are handed (the service's own work is not rebuilt).
package measurement;

import java.util.ArrayList;
import java.util.List;

public class MeasurementHost {
    public final Config config = new Config();
    public final Logger logger = new Logger();
    public final Scheduler scheduler = new Scheduler();
    public final ScreenService screenService = new ScreenService(this);
    public final SessionTracker sessionTracker = new SessionTracker(this);
    public final UsageTracker usageTracker = new UsageTracker(this);

    public Logger getLogger() {
        return logger;
    }

    public void prepare() {
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public ScreenService getScreenService() {
        return screenService;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public UsageTracker getUsageTracker() {
        return usageTracker;
    }

    public static final class Config {
        // Whether the screen service tracks screens
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class Scheduler {
        public final List<Runnable> posted = new ArrayList<>();

        public void post(Runnable task) {
            posted.add(task);
        }
    }

    public static final class Logger {
        public final Channel verbose = new Channel();
        public final Channel error = new Channel();
    }

    public static final class Channel {
        public final List<Object> entries = new ArrayList<>();

        public void log(String message) {
            entries.add(message);
        }

        public void logValue(Object value, String message) {
            entries.add(message);
            entries.add(value);
        }
    }
}
