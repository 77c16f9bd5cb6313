/*
 * Checks that every DefaultSignInOptions instance equals the shared INSTANCE and shares its hash
 * code. It also checks that the default client options already exist once SignInConstants is
 * loaded.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class SignInOptionsTest {

    @Test
    public void defaultOptionsAreAllEqualWithOneHash() {
        DefaultSignInOptions other = new DefaultSignInOptions();
        assertEquals(DefaultSignInOptions.INSTANCE, other);
        assertEquals(DefaultSignInOptions.INSTANCE.hashCode(), other.hashCode());
        // Any object that isn't a DefaultSignInOptions is unequal.
        assertNotEquals(DefaultSignInOptions.INSTANCE, new Object());
    }

    @Test
    public void defaultClientOptionsAreBuiltWhenTheClassLoads() {
        // Merely reading the static field triggers class loading, so a non-null value shows it was
        // built in the static initializer.
        assertNotNull(SignInConstants.DEFAULT_OPTIONS);
    }
}
