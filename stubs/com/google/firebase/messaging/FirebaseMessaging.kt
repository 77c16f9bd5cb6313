// Stand-in for Firebase Messaging, a Google service that can't be had here: a token request
// is counted and fails as the unreachable service would.
package com.google.firebase.messaging

import java.io.IOException

class FirebaseMessaging private constructor() {
    var tokenRequests = 0

    val token: r2.o
        get() {
            tokenRequests++
            return r2.o(null, IOException("SERVICE_NOT_AVAILABLE"))
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
