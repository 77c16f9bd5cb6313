// Stand-ins for the sign-in API's option and client interfaces (a Google service, not rebuilt).
package api

/** Options handed to a sign-in API. */
interface ApiOptions

/** A client of a sign-in API. */
interface ApiClient
