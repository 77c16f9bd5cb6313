// Stand-in for Phenotype's flag factory: defines flags on its source, which keeps them by name.
package app.analytics;

public final class FlagFactory {
    public final FlagSources source;
    public final boolean option;

    public FlagFactory(FlagSources source, boolean option) {
        this.source = source;
        this.option = option;
    }

    public Flag createBoolean(String name, boolean defaultValue) {
        return define(name, defaultValue);
    }

    public Flag createLong(String name, long defaultValue) {
        return define(name, defaultValue);
    }

    private Flag define(String name, Object defaultValue) {
        Flag flag = new Flag(source, name, defaultValue);
        source.flags.put(name, flag);
        return flag;
    }
}
