/*
 * Value type for one plate row. Equality and hash depend only on plate, which must be non-null for
 * hashCode, though equals accepts null.
 */
package app.vehicles;

import kotlin.jvm.internal.Intrinsics;

import app.errors.ErrorFormatter;

public final class PlacaItem {

    public final String plate;

    public PlacaItem(String plate) {
        this.plate = plate;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlacaItem)) {
            return false;
        }
        PlacaItem other = (PlacaItem) object;
        return Intrinsics.areEqual(plate, other.plate);
    }

    @Override
    public final int hashCode() {
        return plate.hashCode();
    }

    @Override
    public final String toString() {
        return ErrorFormatter.startMessage("Placad(idp=").append(plate).append(')').toString();
    }
}
