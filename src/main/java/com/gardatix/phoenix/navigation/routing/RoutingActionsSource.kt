/*
 * Registers the consumer meant to receive routing actions, and removes that same consumer again
 * when passed to unset.
 */
package com.gardatix.phoenix.navigation.routing

interface RoutingActionsSource<T : Router> {
    fun setActiveRoutingActionConsumer(routingActionConsumer: RoutingActionConsumer<T>)
    fun unsetRoutingActionConsumer(routingActionConsumer: RoutingActionConsumer<T>)
}
