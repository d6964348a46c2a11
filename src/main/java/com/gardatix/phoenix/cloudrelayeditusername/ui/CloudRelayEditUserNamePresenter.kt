package com.gardatix.phoenix.cloudrelayeditusername.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateCloudUserDisplayName
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber

/**
 * Sends the new display name to the cloud. On success the member info is fetched again, so the
 * screens showing the cached name (user detail, users) get the new one, and the screen closes; on
 * failure a general error is shown and the screen stays open.
 */
class CloudRelayEditUserNamePresenter(
        private val updateCloudUserDisplayName: UpdateCloudUserDisplayName,
        private val queryMemberInfo: QueryMemberInfo,
        private val commonTranslations: CommonTranslations
) : BasePresenter<CloudRelayEditUserNameContract.View, CloudRelayEditUserNameViewState, MobileRouter>(),
        CloudRelayEditUserNameContract.Presenter {

    private var updateNameDisposable: Disposable = Disposables.disposed()

    override fun initialViewState() = CloudRelayEditUserNameViewState()

    override fun onDoneButtonClick(userName: String) {
        // Only the latest request's result counts.
        updateNameDisposable.dispose()
        updateNameDisposable = updateCloudUserDisplayName(UpdateCloudUserDisplayName.Request(userName))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe({ result ->
                    if (result == CloudEditNameError.REQUEST_SUCCESSFUL) {
                        addDisposable(queryMemberInfo()
                                .subscribeOn(backgroundScheduler)
                                .subscribe({ }, { Timber.e(it, "Error while querying member information") }))
                        dispatchRoutingAction { it.closeCloudRelayEditUserName() }
                    } else {
                        Timber.i("Updating the display name failed: $result")
                        MessageService.showMessage(commonTranslations.errorMessage())
                    }
                }, {
                    Timber.e(it, "Error while updating the display name")
                    MessageService.showMessage(commonTranslations.errorMessage())
                })
    }

    override fun onDestroy() {
        updateNameDisposable.dispose()
        super.onDestroy()
    }
}
