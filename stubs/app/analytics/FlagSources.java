// Stand-in for Phenotype's flag source: the flags defined on it, by name.
package app.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagSources {
    private static final FlagSources DEFAULT = new FlagSources();
    public final Map<String, Flag> flags = new ConcurrentHashMap<>();

    public static FlagSources defaultSource() {
        return DEFAULT;
    }
}
