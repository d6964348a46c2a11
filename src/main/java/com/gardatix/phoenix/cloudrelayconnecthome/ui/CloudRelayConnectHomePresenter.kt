/*
 * Drives the screen that connects to a home through the cloud relay, building on the shared
 * claim-home presenter. When homeId is set, onStart loads that home once and registers a
 * view-state change that fills the edit title, subtitle and initial values, before the base start
 * runs. connectToHome waits briefly, reads the saved home list once, and checks for a home with
 * the same non-blank local or remote address. When adding a new home, such a match raises a
 * confirmation popup first. Otherwise, or after confirming, it hands off to the base connect.
 */
package com.gardatix.phoenix.cloudrelayconnecthome.ui

import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslations
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomePresenter
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeViewState
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.claimhomeskeleton.usecase.QuerySelectedDiscoverInfo
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslations
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton

import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Single.timer emits once after this many milliseconds, and only then is the home list read in
 * connectToHome.
 */
private const val HOME_CHECK_DELAY_MILLISECONDS = 300L

class CloudRelayConnectHomePresenter(
    private val homeId: Int?,
    private val queryHome: QueryHome,
    private val claimHomeTranslations: ClaimHomeTranslations,
    private val homeTranslations: HomeTranslations,
    private val queryHomes: QueryHomes,
    private val homeImageInvalidator: HomeImageInvalidator,
    upsertHome: UpsertHome,
    queryHouseInformation: QueryHouseInformation,
    connectToPyng: ConnectToPyng,
    safeDisconnectFromPyng: SafeDisconnectFromPyng,
    selectedDiscoverInfo: QuerySelectedDiscoverInfo,
    queryPyngAuthenticationFailedEvents: QueryPyngAuthenticationFailedEvents
) : ClaimHomePresenter<MobileRouter>(
    upsertHome,
    queryHouseInformation,
    connectToPyng,
    safeDisconnectFromPyng,
    selectedDiscoverInfo,
    claimHomeTranslations,
    queryPyngAuthenticationFailedEvents
), CloudRelayConnectHomeContract.Presenter {

    override fun onStart() {
        homeId?.let {
            // Only the first emission is used, and Home.EMPTY is filtered out, so a missing home
            // produces no view-state change.
            query(queryHome.invoke(it)
                .take(1)
                .filter { home -> home != Home.EMPTY }
                .map { home ->
                    val function: ClaimHomeViewState.() -> Unit = {
                        homeId = home.id
                        title = claimHomeTranslations.titleEdit(home.friendlyNameOrLocation)
                        subtitle = claimHomeTranslations.subtitleEdit()
                        initialViewState = initialViewState.set(toInitialClaimHomeViewState(home))
                    }
                    return@map function
                })
        }

        // Called after the edit query is passed to query(), so that query is registered before the
        // base start logic runs.
        super.onStart()
    }

    override fun connectToHome(homeViewInfo: HomeViewInfo) {
        // firstOrError takes the list's first emission; if the stream completes without one, the
        // error goes to logError and no connect happens.
        addDisposable(Single.timer(HOME_CHECK_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS)
            .flatMap { queryHomes.invoke().firstOrError() }
            .subscribe(
                Consumer { homeList ->
                    val isHomeListEmpty = homeList.isEmpty()
                    // Example: a saved home with local host-a matches entered info with local
                    // host-a even if the remote hosts differ.
                    val isHomeAlreadyPresent = homeList.any { areHomeIpAddressesTheSame(it, homeViewInfo) }

                    onConnectAction(homeViewInfo, isHomeListEmpty, isHomeAlreadyPresent)
                },
                ::logError
            ))
    }

    /**
     * A blank entered value never matches, so two homes that both have an empty remote host are
     * not counted as the same unless their local hosts match.
     */
    private fun areHomeIpAddressesTheSame(home: Home, homeViewInfo: HomeViewInfo): Boolean =
            (home.localIpAddressOrHostname == homeViewInfo.localIpAddressOrHostname &&
                    homeViewInfo.localIpAddressOrHostname.isNotBlank()) ||
                    (home.remoteIpAddressOrHostname == homeViewInfo.remoteIpAddressOrHostname &&
                            homeViewInfo.remoteIpAddressOrHostname.isNotBlank())

    private fun onConnectAction(homeViewInfo: HomeViewInfo,
                                isHomeListEmpty: Boolean,
                                isHomeAlreadyPresent: Boolean) {
        // Callbacks given to the base connect in both branches: the first opens the advanced
        // password screen with true, the second closes this screen.
        val routingActions = listOf<() -> Unit>(
                { dispatchRoutingAction { it.showCloudRelayAdvancedPassword(true) } },
                { dispatchRoutingAction { it.closeCloudRelayConnectHome() } }
        )
        // As on the add-home screen: a home with the same address asks first, and a new home
        // beside others refreshes the home images.
        if (isHomeAlreadyPresent && homeId == null) {
            showHomeAlreadyPresentWarning(homeViewInfo, routingActions)
        } else {
            if (!isHomeListEmpty) homeImageInvalidator.invalidate()
            super.connectToHome(homeViewInfo, routingActions)
        }
    }

    private fun showHomeAlreadyPresentWarning(homeViewInfo: HomeViewInfo, routingActions: List<() -> Unit>) {
        // Cancel only calls back() and never connects. OK closes the popup, invalidates images
        // without an emptiness check, because a matching home means the list has at least one
        // entry, and then connects.
        dispatchRoutingAction { router ->
            router.showPopupMessage(
                PopupMessage(
                    claimHomeTranslations.sameHomeWarningTitle(),
                    PopupMessageButton.RegularPopupMessageButton(title = homeTranslations.cancel(), action = { back() }),
                    PopupMessageButton.WarningPopupMessageButton(title = homeTranslations.ok(), action = {
                        dispatchRoutingAction { it.closePopup() }
                        homeImageInvalidator.invalidate()
                        super.connectToHome(homeViewInfo, routingActions)
                    })
                )
            )
        }
    }
}
