/*
 * Manages the mobile home fragment in the fragment manager passed to the base router. Every method
 * finds that fragment only by its tag, so the first show adds it, later shows unwind the stack
 * instead, and clearing removes whatever fragment holds the tag.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.mobilehome.ui.MobileHomeFragment
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.phoenixmainskeleton.routing.HomeRouterImpl
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction
import com.gardatix.phoenix.phoenixnavigation.util.safeClearBackStack

class MobileHomeRouterImpl(
    fragmentManager: FragmentManager
) : HomeRouterImpl(fragmentManager), MobileHomeRouter {

    override fun showHome() {
        if (fragmentManager.findFragmentByTag(MobileHomeFragment.TAG) == null) {
            fragmentManager inTransaction {
                add(HOME_CONTAINER_ID, MobileHomeFragment.newInstance(), MobileHomeFragment.TAG)
            }
        } else {
            // Home already exists, so this pops every back stack entry, not just the top one; the
            // pop is queued rather than run at once.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun clearHome() {
        fragmentManager.findFragmentByTag(MobileHomeFragment.TAG)?.let { mobileHomeFragment ->
            fragmentManager inTransaction {
                remove(mobileHomeFragment)
            }
        }
    }

    override fun clearBackStack() {
        fragmentManager.safeClearBackStack(MobileHomeFragment.TAG)
    }
}
