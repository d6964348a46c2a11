/*
 * Takes routing actions written as lambdas that run with a router of type T as receiver.
 */
package com.gardatix.phoenix.navigation.routing

interface RoutingActionConsumer<T : Router> {
    fun onRoutingAction(routingAction: T.() -> Unit)
}
