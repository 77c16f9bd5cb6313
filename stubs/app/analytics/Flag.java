// Stand-in for Phenotype's flag, a Google service: a named flag of a source and its default value.
package app.analytics;

public final class Flag {
    public final FlagSources source;
    public final String name;
    public final Object defaultValue;

    Flag(FlagSources source, String name, Object defaultValue) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
