/*
 * An ApiClient type for sign-in that adds no members of its own.
 */
package app.signin;

import api.ApiClient;

public interface SignInOptions extends ApiClient {
}
