/*
 * Runs the mobile claim-home screen: it can prefill the screen to edit an existing home and
 * decides how a connection to a home proceeds. When a home id is given, onStart reads that home
 * once and queues a view-state change before the base presenter starts. connectToHome waits
 * briefly, reads the current home list once and picks one of three paths: first-time setup, a
 * duplicate-home warning, or a plain connect. Each path passes super.connectToHome a list of
 * routing actions, and the warning's OK button runs the same steps as the plain connect.
 */
package com.gardatix.phoenix.mobileclaimhome.ui

import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslations
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomePresenter
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeViewState
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.claimhomeskeleton.usecase.QuerySelectedDiscoverInfo
import com.gardatix.phoenix.core.extension.isNull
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
 * Wait applied in connectToHome before the home list is read.
 */
private const val HOME_CHECK_DELAY_MILLISECONDS: Long = 300

/**
 * homeId switches onStart into edit mode when non-null, and it also decides whether
 * onConnectAction may show the duplicate-home warning.
 */
class MobileClaimHomePresenter(
    private val homeId: Int?,

    private val queryHome: QueryHome,

    val claimHomeTranslations: ClaimHomeTranslations,
    val homeTranslations: HomeTranslations,
    private val queryHomes: QueryHomes,
    val homeImageInvalidator: HomeImageInvalidator,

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
    claimHomeTranslations, queryPyngAuthenticationFailedEvents
),
    MobileClaimHomeContract.Presenter {
    override fun onStart() {
        if (homeId != null) {
            // take(1) reacts only to the first emitted home, and filter drops Home.EMPTY, so an
            // unknown id leaves the view state unchanged. map turns the home into a function that
            // mutates the ClaimHomeViewState passed to it.
            query(queryHome(homeId)
                .take(1)
                .filter { it != Home.EMPTY }
                .map { home ->
                    { vs: ClaimHomeViewState ->
                        vs.apply {
                            this.homeId = home.id
                            title = claimHomeTranslations.titleEdit(home.friendlyNameOrLocation)
                            subtitle = claimHomeTranslations.subtitleEdit()
                            initialViewState = initialViewState.set(toInitialClaimHomeViewState(home))
                        }
                    }
                })
        }

        super.onStart()
    }

    override fun connectToHome(homeViewInfo: HomeViewInfo) {
        // firstOrError makes a home stream that completes without emitting go to logError, and in
        // that case no connect happens. The subscription is registered with addDisposable so it is
        // tracked together with the presenter's other work.
        addDisposable(Single.timer(HOME_CHECK_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS)
            .flatMap { queryHomes().firstOrError() }
            .subscribe(Consumer<List<Home>>{ homeList ->
                onConnectAction(
                    homeViewInfo,
                    isHomeListEmpty = homeList.isEmpty(),
                    isHomeAlreadyPresent = homeList.any { it.areHomeIpAddressesTheSame(homeViewInfo) }
                )
            }, this::logError))
    }

    /**
     * True when the local address, or else the remote one, is equal and non-blank on the incoming
     * info. Blank values are excluded, so two homes that both have "" as local address do not
     * count as duplicates. If only the remote hosts are equal and non-blank, the result is still
     * true.
     */
    private fun Home.areHomeIpAddressesTheSame(homeViewInfoToCompare: HomeViewInfo) = (
            this.localIpAddressOrHostname == homeViewInfoToCompare.localIpAddressOrHostname &&
                    !homeViewInfoToCompare.localIpAddressOrHostname.isBlank()
    ) ||
            (
                    this.remoteIpAddressOrHostname == homeViewInfoToCompare.remoteIpAddressOrHostname &&
                            !homeViewInfoToCompare.remoteIpAddressOrHostname.isBlank()
            )

    /**
     * The empty-list check comes first, so with no saved homes neither the duplicate check nor the
     * image invalidation runs. In edit mode (homeId set), a matching address falls through to the
     * plain connect branch.
     */
    private fun onConnectAction(
        homeViewInfo: HomeViewInfo,
        isHomeListEmpty: Boolean,
        isHomeAlreadyPresent: Boolean
    ) {
        // if the home list is empty it means we are doing first time setup
        if (isHomeListEmpty) {
            // First setup passes three routing actions: close onboarding, show the throttled home
            // switcher, and show the home screens.
            super.connectToHome(
                homeViewInfo, listOf(
                    { dispatchRoutingAction(MobileRouter::closeOnBoardingScreens) },
                    { dispatchRoutingAction(MobileRouter::showHomeSwitcherThrottled) },
                    { dispatchRoutingAction(MobileRouter::showHomeScreens) }
                )
            )
        } else if (isHomeAlreadyPresent && homeId.isNull()) {
            // when homeId is not null, home is from Edit Home Screen.
            showHomeAlreadyPresentWarning(homeViewInfo = homeViewInfo)
        } else {
            // The home image cache is invalidated before connecting to an existing set of homes.
            // The only routing action is closing onboarding.
            homeImageInvalidator.invalidate()
            super.connectToHome(
                homeViewInfo, listOf(
                    { dispatchRoutingAction(MobileRouter::closeOnBoardingScreens) },
                )
            )
        }
    }

    private fun showHomeAlreadyPresentWarning(homeViewInfo: HomeViewInfo) {
        // Cancel calls back(). OK closes the popup and then repeats the plain connect from
        // onConnectAction's last branch.
        dispatchRoutingAction { router ->
            router.showPopupMessage(
                PopupMessage(
                    claimHomeTranslations.sameHomeWarningTitle(),
                    PopupMessageButton.RegularPopupMessageButton(
                        title = homeTranslations.cancel(),
                        action = { back() }
                    ),
                    PopupMessageButton.WarningPopupMessageButton(title = homeTranslations.ok(),
                        action = {
                            dispatchRoutingAction { it.closePopup() }
                            homeImageInvalidator.invalidate()
                            super.connectToHome(
                                homeViewInfo, listOf(
                                    { dispatchRoutingAction(MobileRouter::closeOnBoardingScreens) },
                                )
                            )
                        })
                )
            )
        }
    }
}
