/*
 * Drives a screen that shows the cloud user's name, email and image for the active home, along
 * with the account actions the user may take. In onStart, each cached member info emission makes
 * updateUi build a new home stream and push it into homeStreamPublisher; a switchMap keeps only
 * the newest stream, and its view-state lambdas are handed to query. A separate cloud error stream
 * can start a silent suspension. When a suspension or deletion succeeds, updateHomeDb strips every
 * cloud home and picks the landing screen or the home switcher, and signOutUser dispatches the
 * cloud sign-out.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudhomelibskeletonlib.usecase.UpsertHomeByCloudData
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction
import com.gardatix.phoenix.cloudrelayuserdetail.translations.CloudRelayUserDetailTranslations
import com.gardatix.phoenix.cloudusermanagementlib.usecase.DeleteMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCachedMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryCurrentUserInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SignoutFromAllAccounts
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

/**
 * role is used only as the accountType of the initial view state.
 */
class CloudRelayUserDetailPresenter(
        private val role: String,
        private val queryActiveHome: QueryActiveHome,
        internal val cloudRelayUserDetailTranslations: CloudRelayUserDetailTranslations,
        private val suspendMember: SignoutFromAllAccounts,
        private val deleteMember: DeleteMemberAccount,
        private val queryCurrentUserInfo: QueryCurrentUserInfo,
        private val queryCloudErrorForUserAction: QueryCloudErrorForUserAction,
        private val queryCloudDeviceModel: QueryCloudDeviceModel,
        private val queryCachedMemberInfo: QueryCachedMemberInfo,
        private val queryHomes: QueryHomes,
        private val upsertHomeByCloudData: UpsertHomeByCloudData,
        private val commonTranslations: CommonTranslations
)
    : BasePresenter<CloudRelayUserDetailContract.View, CloudRelayUserDetailViewState, MobileRouter>(), CloudRelayUserDetailContract.Presenter {

    /**
     * Because a BehaviorProcessor replays its latest item, a stream published by updateUi before
     * query subscribes in onStart still reaches the switchMap.
     */
    private val homeStreamPublisher: BehaviorProcessor<Flowable<(CloudRelayUserDetailViewState) -> Unit>> = BehaviorProcessor.create()

    /**
     * homeId -1 and the empty strings stay in the view state until the first combined home
     * emission, and the action list starts empty.
     */
    override fun initialViewState() = CloudRelayUserDetailViewState(
            homeId = -1,
            name = "",
            emailId = "",
            imageKey = "",
            accountType = role,
            supportedActionstViewModels = mutableListOf()
    )

    override fun onStart() {
        // Every emission of cached member info calls updateUi, and each call replaces the query of
        // the home stream with a fresh one.
        addDisposable(queryCachedMemberInfo
                .invoke()
                .map { updateUi() }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        {},
                        { Timber.e(it, "Error while fetching cached member info") }
                )
        )

        // A failing home stream is logged and dropped, so the next cached member info still gets
        // through.
        query(homeStreamPublisher.switchMap { it.doOnError(::logError).onErrorResumeNext(Flowable.empty()) })

        // Only SHOW_SIGN_IN_PAGE codes get through, and they suspend the account without asking
        // the user; every other code is ignored.
        addDisposable(
                queryCloudErrorForUserAction.invoke()
                        .observeOn(mainThreadScheduler)
                        .subscribeOn(backgroundScheduler)
                        .filter { it == CloudCodesForUserAction.SHOW_SIGN_IN_PAGE }
                        .subscribe {
                            Timber.d("User changed email/password/phone number")
                            // Passing true closes any open popup before the suspension result is
                            // handled.
                            suspendUserAccountSilent(true)
                        }
        )

    }

    /**
     * Each call replaces the published stream, so the switchMap in onStart cancels the previous
     * combination and only follows the newest one.
     */
    private fun updateUi() {
        // The switchMap drops the previous home's combination whenever the active home changes. A
        // home with a null serialNumber gives an empty stream, so the view state keeps whatever it
        // last showed: if home A has a serial and home B has none, switching from A to B stops
        // updates without clearing A's values. combineLatest emits nothing until the home, the
        // current user and the device model have each emitted once.
        val homeStream = queryActiveHome
                .invoke()
                .switchMap { home ->
                    home.serialNumber?.let { serialNumber ->
                        Flowable.combineLatest(
                                home.asFlowable(),
                                queryCurrentUserInfo.invoke(),
                                queryCloudDeviceModel.invoke(serialNumber),
                                Function3<Home, CloudCurrentUserModel, CloudDeviceModel, (CloudRelayUserDetailViewState) -> Unit> { home, currentUser, cloudDeviceModel ->
                                    toViewStateAction(home, currentUser, cloudDeviceModel)
                                }
                        )
                    } ?: Flowable.empty<(CloudRelayUserDetailViewState) -> Unit>()
                }

        homeStreamPublisher.onNext(homeStream)
    }

    /**
     * Builds a lambda and does no work until it is run against a view state. The name comes from
     * the device model, while the email comes from the current user.
     */
    internal fun toViewStateAction(
            home: Home,
            currentUser: CloudCurrentUserModel,
            cloudDeviceModel: CloudDeviceModel
    ): (CloudRelayUserDetailViewState) -> Unit {
        return { viewState ->
            viewState.homeId = home.id
            viewState.imageKey = home.primaryImageKey
            viewState.name = cloudDeviceModel.userName
            viewState.emailId = currentUser.email
            // The action list is rebuilt on every emission, so a change in isSocialSignIn adds or
            // removes items.
            viewState.supportedActionstViewModels = supportedActionItems(currentUser.isSocialSignIn)
        }
    }

    /**
     * Edit name always comes first. A social sign-in account gets that one item, and any other
     * account gets four: edit name, change email, change password and change phone number.
     */
    private fun supportedActionItems(isSocialSignIn: Boolean): MutableList<CloudRelayUserDetailViewModel> {
        val list = mutableListOf<CloudRelayUserDetailViewModel>()
        list.add(CloudRelayUserDetailViewModel(cloudRelayUserDetailTranslations.editName()))
        if (!isSocialSignIn) {
            list.add(CloudRelayUserDetailViewModel(cloudRelayUserDetailTranslations.changeEmail()))
            list.add(CloudRelayUserDetailViewModel(cloudRelayUserDetailTranslations.changePassword()))
            list.add(CloudRelayUserDetailViewModel(cloudRelayUserDetailTranslations.changePhoneNumber()))
        }
        return list

    }


    /**
     * Reads the current view state so the router gets the name on screen. The routing is wrapped
     * in Completable.fromAction, so it runs only when that Completable is subscribed.
     */
    override fun editName() {
        withViewState { viewState ->
            Completable.fromAction {
                dispatchRoutingAction { router ->
                    router.showCloudRelayEditUserName(viewState.name)
                }
            }
        }
    }

    override fun changeEmail() {
        dispatchRoutingAction { router ->
            router.showChangeEmailPage()
        }
    }

    override fun changePassword() {
        dispatchRoutingAction { router ->
            router.showChangePasswordPage()
        }
    }

    override fun changePhoneNumber() {
        dispatchRoutingAction { router ->
            router.showChangePhoneNumberPage()
        }
    }

    /**
     * updateHomeDb only starts an asynchronous update and routing, so the sign-out is dispatched
     * without waiting for the home rewrite to finish.
     */
    override fun signOutUserAccount() {
        updateHomeDb()
        signOutUser()
    }

    private fun signOutUser() {
        dispatchRoutingAction { router ->
            router.signOutCloudUser()
        }
    }

    /**
     * No only closes the popup. Yes suspends the account with the dismissPopup default that Kotlin
     * takes from the overridden contract method.
     */
    override fun suspendUserAccount() {
        dispatchRoutingAction { router ->
            router.showPopupMessage(PopupMessage(
                    cloudRelayUserDetailTranslations.suspendAccount(),
                    PopupMessageButton.RegularPopupMessageButton(
                            cloudRelayUserDetailTranslations.no(),
                            { dismissPopup() }
                    ),
                    PopupMessageButton.BoldPopupMessageButton(
                            cloudRelayUserDetailTranslations.yes(),
                            {
                                suspendUserAccountSilent()
                            }
                    )
            ))
        }
    }

    /**
     * On REQUEST_SUCCESSFUL the whole signOutUserAccount path runs, including the home rewrite;
     * any other result shows the common error message. The popup is closed first in both cases
     * when requested.
     */
    override fun suspendUserAccountSilent(dismissPopup: Boolean) { // Call this function without prompting user about the suspension
        addDisposable(suspendMember
                .invoke()
                .subscribeOn(backgroundScheduler)
                .subscribe { cloudError ->
                    if (dismissPopup) {
                        // this is required because the dismissPopup parameter shadows the method
                        // of the same name.
                        this.dismissPopup()
                    }
                    if (cloudError == CloudNetworkError.REQUEST_SUCCESSFUL) {
                        Timber.d("suspendUserAccountSilent successful.")
                        signOutUserAccount()
                    } else {
                        MessageService.showMessage(commonTranslations.errorMessage())
                    }
                }
        )
    }

    /**
     * Asks for no confirmation here. On success it runs the same two steps as signOutUserAccount,
     * and on failure it shows the common error message.
     */
    override fun deleteUserAccount() {
        addDisposable(deleteMember
                .invoke()
                .subscribeOn(backgroundScheduler)
                .subscribe { cloudError ->
                    if (cloudError == CloudNetworkError.REQUEST_SUCCESSFUL) {
                        updateHomeDb()
                        signOutUser()
                    } else {
                        MessageService.showMessage(commonTranslations.errorMessage())
                    }
                }
        )
    }

    /**
     * Closes the users list before the detail page, so neither is left on the stack under the next
     * screen.
     */
    private fun closeCloudRelayUserDetail() {
        dispatchRoutingAction { router ->
            router.closeCloudRelayUsers()
            router.closeCloudRelayUserDetail()
        }
    }

    internal fun dismissPopup() {
        dispatchRoutingAction { router ->
            router.closePopup()
        }
    }

    /**
     * routeToLandingScreen starts true and can only be cleared inside the loop over cloud homes.
     * Example: with two homes, one cloud and one not, 1 < 2 clears it and the home switcher opens.
     * With one cloud home that has a blank local address, a blank remote address and a blank
     * password, it stays true and the landing screen opens.
     */
    private fun updateHomeDb() {
        Timber.d("Updating db upon deletion of cloud account.")
        var routeToLandingScreen = true                             // If cloud is the only home then go to the landing screen
        addDisposable(queryHomes
                .invoke()
                .map { homeList ->
                    val homesToUpdate = homeList.filter { !it.cloudRemoteId.isNullOrEmpty() }       // Filter all cloud homes
                    Timber.d("homesToUpdate = $homesToUpdate")
                    homesToUpdate.map { home ->
                        if (home.localIpAddressOrHostname.isNotBlank() || home.remoteIpAddressOrHostname.isNotBlank() || home.password.isNotBlank() || homesToUpdate.size < homeList.size) {
                            routeToLandingScreen = false
                        }
                        // Copies every field of the home except the last three constructor
                        // arguments, which are replaced with false, null and null.
                        val updatedHome = Home(
                                home.id,
                                home.friendlyNameOrLocation,
                                home.password,
                                home.localIpAddressOrHostname,
                                home.remoteIpAddressOrHostname,
                                home.remotePort,
                                home.localPort,
                                home.systemName,
                                home.dealerName,
                                home.dealerPhone,
                                home.dealerEmail,
                                home.latitude,
                                home.longitude,
                                home.primaryImageKey,
                                home.pyngUUID,
                                home.serialNumber,
                                home.macAddress,
                                false,
                                null,
                                null
                        )
                        Timber.d("On account deletion updating home to $updatedHome")
                        // Each upsert is subscribed on its own and is neither added to the
                        // disposables nor awaited, so the routing below can run before the writes
                        // finish.
                        upsertHomeByCloudData
                                .invoke(updatedHome)
                                .subscribeOn(backgroundScheduler)
                                .subscribe(
                                        {},
                                        {
                                            Timber.e("Error updating home on member delete")
                                        }
                                )
                    }
                }
                .firstOrError()
                .toFlowable()
                .doOnComplete {
                    // This completion runs after the single mapped list, so by then every cloud
                    // home has been visited and the flag is final.
                    if (routeToLandingScreen) {
                        showLandingScreenAction()
                    } else {
                        showHomeSwitcher()
                    }
                }
                .observeOn(mainThreadScheduler)
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        {},
                        {
                            Timber.e(it, "Error updating home on member delete")
                        }
                )
        )
    }

    /**
     * Closes the user pages before showing the landing screen, so back navigation cannot return to
     * a deleted account.
     */
    private fun showLandingScreenAction() {
        closeCloudRelayUserDetail()
        dispatchRoutingAction { router ->
            router.showLandingScreenImmediate()
        }
    }

    /**
     * Uses the same close-then-navigate order, for the case where local or non-cloud homes remain.
     */
    private fun showHomeSwitcher() {
        closeCloudRelayUserDetail()
        dispatchRoutingAction { router ->
            router.showHomeSwitcherImmediate()
        }
    }
}
