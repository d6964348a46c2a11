/*
 * Opens the climates and cameras screens inside the home container view and records each step on
 * the back stack. Each show method adds the new fragment over the current one, without replacing
 * it, using the same four animations. Back navigation is left to BackPropagatingRouter.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.cameras.ui.CamerasFragment

import com.gardatix.phoenix.climates.ui.ClimatesFragment
import com.gardatix.phoenix.navigation.routing.BackPropagatingRouter
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import timber.log.Timber

abstract class HomeRouterImpl(fragmentManager: FragmentManager) : BackPropagatingRouter(fragmentManager), HomeRouter {

    protected val HOME_CONTAINER_ID = R.id.fragmentHomeContainer

    override fun showClimates() {
        fragmentManager.inTransactionAndAddToBackStack {
            // The arguments are enter, exit, popEnter and popExit, so the last two play when this
            // back stack entry is popped.
            setCustomAnimations(R.anim.fragment_fade_in_and_translate, R.anim.fragment_fade_out_and_scale, R.anim.fragment_fade_in_and_scale, R.anim.fragment_fade_out_and_translate)
            add(HOME_CONTAINER_ID, ClimatesFragment.newInstance(), ClimatesFragment.TAG)
        }
    }

    override fun showCameras() {
        fragmentManager.inTransactionAndAddToBackStack {
            setCustomAnimations(R.anim.fragment_fade_in_and_translate, R.anim.fragment_fade_out_and_scale, R.anim.fragment_fade_in_and_scale, R.anim.fragment_fade_out_and_translate)
            add(HOME_CONTAINER_ID, CamerasFragment.newInstance(), CamerasFragment.TAG)
        }
    }

    /**
     * Always throws, so callers must go back through BackPropagatingRouter's handling instead.
     */
    override fun goBack() {
        throw IllegalAccessException("Handling going back should be handled with BackPropagatingRouter")
    }
}
