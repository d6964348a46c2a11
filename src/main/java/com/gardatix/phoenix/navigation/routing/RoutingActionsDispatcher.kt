/*
 * Sends routing actions; dispatchDistinct also passes an action id, and implementers decide what
 * to do with it.
 */
package com.gardatix.phoenix.navigation.routing

interface RoutingActionsDispatcher<out T : Router> {
    fun dispatch(routingAction: T.() -> Unit)
    fun dispatchDistinct(actionId: String, routingAction: T.() -> Unit)
}
