/*
 * Drives one home page of the switcher. onStart combines six sources into a HomeViewModel held in
 * the view state: the active home, this home's entry in the list, the image-cache flag, connection
 * locality, the cloud device model and the current user. openHome is gated by
 * openHomeDelayPublisher, which a timer flips after the initial delay. It then makes this home
 * active, connects to it and routes back to the home screens. The more menu offers edit and
 * delete. Delete reads the account type, email and device id from the current view state. It may
 * first remove the cloud member account, then switch the active home if needed, and finally remove
 * the home.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCurrentUserInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.RemoveMemberAccount
import com.gardatix.phoenix.core.extension.takeOne
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslations
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsHomeImageCached
import com.gardatix.phoenix.homelibskeleton.usecase.RemoveHome
import com.gardatix.phoenix.homelibskeleton.usecase.SetActiveHome
import com.gardatix.phoenix.homeswitcher.ui.HomeViewModel
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function6
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Milliseconds after onStart before openHome takes effect.
 */
private const val INITIAL_OPEN_HOME_DELAY = 400L

private const val ROLE_OWNER = "owner"

class HomeViewPresenter(
        private val homeId: Int,
        private val serialNumber: String,
        private val queryActiveHome: QueryActiveHome,
        private val queryIsHomeImageCached: QueryIsHomeImageCached,
        private val setActiveHome: SetActiveHome,
        private val connectToPyng: ConnectToPyng,
        private val queryHomes: QueryHomes,
        private val homeTranslations: HomeTranslations,
        private val removeHome: RemoveHome,
        private val queryCurrentUserInfo: QueryCurrentUserInfo,
        private val queryCloudDeviceModel: QueryCloudDeviceModel,
        private val queryIsConnectionLocal: QueryIsConnectionLocal,
        private val removeMemberAccount: RemoveMemberAccount,
        private val commonTranslations: CommonTranslations
) : BasePresenter<HomeViewContract.View, HomeViewViewState, MobileRouter>(), HomeViewContract.Presenter {
    // Stays true until the initial delay has passed; openHome does nothing while it is true.
    private val openHomeDelayPublisher = BehaviorProcessor.createDefault(true)

    /**
     * Holds the running delete chain, so that deleteHome can cancel one already in flight before
     * starting again.
     */
    private var removeHomeDisposable = Disposables.disposed()
    private var removeMemberAccountDisposable = Disposables.disposed()

    /**
     * The model the view renders before the first combined emission from onStart replaces it.
     */
    override fun initialViewState(): HomeViewViewState {
        return HomeViewViewState(
                HomeViewModel(-1, "", "", false, false))
    }

    /**
     * After the delay, publishes false so that later openHome calls proceed. The timer is added to
     * the presenter's disposables.
     */
    override fun onStart() {
        (Single.timer(INITIAL_OPEN_HOME_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(backgroundScheduler))
                .subscribe({ openHomeDelayPublisher.onNext(false) }, ::logError)
                .also(::addDisposable)

        val activeHomePublisher = queryActiveHome()
        // Reduces the home list to this page's home. The filter drops the EMPTY result, so a list
        // without this home, such as one emitted after deletion, produces no new model, and the
        // last one stays in place.
        val currentHomePublisher = queryHomes()
                .map { homes ->
                    homes.firstOrNull { it.id == homeId } ?: Home.EMPTY
                }
                .filter { it.isNotEmpty }
        val isHomeImageCachedPublisher = queryIsHomeImageCached(homeId).takeOne()
        // combineLatest emits only once all six sources have produced a value (the cloud ones give
        // their EMPTY model without a cloud account); each later change to the active home, the
        // home list or the connection's locality rebuilds the model.
        Flowable
                .combineLatest(activeHomePublisher,
                        currentHomePublisher,
                        isHomeImageCachedPublisher,
                        queryIsConnectionLocal(),
                        queryCloudDeviceModel(serialNumber),
                        queryCurrentUserInfo(),
                        Function6<Home, Home, Boolean, Boolean, CloudDeviceModel, CloudCurrentUserModel, (HomeViewViewState) -> Unit> { activeHome, currentHome, isHomeImageCached, isLocal, cloudDeviceModel, cloudCurrentUserModel ->
                            toViewStateAction(activeHome, currentHome, isHomeImageCached, isLocal, cloudDeviceModel, cloudCurrentUserModel)
                        })
                .query()

    }

    /**
     * Builds the model from the home data and cache flag alone, without the connectivity or cloud
     * fields.
     */
    private fun toViewStateAction(activeHome: Home,
                                  currentHome: Home,
                                  isHomeImageCached: Boolean
    ): (HomeViewViewState) -> Unit {
        return { viewState ->
            viewState.homeViewModel = HomeViewModel(
                    currentHome.id,
                    currentHome.friendlyNameOrLocation,
                    currentHome.primaryImageKey,
                    activeHome.id == currentHome.id,
                    isHomeImageCached
            )
        }
    }

    /**
     * The page counts as active when the active home's id equals this home's id. Connectivity is
     * true if the connection is local or the home reports cloud reachability. Email, role and
     * device id come from the cloud models, and deleteHomeInternally later uses them.
     */
    private fun toViewStateAction(activeHome: Home,
                                  currentHome: Home,
                                  isHomeImageCached: Boolean, isLocal: Boolean, cloudDeviceModel: CloudDeviceModel, cloudCurrentUserModel: CloudCurrentUserModel
    ): (HomeViewViewState) -> Unit {
        return { viewState ->

            viewState.homeViewModel = HomeViewModel(
                    currentHome.id,
                    currentHome.friendlyNameOrLocation,
                    currentHome.primaryImageKey,
                    activeHome.id == currentHome.id,
                    isHomeImageCached,
                    isLocal || currentHome.cloudReachabilityStatus,
                    emailId = cloudCurrentUserModel.email,
                    accountType = cloudDeviceModel.role,
                    deviceId = cloudDeviceModel.deviceId
            )
        }

    }

    /**
     * Reads a single snapshot of the home list to title the menu category with this home's name.
     * Edit routes to the edit screen for homeId. Delete reads the account type from the view state
     * at tap time and compares it with "owner" ignoring case, which decides whether the popup
     * shows the owner subtitle.
     */
    override fun openMore() {
        getCurrentHome()
                .subscribeOn(backgroundScheduler)
                .subscribe({ home ->
                    dispatchRoutingAction {
                        it.showFeatureMore(
                                arrayOf(FeatureMoreCategory(
                                        home.friendlyNameOrLocation,
                                        listOf(
                                                FeatureMoreAction.LeftFeatureMoreAction(homeTranslations.edit()) {
                                                    dispatchRoutingAction { router ->
                                                        router.showEditHome(homeId)
                                                    }
                                                },
                                                FeatureMoreAction.LeftFeatureMoreAction(homeTranslations.delete()) {
                                                    withViewState { homeViewViewState ->
                                                        Completable.fromAction {
                                                            var accountType = homeViewViewState.homeViewModel.getAccountType()
                                                            showDeletePopup(home.friendlyNameOrLocation, accountType.equals("owner", true))
                                                        }
                                                    }

                                                }
                                        )
                                ))
                        )

                    }

                }, ::logError).also(::addDisposable)
    }

    /**
     * Cancel goes back, and Delete starts deleteHomeInternally. The extra subtitle is passed only
     * for owners; otherwise null is passed.
     */
    fun showDeletePopup(homeName: String, isOwner: Boolean = false) {
        dispatchRoutingAction { router ->
            router.showPopupMessage(
                PopupMessage(
                    homeTranslations.deleteHome(homeName),
                    PopupMessageButton.RegularPopupMessageButton(homeTranslations.cancel()) {
                        back()
                    },
                    PopupMessageButton.WarningPopupMessageButton(homeTranslations.delete()) {
                        deleteHomeInternally()
                    },
                    if (isOwner) homeTranslations.deleteHomeSubtitle() else null
                )
            )
        }
    }

    /**
     * firstOrError always gets a value, because the BehaviorProcessor starts with true. For
     * example, a tap 200 ms after onStart reads true and completes without doing anything, while a
     * tap at 500 ms reads false and runs set-active, connect and route in that order.
     */
    override fun openHome() {
        openHomeDelayPublisher
                .firstOrError()
                .flatMapCompletable { isOpen ->
                    if (isOpen) {
                        Completable.complete()
                    } else {
                        setActiveHome(homeId)
                                .andThen(connectToActiveHome())
                                .doOnComplete {
                                    dispatchRoutingAction(MobileRouter::returnToHomeScreens)
                                }
                    }
                }
                .runCommand()
    }

    /**
     * A blank device id means there is no cloud membership to remove, so only the local home is
     * deleted. Otherwise the member account is removed first, and the home is deleted only if that
     * returns REQUEST_SUCCESSFUL. Any other result closes the popup and shows the common error
     * message, and the home is kept.
     */
    private fun deleteHomeInternally() {
        withViewState { homeViewViewState ->
            Completable.fromAction {
                val homeViewModel = homeViewViewState.homeViewModel
                if (homeViewModel.getDeviceId().isBlank()) {
                    deleteHome()
                } else {
                    Timber.d("emailId => ${homeViewModel.getEmailId()}, accountType => ${homeViewModel.getAccountType()}, deviceId => ${homeViewModel.getDeviceId()}")
                    removeMemberAccountDisposable = removeMemberAccount.invoke(RemoveMemberAccount.Request(homeViewModel.getEmailId(), homeViewModel.getAccountType(), homeViewModel.getDeviceId()))
                        .subscribeOn(backgroundScheduler)
                        .subscribe {
                            when (it) {
                                CloudMemberRoleError.REQUEST_SUCCESSFUL -> {
                                    deleteHome()
                                }
                                else -> {

                                    dispatchRoutingAction { router ->
                                        router.closePopup()
                                    }
                                    MessageService.showMessage(commonTranslations.errorMessage())
                                }
                            }
                        }

                }
            }
        }

    }

    /**
     * For example, if home 5 is both active and this page's home and the list is [5, 7, 9], the
     * filtered list is [7, 9], so home 7 becomes active, then home 5 is removed and the popup
     * closes. With the list [5] alone, no home is made active. Errors are only logged, so the
     * popup stays open.
     */
    private fun deleteHome() {
        removeHomeDisposable.dispose()
        // When the deleted home is the active one, the first other home in the list becomes active
        // first.
        removeHomeDisposable = queryActiveHome()
                .firstOrError()
                .flatMapCompletable { home ->
                    if (home.id == homeId) {
                        (queryHomes()
                                .firstOrError()
                                .map { homes -> homes.filter { it.id != homeId } }
                                .flatMapCompletable {
                                    if (it.isNotEmpty()) {
                                        setActiveHome(it.first().id)
                                    } else {
                                        Completable.complete()
                                    }
                                })
                    } else {
                        Completable.complete()
                    }
                }
                .andThen(removeHome(homeId))
                .doOnComplete {
                    dispatchRoutingAction {
                        it.closePopup()
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, ::logError)
    }

    /**
     * Connects using this page's home, which openHome has just made active. Each of the three
     * hosts is included only when its address is non-blank, and the cloud id is also skipped when
     * null. The remote and cloud hosts share remotePort, and only the cloud host carries the
     * serial number.
     */
    private fun connectToActiveHome(): Completable {
        return getCurrentHome()
                .flatMapCompletable { home ->
                    connectToPyng(ConnectToPyng.ConnectToPyngParam(
                            PyngConnectionRequest(
                                    home.localIpAddressOrHostname.takeIf { it.isNotBlank() }?.let { PyngConnectionHost(it, home.password, home.localPort) },
                                    home.remoteIpAddressOrHostname.takeIf { it.isNotBlank() }?.let { PyngConnectionHost(it, home.password, home.remotePort) },
                                    home.cloudRemoteId?.takeIf { it.isNotBlank() }?.let { PyngConnectionHost(it, home.password, home.remotePort, home.serialNumber) }
                            )
                    ))
                }
    }

    /**
     * Takes one snapshot of the home list. Unlike the filtered flow in onStart, it yields
     * Home.EMPTY when this home is missing instead of emitting nothing.
     */
    private fun getCurrentHome(): Single<Home> {
        return queryHomes()
                .firstOrError()
                .map { homes ->
                    homes.find { it.id == homeId } ?: Home.EMPTY
                }
    }

}
