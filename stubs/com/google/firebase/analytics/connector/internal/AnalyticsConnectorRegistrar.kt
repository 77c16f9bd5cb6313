// Stand-in for Firebase's analytics connector registrar: its factory makes a connector over the
// component container it is given.
package com.google.firebase.analytics.connector.internal

object AnalyticsConnectorRegistrar {
    class Connector(val container: u3.s_2)

    fun `_lambda$getComponents$0`(container: u3.s_2): Any = Connector(container)
}
