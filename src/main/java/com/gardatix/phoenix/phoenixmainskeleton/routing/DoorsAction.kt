/*
 * A callable that, on invoke, passes a DoorsTransaction for this router to its fragment manager
 * under the "DoorsBackStack" tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class DoorsAction(val router: MainRouterImpl<*, *, *>) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("DoorsBackStack", DoorsTransaction(this))
    }
}
