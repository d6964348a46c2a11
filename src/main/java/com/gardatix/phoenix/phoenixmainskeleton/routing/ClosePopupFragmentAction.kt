/*
 * Removes one given fragment from the router's fragment manager inside an inTransaction block with
 * a fade-out exit animation, packaged as a reusable no-argument action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction

class ClosePopupFragmentAction(private val fragment: Fragment, private val router: MainRouterImpl<*, *, *>) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransaction {
            applyFadeOutExitAnimation()
            remove(fragment)
        }
    }
}
