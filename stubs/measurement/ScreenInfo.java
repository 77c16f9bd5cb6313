// Stand-in for the measurement service's screen record.
package measurement;

public final class ScreenInfo {
    public final long id;
    public final String name;
    public final String referrerName;

    public ScreenInfo(long id, String name, String referrerName) {
        this.id = id;
        this.name = name;
        this.referrerName = referrerName;
    }
}
