/*
 * Holds one Kmtraje reference, fixed at construction.
 */
package app.listeners;

import com.sys27.envakmovil2.Kmtraje;

public final class KmtrajeHolder {
    public final Kmtraje kmtraje;

    public KmtrajeHolder(Kmtraje kmtraje) {
        this.kmtraje = kmtraje;
    }
}
