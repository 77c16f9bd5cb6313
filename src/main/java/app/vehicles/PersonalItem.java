/*
 * Value type for one person row: an id, a name and a deleted flag, which PersonalPlacaAdapter
 * shows as text and uses to show or hide the logo. equals and hashCode cover all three fields.
 */
package app.vehicles;

import kotlin.jvm.internal.Intrinsics;

import app.errors.ErrorFormatter;

public final class PersonalItem {

    public final String id;
    public final String personName;
    public final int deleted;

    public PersonalItem(int deleted, String id, String personName) {
        this.id = id;
        this.personName = personName;
        this.deleted = deleted;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PersonalItem)) {
            return false;
        }
        PersonalItem other = (PersonalItem) object;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(personName, other.personName)) {
            return false;
        }
        return deleted == other.deleted;
    }

    @Override
    public final int hashCode() {
        // id and personName must be non-null here, though equals accepts nulls. Example: id "a"
        // (97), name "b" (98) and deleted 1 give (97*31+98)*31+1 = 96256.
        int idHash = id.hashCode();
        int nameHash = personName.hashCode();
        return Integer.hashCode(deleted) + ((nameHash + (idHash * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ErrorFormatter.startMessage("Personad(idp=").append(id).append(", nmb=");
        String nameText = personName;
        StringBuilder result = builder.append(nameText).append(", del=").append(deleted);
        return result.append(')').toString();
    }
}
