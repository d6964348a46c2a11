/*
 * Shows the discover home screen. If a fragment tagged "DiscoverHomeFragment" already exists, it
 * pops back to that screen's back stack entry; otherwise it adds the screen through a
 * DiscoverHomeTransaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class DiscoverHomeAction(val router: MainRouterImpl<*, *, *>) : () -> Unit {

    override fun invoke() {
        if (router.fragmentManager.findFragmentByTag("DiscoverHomeFragment").isNotNull()) {
            // Flag 0 pops every entry above the named one but keeps the named entry, so the
            // existing home screen comes back to the top.
            router.fragmentManager.popBackStackImmediate(
                "DiscoverHomeBackStackTag",
                0
            )
            return
        }

        router.fragmentManager.inTransactionAndAddToBackStack(
            "DiscoverHomeBackStackTag",
            DiscoverHomeTransaction(this)
        )
    }
}
