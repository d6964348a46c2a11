package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.phoenixmainskeleton.routing.RoomsRouterImpl
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import timber.log.Timber

class MobileRoomsRouterImpl(
    fragmentManager: FragmentManager
) : RoomsRouterImpl(fragmentManager), MobileRoomsRouter {

    override fun showRoom(roomId: Int) {
        Timber.w("showRoom: screen not in the build")
    }
}
