// Stand-in for the sign-in client's options (a Google service, not rebuilt): holds their kind.
package shared

class ClientSignInOptions(val kind: Int)
