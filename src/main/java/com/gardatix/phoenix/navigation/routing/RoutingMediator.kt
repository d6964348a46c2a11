/*
 * Combines the dispatcher and source sides for one router type T in a single interface.
 */
package com.gardatix.phoenix.navigation.routing

interface RoutingMediator<T : Router> : RoutingActionsDispatcher<T>, RoutingActionsSource<T>
