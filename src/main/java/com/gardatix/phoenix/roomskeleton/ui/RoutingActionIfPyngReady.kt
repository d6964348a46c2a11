/*
 * Gates a routing action on a readiness flag: true yields the held Maybe, and false yields an
 * empty Maybe, so nothing routes.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class RoutingActionIfPyngReady(private val maybe: Maybe<((MainRouter) -> Unit)>) : Function<Boolean, Maybe<((MainRouter) -> Unit)>> {
    override fun apply(ready: Boolean): Maybe<((MainRouter) -> Unit)> {
        return if (ready) maybe else Maybe.empty()
    }

}
