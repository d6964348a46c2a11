package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.phoenixmainskeleton.routing.HomeRouterImpl
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction
import com.gardatix.phoenix.phoenixnavigation.util.safeClearBackStack
import timber.log.Timber

class MobileHomeRouterImpl(
    fragmentManager: FragmentManager
) : HomeRouterImpl(fragmentManager), MobileHomeRouter {

    override fun showHome() {
        Timber.w("showHome: screen not in the build")
    }

    override fun clearHome() {
        Timber.w("clearHome: screen not in the build")
    }

    override fun clearBackStack() {
        Timber.w("clearBackStack: screen not in the build")
    }
}
