/*
 * Declares the navigation commands the phone app's main router offers on top of MainRouter. These
 * cover landing and home screens, profile and account pages, diagnostics, permission requests and
 * result intents, user agreements, external app launches, image changing, the cloud relay screens
 * and the home switcher. Callers such as RoomMoreActionImpl reach it through a
 * RoutingActionsDispatcher. The dispatcher runs a lambda with a MobileRouter receiver, so the
 * commands are called as plain member calls inside that block.
 */
package com.gardatix.phoenix.mobilephoenixnavigation

import android.content.Intent

import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import java.io.File

interface MobileRouter : MainRouter {
    fun returnToLandingScreen()
    fun returnToHomeScreens()
    fun showProfileEditPage()
    fun showChangeEmailPage()
    fun showChangePhoneNumberPage()
    fun showChangePasswordPage()
    fun showDiagnostics()
    /**
     * Takes the diagnostics output as a File, so the caller must have written it before asking for
     * it to be shared.
     */
    fun shareDiagnostics(file: File)
    /**
     * The requestCode follows Android's convention of tagging the request so its later result can
     * be matched back to the caller.
     */
    fun dispatchPermissionRequest(permission: Array<out String>, requestCode: Int)
    /**
     * As with permissions, the caller picks a requestCode that identifies this intent's result
     * when it returns.
     */
    fun dispatchIntentForResult(intent: Intent, requestCode: Int)
    fun signOutCloudUser()
    fun closeApplication()
    fun openEmailClient(email: String)

    fun showMoreWithNotification(isShowNotificationMenu: Boolean)
    fun showUserAgreement()
    fun showMobileAppsTermsOfUse()
    fun closeUserAgreement()
    fun closeLandingScreen()

    fun launchSonosApp(appUri: String)
    fun launchPlaystore()

    /**
     * The source type selects camera or gallery, and isSquareImage carries the same flag the image
     * option dialog receives.
     */
    fun showChangeImage(imageKey: String, imageSourceType: LocalImageSourceType, isSquareImage: Boolean)
    fun closeChangeImage()
    fun closeCloudRelayUsers()
    fun closeCloudRelayAddUser()
    fun closeCloudRelayConnectHome()
    fun closeCloudRelayConnectWelcome()
    fun closeCloudRelayUserDetail()
    fun closeCloudRelayEditUserName()
    fun closeCloudRelayMemberDetail()
    fun closeCloudRelayCloudOutage()
    fun closeCloudRelayClaim()
    fun closeCloudRelayRecoverAccount()
    fun closeCloudRelaySplash()
    fun closeCloudRelayOnboarding()

    fun isSgInstalled(): Boolean
    fun launchSgApp()
    fun closeAddHome()
    fun showLandingScreenImmediate()
    fun showSplashCloudRelayOnboarding()
    fun showCloudSignInPage()
    fun showCloudMore()
    /**
     * Comes as an immediate and a throttled variant, so callers choose per call site which timing
     * they need.
     */
    fun showHomeSwitcherImmediate()
    fun showHomeSwitcherThrottled()
    fun closeHomeSwitcher()

    fun showEditHome(homeId: Int)
    fun showCloudRelayCloudOutage()
    fun showCloudRelayUsers()
    fun showCloudRelayConnectHome()
    fun showCloudRelayConnectWelcome()
    fun showCloudRelayConnectWelcomeDelaySignIn()
    fun showCloudRelayUserDetail(color: Int, role: String)
    /**
     * userName may be null, so implementations must cope with having no current name to show.
     */
    fun showCloudRelayEditUserName(userName: String?)
    /**
     * deviceId is nullable while homeId is always given.
     */
    fun showCloudRelayAddUser(deviceId: String?, homeId: Int)
    fun showCloudRelaySplash()
    fun showCloudRelayMemberDetail(color: Int, name: String, email: String, role: String, deviceId: String)
    fun showCloudRelayRecoverAccount()
    fun showCloudRelayOnboarding()
}
