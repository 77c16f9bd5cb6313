// Stand-in for Firebase's analytics connector registrar: its factory makes a connector over the
// component container it is given.
package com.google.firebase.analytics.connector.internal

import com.google.firebase.components.ComponentContainer

object AnalyticsConnectorRegistrar {
    class Connector(val container: ComponentContainer)

    fun `_lambda$getComponents$0`(container: ComponentContainer): Any = Connector(container)
}
