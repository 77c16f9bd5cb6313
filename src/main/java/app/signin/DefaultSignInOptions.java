/*
 * Provides a shared INSTANCE of ApiOptions whose equality ignores state. equals is true for any
 * two DefaultSignInOptions, and hashCode hashes a fixed array, so every instance gets the same
 * hash.
 */
package app.signin;

import java.util.Arrays;

import api.ApiOptions;

import core.ObjectsUtil;

public final class DefaultSignInOptions implements ApiOptions {

    public static final DefaultSignInOptions INSTANCE = new DefaultSignInOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DefaultSignInOptions)) {
            return false;
        }
        // Every optional value of the default options is unset, so each comparison is between nulls.
        return ObjectsUtil.equal(null, null) && ObjectsUtil.equal(null, null) && ObjectsUtil.equal(null, null)
                && ObjectsUtil.equal(null, null) && ObjectsUtil.equal(null, null);
    }

    /**
     * The array never changes, so the hash is a constant and agrees with equals, which treats
     * every instance as equal.
     */
    @Override
    public final int hashCode() {
        Boolean unset = Boolean.FALSE;
        return Arrays.hashCode(new Object[]{unset, unset, null, unset, unset, null, null, null, null});
    }
}
