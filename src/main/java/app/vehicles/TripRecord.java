/*
 * Immutable value for one trip entry: plate, distance, a type that TripAdapter labels Inicio when
 * it is 1, route, position, direction, date, time and trip id. equals compares all nine fields,
 * and hashCode folds them in the same order with a multiply-by-31 scheme. toString lists them in
 * that order too.
 */
package app.vehicles;

import kotlin.jvm.internal.Intrinsics;

import app.errors.ErrorFormatter;

public final class TripRecord {

    public final double distance;
    public final String position;
    public final int tripId;
    public final int type;
    public final String plate;
    public final String route;
    public final String direction;
    public final String date;
    public final String time;

    /**
     * Parameter order differs from the field declaration order: distance comes second and tripId
     * last.
     */
    public TripRecord(String plate, double distance, int type, String route, String position, String direction, String date, String time, int tripId) {
        this.plate = plate;
        this.distance = distance;
        this.type = type;
        this.route = route;
        this.position = position;
        this.direction = direction;
        this.date = date;
        this.time = time;
        this.tripId = tripId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TripRecord)) {
            return false;
        }
        TripRecord other = (TripRecord) object;
        if (!Intrinsics.areEqual(plate, other.plate)) {
            return false;
        }
        // distance is boxed, so Double.equals decides: NaN equals NaN, while 0.0 and -0.0 differ,
        // which matches Double.hashCode below.
        if (!Intrinsics.areEqual((Object) distance, (Object) other.distance)) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(route, other.route)) {
            return false;
        }
        if (!Intrinsics.areEqual(position, other.position)) {
            return false;
        }
        if (!Intrinsics.areEqual(direction, other.direction)) {
            return false;
        }
        if (!Intrinsics.areEqual(date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(time, other.time)) {
            return false;
        }
        return tripId == other.tripId;
    }

    @Override
    public final int hashCode() {
        // All six strings must be non-null here, though equals accepts nulls.
        int plateHash = plate.hashCode();
        int distanceHash = Double.hashCode(distance);
        int typeHash = Integer.hashCode(type);
        int routeHash = route.hashCode();
        int positionHash = position.hashCode();
        int directionHash = direction.hashCode();
        int dateHash = date.hashCode();
        int timeHash = time.hashCode();
        // Expands to
        // ((((((((plate*31+distance)*31+type)*31+route)*31+position)*31+direction)*31+date)*31+time)*31+tripId,
        // with each int product wrapping on overflow.
        return Integer.hashCode(tripId) + ((timeHash + ((dateHash + ((directionHash + ((positionHash + ((routeHash + ((typeHash + ((distanceHash + (plateHash * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // distance is appended as a double, so a distance of 12 appears as 12.0.
        StringBuilder builder = ErrorFormatter.startMessage("Kmtrajed(plac=").append(plate).append(", kmtra=").append(distance).append(", tipo=").append(type).append(", ruta=").append(route).append(", posi=").append(position).append(", dire=").append(direction).append(", fech=");
        String dateText = date;
        StringBuilder result = builder.append(dateText).append(", hora=").append(time).append(", idkmt=").append(tripId);
        return result.append(')').toString();
    }
}
