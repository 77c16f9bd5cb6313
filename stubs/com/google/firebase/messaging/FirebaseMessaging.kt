// Stand-in for Firebase Messaging, a Google service that can't be had here: a token request
// is counted and fails as the unreachable service would.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseMessaging private constructor() {
    var tokenRequests = 0

    val token: Task
        get() {
            tokenRequests++
            return Task(null, IOException("SERVICE_NOT_AVAILABLE"))
        }

    companion object {
        private val instance = FirebaseMessaging()

        /**
         * Unlike Firebase's, this never requires an initialized default app.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
