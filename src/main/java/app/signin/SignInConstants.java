/*
 * Builds DEFAULT_OPTIONS once, when the class loads, in a static initializer that also creates two
 * Scope objects.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import shared.ClientSignInOptions;

public abstract class SignInConstants {

    public static final ClientSignInOptions DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = new ClientSignInOptions(1);
        new ClientSignInOptions(2);
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
