package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.navigation.routing.BackPropagatingRouter
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import timber.log.Timber

abstract class HomeRouterImpl(fragmentManager: FragmentManager) : BackPropagatingRouter(fragmentManager), HomeRouter {

    protected val HOME_CONTAINER_ID = R.id.fragmentHomeContainer

    override fun showClimates() {
        Timber.w("showClimates: screen not in the build")
    }

    override fun showCameras() {
        Timber.w("showCameras: screen not in the build")
    }

    /**
     * This router always throws here; back navigation must go through BackPropagatingRouter's own
     * handling.
     */
    override fun goBack() {
        throw IllegalAccessException("Handling going back should be handled with BackPropagatingRouter")
    }
}
