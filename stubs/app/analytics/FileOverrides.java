// Stand-in for Phenotype's hermetic file overrides, which a FlagsContext may carry.
package app.analytics;

public final class FileOverrides {
}
