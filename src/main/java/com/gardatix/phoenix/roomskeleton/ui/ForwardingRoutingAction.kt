/*
 * Wraps a router callback in a class, so invoking it hands the given router straight to the
 * wrapped lambda.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class ForwardingRoutingAction(private val receiver: (MainRouter) -> Unit) : (MainRouter) -> Unit {
    override fun invoke(router: MainRouter) {
        return receiver(router)
    }
}
