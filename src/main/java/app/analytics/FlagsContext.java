/*
 * Immutable pair of a Context and an optional FileOverrides with value equality. The overrides may
 * be null and two nulls count as equal.
 */
package app.analytics;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final FileOverrides hermeticFileOverrides;

    public FlagsContext(Context context, FileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            if (this.context.equals(flagsContext.context)) {
                FileOverrides overrides = this.hermeticFileOverrides;
                FileOverrides otherOverrides = flagsContext.hermeticFileOverrides;
                // A null overrides matches only another null; otherwise FileOverrides.equals
                // decides.
                if (overrides != null ? overrides.equals(otherOverrides) : otherOverrides == null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows the same fields as equals: (context hash ^ 1000003) * 1000003, then XOR with the
        // overrides hash, using 0 for null.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        FileOverrides overrides = this.hermeticFileOverrides;
        return hashCode ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = this.context.toString();
        String overridesText = String.valueOf(this.hermeticFileOverrides);
        int length = contextText.length();
        // 46 is the length of the fixed text: 21 for the opening part, 24 for the overrides label
        // and 1 for the closing brace.
        StringBuilder sb = new StringBuilder(length + 46 + overridesText.length());
        sb.append("FlagsContext{context=");
        sb.append(contextText);
        sb.append(", hermeticFileOverrides=");
        sb.append(overridesText);
        sb.append("}");
        return sb.toString();
    }
}
