/*
 * Drives a screen for switching between homes: on start it combines the latest home list with the
 * active home into an update applied to the view state. A separate watcher routes back to the
 * landing screen the first time the home list is empty. The remaining methods send routing actions
 * for adding a home or closing the app.
 */
package com.gardatix.phoenix.homeswitcher.ui.homeswitcher

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslations
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homeswitcher.ui.HomeViewModel
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class HomeSwitcherPresenter(
        private val queryHomes: QueryHomes,
        private val queryActiveHome: QueryActiveHome,
        private val homeTranslations: HomeTranslations)
    : BasePresenter<HomeSwitcherContract.View, HomeSwitcherViewState, MobileRouter>(),
        HomeSwitcherContract.Presenter {
    override fun initialViewState(): HomeSwitcherViewState {
        return HomeSwitcherViewState(emptyList(), -1, Box.empty())
    }

    override fun onStart() {
        val homes = queryHomes()
        val activeHome = queryActiveHome()

        // combineLatest emits nothing until both streams have produced a value, then re-emits with
        // the latest pair whenever either changes.
        val flowable = Flowable.combineLatest<List<Home>, Home, (HomeSwitcherViewState) -> Unit>(
                homes,
                activeHome,
                BiFunction(this::toViewModels))

        query(flowable)

        // Go back to the landing screen once there are no homes left
        val disposable = queryHomes()
                .filter { it.isEmpty() }
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe({ dispatchRoutingAction { it.returnToLandingScreen() } }, {logError(it)})

        // firstOrError ends the watcher after the first empty list, so the landing route fires at
        // most once; if the homes stream completes without an empty list, the resulting error is
        // only logged.
        addDisposable(disposable)
    }

    override fun openAddNewHome() {
        dispatchRoutingAction {
            // Each option dispatches its own routing action only when the user picks it.
            it.showFeatureMore(arrayOf(FeatureMoreCategory(
                homeTranslations.addNewHome(),
                listOf<FeatureMoreAction>(
                    FeatureMoreAction.LeftFeatureMoreAction(
                        homeTranslations.discoverHome(),
                        { dispatchRoutingAction { router -> router.showDiscoverHome() }}),
                    FeatureMoreAction.LeftFeatureMoreAction(
                        homeTranslations.addManually(),
                        { dispatchRoutingAction { router -> router.showClaimHomeThrottled() }})))
            ))
        }
    }

    override fun closeApplication() {
        dispatchRoutingAction { it.closeApplication() }
    }

    /**
     * Returns a mutation to apply to the current state rather than a new state object.
     */
    private fun toViewModels(homes:List<Home>, activeHome:Home): (HomeSwitcherViewState) -> Unit =
            { viewState ->
                viewState.homeViewModels = homes.map {
                    // A null serial number becomes an empty string.
                    HomeViewModel(
                            homeId = it.id,
                            title = it.friendlyNameOrLocation,
                            imageKey = it.primaryImageKey,
                            isActive = it.id == activeHome.id,
                            serialNumber = it.serialNumber?: "")
                }

                if (activeHome.id != viewState.activeHomeId) {
                    // The position is written only when the active id changes, so a refreshed list
                    // keeps the current position. With homes [A, B, C] and B newly active, the
                    // position becomes 1; indexOf gives -1 if the active home is not in the list.
                    viewState.activeHomePosition.set(homes.indexOf(activeHome))
                    viewState.activeHomeId = activeHome.id
                }
            }
}
