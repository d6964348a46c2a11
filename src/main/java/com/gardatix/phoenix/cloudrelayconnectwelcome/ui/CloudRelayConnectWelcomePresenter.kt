/*
 * Drives the cloud relay welcome screen. On start it merges the current user, the active home and
 * the relay-support flag into the view state. When opened with no start action, it also shows a
 * popup about the cached member's devices. The button handlers read the latest view state to pick
 * a route: discover a home when none is active, the advanced password screen when relay is
 * supported, or a warning popup otherwise. All navigation goes through dispatchRoutingAction.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.ui

import com.gardatix.phoenix.cloudrelayconnectwelcome.translations.CloudRelayConnectWelcomeTranslations
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeContract.StartAction
import com.gardatix.phoenix.cloudrelayconnectwelcome.usecase.QueryIsCloudRelaySupported
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCurrentUserInfo
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import io.reactivex.Completable
import io.reactivex.Flowable
import timber.log.Timber

class CloudRelayConnectWelcomePresenter(
    private val startAction: StartAction,
    private val queryCurrentUserInfo: QueryCurrentUserInfo,
    private val queryActiveHome: QueryActiveHome,
    private val queryIsCloudRelaySupported: QueryIsCloudRelaySupported,
    private val cloudRelayConnectWelcomeTranslations: CloudRelayConnectWelcomeTranslations,
    private val queryCachedMemberInfo: QueryCachedMemberInfo,
    private val commonIcons: CommonIcons,
    private val commonTranslations: CommonTranslations,
) :
    BasePresenter<CloudRelayConnectWelcomeContract.View, CloudRelayConnectWelcomeViewState, MobileRouter>(),
    CloudRelayConnectWelcomeContract.Presenter {

    /**
     * A home id of 0 means no active home, and clickClaimMyHome and executeNotNowAction test for
     * it. Until the combined query first emits, the state therefore reads as having no home and no
     * relay support.
     */
    override fun initialViewState(): CloudRelayConnectWelcomeViewState =
        CloudRelayConnectWelcomeViewState(userName = "", homeId = 0, isCloudRelaySupported = false)

    override fun onStart() {
        val currentUserInfoFlowable = queryCurrentUserInfo()
        val activeHomeFlowable = queryActiveHome()
        val isCloudRelaySupportedFlowable = queryIsCloudRelaySupported()
        // combineLatest emits only after each of the three sources has emitted at least once.
        // After that it emits again on every later emission from any of them, each time passing
        // query a lambda built from the latest triple.
        val combineFlowable = Flowable.combineLatest(
            currentUserInfoFlowable,
            activeHomeFlowable,
            isCloudRelaySupportedFlowable,
        ) { cloudCurrentUserModel, home, isCloudRelaySupported ->
            toViewStateAction(cloudCurrentUserModel, home, isCloudRelaySupported)
        }
        query(combineFlowable)

        // The member-info popup is shown only for the NONE start action, which is the same case in
        // which back closes the whole application.
        if(startAction == StartAction.NONE) {
            queryCachedMemberInfo()
                .filter {
                    // The DEFAULT model is dropped so it never produces a popup. A model whose
                    // device list is empty still passes, but neither branch below shows anything
                    // for it.
                    it != CloudMemberInfoModel.DEFAULT
                }.map {
                    // Example: one device named X gives the homeReady(X) title with count 1, which
                    // shows a Connect button. Three devices give homesReady(3) with count 3, which
                    // shows a View button.
                    if (it.cloudDeviceModelList.size == 1) {
                        showPopupMessage(commonTranslations.homeReady(it.cloudDeviceModelList.first().deviceName), 1)
                    } else if (it.cloudDeviceModelList.size > 1) {
                        showPopupMessage(
                            commonTranslations.homesReady(it.cloudDeviceModelList.size),
                            it.cloudDeviceModelList.size
                        )
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                }, {
                    // Errors are only logged. The subscription is handed to addDisposable either
                    // way.
                    Timber.e(it, "Error while calling queryCachedMemberInfo")
                }).let { addDisposable(it) }
        }
    }

    /**
     * Builds a lambda that writes the three values into whatever view state it is given, instead
     * of creating a new state object.
     */
    private fun toViewStateAction(
        cloudCurrentUserModel: CloudCurrentUserModel,
        home: Home,
        isCloudRelaySupported: Boolean,
    ): (CloudRelayConnectWelcomeViewState) -> Unit = { viewState ->
        viewState.userName = cloudCurrentUserModel.name
        viewState.homeId = home.id
        viewState.isCloudRelaySupported = isCloudRelaySupported
    }

    override fun disableClaimMyHome() {
        Timber.i("This feature is coming")
    }

    /**
     * withViewState supplies the state, and the routing decision runs inside
     * Completable.fromAction rather than immediately.
     */
    override fun clickClaimMyHome() = withViewState { viewState ->
        Completable.fromAction {
            // The order of checks matters: a missing home wins over the support flag. For example,
            // homeId 0 with support true still opens the discover screen.
            if (viewState.homeId == 0) {
                dispatchRoutingAction { it.showCloudRelayDiscoverHome() }
            } else if(viewState.isCloudRelaySupported) {
                dispatchRoutingAction { it.showCloudRelayAdvancedPassword(true) }
            } else
            {
                dispatchRoutingAction { mainRouter ->
                    mainRouter.showPopupMessage(
                        PopupMessage(
                            cloudRelayConnectWelcomeTranslations.warningTitle(),
                            PopupMessageButton.BoldPopupMessageButton(cloudRelayConnectWelcomeTranslations.warningOk()) {
                                // The OK button only closes the warning and takes no route.
                                dismissPopup()
                            },
                            iconId = commonIcons.warning(),
                            subtitle = cloudRelayConnectWelcomeTranslations.warningSubtitle(),
                        )
                    )
                }
            }
        }
    }

    override fun executeNotNowAction() = withViewState { viewState ->
        Completable.fromAction {
            // The screen is closed in every case. Only when homeId is 0 is the landing screen
            // shown after it.
            dispatchRoutingAction { it.closeCloudRelayConnectWelcome() }
            if (viewState.homeId == 0) {
                dispatchRoutingAction { it.showLandingScreen() }
            }
        }
    }

    override fun back() {
        // With NONE, back closes the application. Any other start action only closes this screen.
        if(startAction == StartAction.NONE) {
            routingActionsDispatcher.dispatch { closeApplication() }
        } else {
            dispatchRoutingAction { it.closeCloudRelayConnectWelcome() }
        }
    }

    private fun showPopupMessage(title: String, homeCount: Int) {
        // Any open popup is closed before the new one is dispatched.
        dismissPopup()
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    title = title,
                    leftButton = PopupMessageButton.RegularPopupMessageButton(
                        title = if (homeCount == 1) commonTranslations.connect() else commonTranslations.view(),
                    ) {
                        // A tap closes the popup and this screen, then routes by count. A count of
                        // 1 goes to the home screens, and a larger count goes to the home
                        // switcher.
                        dismissPopup()
                        dispatchRoutingAction {
                            it.closeCloudRelayConnectWelcome()
                        }
                        if (homeCount == 1) {
                            dispatchRoutingAction {
                                it.showHomeScreens()
                            }
                        } else {
                            dispatchRoutingAction {
                                it.showHomeSwitcherImmediate()
                            }
                        }
                    }
                )
            )
        }
    }

    /**
     * Shared by the device popup, its button and the warning's OK button to close the current
     * popup through the router.
     */
    private fun dismissPopup() = dispatchRoutingAction { mainRouter ->
        mainRouter.closePopup()
    }
}
