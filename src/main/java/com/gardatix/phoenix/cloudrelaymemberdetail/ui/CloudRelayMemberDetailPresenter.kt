/*
 * Drives the member detail screen for a member whose name, email, role and device id arrive
 * through the constructor. onStart feeds the view state from the active home, for its id and image
 * key, and from a fixed two-row role list. Choosing a role sends an UpdateMemberRole request,
 * while removal first asks for confirmation in a popup before sending RemoveMemberAccount. A
 * successful result triggers a member info refresh, and the screen closes either way. All three
 * actions share userManagementDisposable, and each starts by disposing the previous request.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaymemberdetail.translations.CloudRelayMemberDetailTranslations
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.RemoveMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateMemberRole
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber

private const val ROLE_USER = "User"
private const val ROLE_OWNER = "Owner"

class CloudRelayMemberDetailPresenter(
        private val name: String,
        private val email: String,
        private val role: String,
        private val deviceId: String,
        private val queryActiveHome: QueryActiveHome,
        private val cloudRelayMemberDetailTranslations: CloudRelayMemberDetailTranslations,
        private val updateMemberRole: UpdateMemberRole,
        private val removeMemberAccount: RemoveMemberAccount,
        private val queryMemberInfo: QueryMemberInfo,
        private val commonTranslations : CommonTranslations

) : CloudRelayMemberDetailContract.Presenter, BasePresenter<CloudRelayMemberDetailContract.View,
        CloudRelayMemberDetailViewState, MobileRouter>() {

    /**
     * name, emailId and accountType come from the constructor; homeId, imageKey and the role list
     * are filled by the queries started in onStart.
     */
    override fun initialViewState(): CloudRelayMemberDetailViewState {
        return CloudRelayMemberDetailViewState(-1, "", name, email, role, ArrayList<CloudRelayMemberDetailViewModel>())
    }

    override fun onStart() {
        // Each emission is turned into a function that sets fields on the view state and is handed
        // to query. The active home supplies homeId and imageKey for the fragment's image load.
        query(queryActiveHome.invoke().map {
            { viewState: CloudRelayMemberDetailViewState ->
                viewState.homeId = it.id
                viewState.imageKey = it.primaryImageKey
            }
        })

        // The role list arrives the same way and replaces accountTypeViewModels.
        query(createListItem().map {
            { viewState: CloudRelayMemberDetailViewState ->
                viewState.accountTypeViewModels = it
            }

        })

    }

    private fun createListItem(): Flowable<List<CloudRelayMemberDetailViewModel>> {
        val list = mutableListOf<CloudRelayMemberDetailViewModel>()
        // The role is compared with the raw role names. Only a matching entry is marked
        // selected, and if the role matches neither name, none is.
        list.add(CloudRelayMemberDetailViewModel(cloudRelayMemberDetailTranslations.user(), (role == ROLE_USER)))
        list.add(CloudRelayMemberDetailViewModel(cloudRelayMemberDetailTranslations.admin(), (role == ROLE_OWNER)))
        // Emits the list once. Example: role "Owner" gives the user label with false, then the
        // admin label with true.
        return Flowable.just<List<CloudRelayMemberDetailViewModel>>(list)

    }

    private lateinit var userManagementDisposable: Disposable

    init {
        // Starts already disposed, so the first dispose call in an action has nothing to cancel.
        userManagementDisposable = Disposables.disposed()
    }

    override fun clickAdmin() {
        userManagementDisposable.dispose()
        withViewState {
            Completable.fromAction {
                // The request carries the name, email and current role from the view state plus
                // the target role and device id. accountType still holds the constructor role,
                // since the onStart reducers never set it.
                userManagementDisposable = updateMemberRole.invoke(UpdateMemberRole.Request(it.name, it.emailId, it.accountType, "Owner", deviceId)).subscribeOn(backgroundScheduler)
                        .subscribe {
                            // On success the member info that the users list reads is refreshed, as on a removal.
                            if (it == CloudMemberRoleError.REQUEST_SUCCESSFUL) addDisposable(queryMemberInfo.invoke().subscribeOn(backgroundScheduler).subscribe({}, { Timber.e(it, "Error while querying member information") }))
                            // Runs for every result, so the screen also closes when the role
                            // change does not succeed.
                            closeCloudRelayMemberDetail()
                        }
            }
        }
    }

    /**
     * Same flow as clickAdmin, with User as the target role.
     */
    override fun clickUser() {
        userManagementDisposable.dispose()
        withViewState {
            Completable.fromAction {
                userManagementDisposable = updateMemberRole.invoke(UpdateMemberRole.Request(it.name, it.emailId, it.accountType, "User", deviceId)).subscribeOn(backgroundScheduler)
                        .subscribe {
                            // On success the member info that the users list reads is refreshed, as on a removal.
                            if (it == CloudMemberRoleError.REQUEST_SUCCESSFUL) addDisposable(queryMemberInfo.invoke().subscribeOn(backgroundScheduler).subscribe({}, { Timber.e(it, "Error while querying member information") }))
                            closeCloudRelayMemberDetail()
                        }
            }
        }
    }
    override fun removeUser() {
        userManagementDisposable.dispose()
        withViewState {
            Completable.fromAction {
                // Nothing is sent until the popup's bold confirm button runs its lambda. The
                // cancel button only dismisses the popup, leaving userManagementDisposable
                // disposed.
                dispatchRoutingAction { mainRouter ->
                    mainRouter.showPopupMessage(PopupMessage(cloudRelayMemberDetailTranslations.removeWarning(), PopupMessageButton.RegularPopupMessageButton(cloudRelayMemberDetailTranslations.removeCancel(), ::dismissPopup), PopupMessageButton.BoldPopupMessageButton(cloudRelayMemberDetailTranslations.removeYes(), {
                        userManagementDisposable = removeMemberAccount.invoke(RemoveMemberAccount.Request(it.emailId, it.accountType, deviceId)).subscribeOn(backgroundScheduler)
                                .subscribe {
                                    if (it == CloudMemberRoleError.REQUEST_SUCCESSFUL) {
                                        addDisposable(queryMemberInfo.invoke().subscribeOn(backgroundScheduler).subscribe({},{ Timber.e(it, "Error while querying member information")}))
                                    } else {
                                        // Any result other than success shows the common error
                                        // message before the screen closes.
                                        MessageService.showMessage(commonTranslations.errorMessage())
                                    }
                                    closeCloudRelayMemberDetail()
                                }
                    })))
                }
            }
        }
    }

    private fun closeCloudRelayMemberDetail() {
        // The popup is dismissed before the screen closes, so the removal confirmation does not
        // stay on screen.
        dismissPopup()
        dispatchRoutingAction { it.closeCloudRelayMemberDetail() }
    }

    private fun dismissPopup() {
        dispatchRoutingAction {
            it.closePopup()
        }
    }
}
