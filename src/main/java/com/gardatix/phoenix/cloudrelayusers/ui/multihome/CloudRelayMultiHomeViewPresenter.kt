/*
 * Builds the display state for the home with id homeId from four streams: the active home, the
 * home list, whether that home's image is cached, and whether the connection is local. Once every
 * stream has emitted, each new value from any of them yields a function that puts a fresh view
 * model into the view state, and that function is passed to the base presenter's query.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.multihome

import com.gardatix.phoenix.core.extension.takeOne
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsHomeImageCached
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal

import io.reactivex.Flowable

class CloudRelayMultiHomeViewPresenter(private val homeId: Int,
                                       private val queryActiveHome: QueryActiveHome,
                                       private val queryIsHomeImageCached: QueryIsHomeImageCached,
                                       private val queryHomes: QueryHomes,
                                       private val queryIsConnectionLocal: QueryIsConnectionLocal) :
        BasePresenter<CloudRelayMultiHomeContract.View, CloudRelayMultiHomeViewState, MobileRouter>(),
        CloudRelayMultiHomeContract.Presenter {

    override fun initialViewState(): CloudRelayMultiHomeViewState {
        // Holds id -1 and empty text until the first combined emission replaces the model.
        return CloudRelayMultiHomeViewState(CloudRelayMultiHomeViewModel(-1, "", "", false))
    }

    override fun onStart() {
        val activeHome = queryActiveHome()

        val currentHome = queryHomes()
                .map { homes -> homes.firstOrNull { it.id == homeId } ?: Home.EMPTY }
                .filter(Home::isNotEmpty)

        val isHomeImageCached = queryIsHomeImageCached(homeId).takeOne()

        val isLocal = queryIsConnectionLocal()

        query(Flowable.combineLatest(activeHome,
                currentHome,
                isHomeImageCached,
                isLocal,
                ::toViewStateAction))
    }

    /**
     * isActive is true only when the active home's id equals homeId; connectivity is true if local
     * or cloud-reachable, so local false with cloud true gives true.
     */
    private fun toViewStateAction(activeHome: Home,
                                  currentHome: Home,
                                  isHomeImageCached: Boolean,
                                  isLocal: Boolean): (CloudRelayMultiHomeViewState) -> Unit {
        return { viewState ->
            viewState.cloudRelayMultiHomeViewModel = CloudRelayMultiHomeViewModel(currentHome.id,
                    currentHome.friendlyNameOrLocation,
                    currentHome.primaryImageKey,
                    activeHome.id == currentHome.id,
                    isHomeImageCached,
                    isHomeConnectivityStatus = isLocal || currentHome.cloudReachabilityStatus)
        }
    }
}
