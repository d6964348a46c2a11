/*
 * Drives a screen that invites someone to a home by name, email and role. On start it streams the
 * matching home's id, image key and name, plus an invite-sent flag, into the view state.
 * sendInvite runs the invite request on the background scheduler, closes any popup, shows a
 * success or error message, refreshes member info on success and pushes the outcome into the flag.
 * A confirmation popup either only closes itself or also closes the screen. The invite
 * subscription is held in its own field, so a new send or onDestroy cancels it.
 */
package com.gardatix.phoenix.cloudrelayadduser.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelayadduser.translations.CloudRelayAddUserTranslations
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SendMemberInvite
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

class CloudRelayAddUserPresenter(
        private val deviceId: String,
        private val homeId: Int,
        private val queryHomes: QueryHomes,
        private val cloudRelayAddUserTranslations: CloudRelayAddUserTranslations,
        private val sendMemberInvite: SendMemberInvite,
        private val queryMemberInfo: QueryMemberInfo,
        private val commonTranslations: CommonTranslations
) : BasePresenter<CloudRelayAddUserContract.View, CloudRelayAddUserViewState, MobileRouter>(),
        CloudRelayAddUserContract.Presenter {

    /**
     * Starts already disposed, so the first dispose() in sendInvite or onDestroy does nothing.
     */
    private var sendInviteDisposable: Disposable = Disposables.disposed()

    /**
     * Keeps the latest invite outcome; the false default lets initialViewState read value without
     * null, and onStart's subscription receives the current value at once.
     */
    private val isSendInvitePublisher = BehaviorProcessor.createDefault(false)

    /**
     * homeId -1 and empty strings remain until the home query emits a matching home.
     */
    override fun initialViewState(): CloudRelayAddUserViewState = CloudRelayAddUserViewState(
            homeId = -1,
            imageKey = "",
            houseName = "",
            isInviteSent = isSendInvitePublisher.value!!
    )

    override fun onStart() {
        // If no home has homeId, Home.EMPTY is mapped and then dropped by the isNotEmpty filter,
        // so the state keeps its initial values.
        queryHomes().map { homeList -> homeList.find { it.id == homeId } ?: Home.EMPTY }
                .filter(Home::isNotEmpty)
                .map { home: Home ->
                    { viewState: CloudRelayAddUserViewState ->
                        viewState.homeId = home.id
                        viewState.imageKey = home.primaryImageKey
                        viewState.houseName = home.friendlyNameOrLocation
                    }
                }
                .query()

        // Each emission, starting with the current value, becomes a reducer that sets
        // isInviteSent.
        isSendInvitePublisher.map { isSendInvite ->
            { viewState: CloudRelayAddUserViewState ->
                viewState.isInviteSent = isSendInvite
            }
        }
                .query()
    }

    override fun onDestroy() {
        sendInviteDisposable.dispose()

        super.onDestroy()
    }

    override fun sendInvite(name: String, email: String, role: String) {
        // Cancels any earlier invite still pending before a new one is started.
        sendInviteDisposable.dispose()
        withViewState {
            Completable.fromAction {
                // The field is only reassigned when this action runs, and it replaces the
                // reference disposed above.
                sendInviteDisposable = sendMemberInvite(SendMemberInvite.Request(name, email, role, deviceId))
                        .subscribeOn(backgroundScheduler)
                        .subscribe {
                            // The popup is closed before either outcome message is shown.
                            dismissPopup()

                            // Only REQUEST_SUCCESSFUL counts as success; every other result shows
                            // the generic error and sets the flag back to false.
                            if (it == CloudMemberRoleError.REQUEST_SUCCESSFUL) {
                                MessageService.showMessage(cloudRelayAddUserTranslations.inviteSent())
                                // Member info is refreshed with its result ignored and errors only
                                // logged; it is tracked by addDisposable, not
                                // sendInviteDisposable.
                                addDisposable(queryMemberInfo()
                                        .subscribeOn(backgroundScheduler)
                                        .subscribe({ }, { throwable -> Timber.e(throwable, "Error while querying member information") }))
                                isSendInvitePublisher.onNext(true)
                            } else {
                                MessageService.showMessage(commonTranslations.errorMessage())
                                isSendInvitePublisher.onNext(false)
                            }
                        }
            }
        }
    }

    override fun showPopupMessage() {
        dispatchRoutingAction {
            it.showPopupMessage(PopupMessage(
                    cloudRelayAddUserTranslations.inviteWarning(),
                    PopupMessageButton.RegularPopupMessageButton(cloudRelayAddUserTranslations.inviteNo()) {
                        dismissPopup()
                        closeCloudRelayAddUser()
                    },
                    PopupMessageButton.BoldPopupMessageButton(cloudRelayAddUserTranslations.inviteYes(), ::dismissPopup)
            ))
        }
    }

    internal fun closeCloudRelayAddUser() {
        dispatchRoutingAction { it.closeCloudRelayAddUser() }
    }

    internal fun dismissPopup() {
        dispatchRoutingAction { it.closePopup() }
    }
}
