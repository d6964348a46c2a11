/*
 * Drives the mobile More screen. Rows pick a destination from a one-shot query or from the current
 * view state, then dispatch it through the router. onStart maps the active home into view-state
 * updates, and toViewStateAction turns an access token, cloud device model and home into alert,
 * role-title and remote-id flags. Each asynchronous action keeps its own Disposable, and a new
 * request disposes the previous one before subscribing again.
 */
package com.gardatix.phoenix.mobilemore.ui

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.extensions.encrypt
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.mobilemore.R
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.moreskeleton.ui.MorePresenter
import com.gardatix.phoenix.moreskeleton.ui.MoreViewState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import timber.log.Timber

private const val ROLE_OWNER = "owner"

private const val ROLE_USER = "user"

class MobileMorePresenter(
    queryActiveHomeChanged: QueryActiveHomeChanged,
    private val queryIsAdvancedUserPasswordRequired: QueryIsAdvancedUserPasswordRequired,
    private val queryIsNAXSupported: QueryIsNAXSupported,
    private val queryCloudAccountConfiguredState: QueryAccountConfiguredState,
    internal val queryAccessToken: QueryAccessToken, internal val queryCloudDeviceModel: QueryCloudDeviceModel,
    private val queryActiveHome: QueryActiveHome,
    private val commonTranslations: CommonTranslations
) : MorePresenter<MobileRouter>(queryActiveHomeChanged, queryIsNAXSupported),
    MobileMoreContract.Presenter {

    /**
     * Each field starts already disposed, so the first dispose() call is a no-op, and repeated
     * taps cancel a lookup that is still running before starting a new one.
     */
    private var openAdvancedPasswordDisposable: Disposable = Disposables.disposed()
    private var openMusicServicesDisposable: Disposable = Disposables.disposed()

    private var cloudAccountCheckDisposable: Disposable = Disposables.disposed()

    override fun showDiagnostics() {
        dispatchRoutingAction(MobileRouter::showDiagnostics)
    }

    override fun showClaimHome() {
        dispatchRoutingAction(MobileRouter::showClaimHomeThrottled)
    }

    override fun showAdvancedSettings() {
        openAdvancedPasswordDisposable.dispose()
        // Only the first emitted value is used, and an empty source or an error ends in logError
        // instead of navigation.
        openAdvancedPasswordDisposable = queryIsAdvancedUserPasswordRequired()
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                { passwordRequired ->
                    when {
                        // When a password is required, the password screen opens through
                        // MainRouter instead of going straight to advanced settings.
                        passwordRequired -> dispatchRoutingAction(MainRouter::showSettingsAdvancedPassword)
                        else -> dispatchRoutingAction(MobileRouter::showAdvancedSettings)
                    }
                },
                this::logError
            )
    }

    override fun showMusicServices() {
        openMusicServicesDisposable.dispose()
        openMusicServicesDisposable = queryIsNAXSupported()
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                { supported ->
                    if (supported) {
                        // An unsupported result does nothing, so the tap has no visible effect.
                        dispatchRoutingAction(MainRouter::showMusicServices)
                    }
                },
                this::logError
            )
    }

    override fun showUsers() {
        withViewState { viewState ->
            Completable.fromAction {
                // isRemoteIdNotExist is checked before isShowAlert because a null remote id sets
                // both flags. If the order were swapped, the welcome sign-in branch could never be
                // reached.
                when {
                    viewState.isRemoteIdNotExist -> dispatchRoutingAction(
                        MobileRouter::showCloudRelayConnectWelcomeDelaySignIn
                    )
                    viewState.isShowAlert -> dispatchRoutingAction(MobileRouter::showCloudRelayOnboarding)
                    else -> {
                        cloudAccountCheckDisposable.dispose()
                        // The cloud-account check happens only when both flags are false, and the
                        // result is observed on the main thread before routing.
                        cloudAccountCheckDisposable = queryCloudAccountConfiguredState()
                            .firstOrError()
                            .observeOn(mainThreadScheduler)
                            .subscribeOn(backgroundScheduler)
                            .subscribe(
                                { cloudAccountConfigured ->
                                    when {
                                        cloudAccountConfigured -> when (viewState.roleName) {
                                            // The roleName set in toViewStateAction equals this
                                            // translation only for a non-owner, non-empty device
                                            // model. Such a user opens their own detail screen,
                                            // and everyone else opens the user list.
                                            commonTranslations.userAccount() -> dispatchRoutingAction {
                                                it.showCloudRelayUserDetail(
                                                    R.color.blue,
                                                    "user"
                                                )
                                            }
                                            else -> dispatchRoutingAction(
                                                MobileRouter::showCloudRelayUsers
                                            )
                                        }
                                        else -> dispatchRoutingAction(
                                            MobileRouter::showCloudRelayOnboarding
                                        )
                                    }
                                },
                                this::logError
                            )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Active-home changes are switch-mapped, so a newer home replaces the mapping still in
        // progress for an older one.
        queryActiveHome()
            .switchMap(ActiveHomeViewStateMapper(this))
            .query()
    }

    /**
     * The returned lambda mutates the view state it receives. For example, token "abc" with a null
     * cloudRemoteId gives isShowAlert true and isRemoteIdNotExist true. A blank token with a
     * remote id present gives isShowAlert true and isRemoteIdNotExist false.
     */
    internal fun toViewStateAction(
        accessToken: String,
        cloudDeviceModel: CloudDeviceModel,
        activeHome: Home
    ): (MoreViewState) -> Unit = { viewState ->
        with(viewState) {
            Timber.d("CloudRelay encrypt accessToken => ${accessToken.encrypt()}")

            isShowAlert = accessToken.isBlank() || activeHome.cloudRemoteId.isNull()
            // The same alert condition is also sent to the router, so its notification flag always
            // matches isShowAlert.
            dispatchRoutingAction {
                it.showMoreWithNotification(
                    accessToken.isBlank() || activeHome.cloudRemoteId.isNull()
                )
            }

            // The role compare ignores case: "OWNER" gives users(), "admin" gives userAccount(),
            // and CloudDeviceModel.EMPTY gives users() whatever its role.
            roleName = when {
                !("owner".equals(cloudDeviceModel.role, true)) &&
                        (cloudDeviceModel != CloudDeviceModel.EMPTY) -> {
                    commonTranslations.userAccount()
                }
                else -> commonTranslations.users()
            }

            isRemoteIdNotExist = !accessToken.isBlank() && activeHome.cloudRemoteId.isNull()
        }
    }
}
