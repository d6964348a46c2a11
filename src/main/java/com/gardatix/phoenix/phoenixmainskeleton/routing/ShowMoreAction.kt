/*
 * Holds withPopBack fixed at construction and forwards it to showMore on whichever MoreRouter this
 * function is later applied to.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

/**
 * Calls [showMore][MoreRouter.showMore] on the given router.
 */
internal class ShowMoreAction(private val withPopBack: Boolean) : Function1<MoreRouter, Unit> {
    override fun invoke(router: MoreRouter) {
        router.showMore(withPopBack)
    }
}
