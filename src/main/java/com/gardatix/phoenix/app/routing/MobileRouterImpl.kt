/*
 * Routes the mobile app between screens by adding tagged fragments to one content container, each
 * under its own back-stack name, and by launching other activities through intents. Most screen
 * work is wrapped in the dispatchOnMainThread family inherited from MainRouterImpl. Each close
 * method passes markForClosing a back-stack name that a show method here registers, so if a name
 * changes, both sides must change together. The per-tab routers are reached only through the three
 * RoutingActionsDispatcher instances, for clearing tabs or opening More screens. Fragment tags are
 * also read back: the connectivity-label check, isClaimHomeVisible and
 * removeClaimHomeFromOnboarding look entries up by the same strings the show methods use.
 */
package com.gardatix.phoenix.app.routing

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.changeimage.ui.ChangeImageFragment
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowChangeEmailPage
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowChangePasswordPage
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowChangePhoneNumberPage
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowCloudSignInPage
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowEditUserProfilePage
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.SignOutMember
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimFragment
import com.gardatix.phoenix.cloudrelaycloudoutage.ui.CloudRelayCloudOutageFragment
import com.gardatix.phoenix.cloudrelayconnecthome.ui.CloudRelayConnectHomeFragment
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeContract
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeFragment
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingFragment
import com.gardatix.phoenix.cloudrelayrecoveraccount.ui.CloudRelayRecoverAccountFragment
import com.gardatix.phoenix.cloudrelaysplash.ui.CloudRelaySplashFragment
import com.gardatix.phoenix.cloudrelayadduser.ui.CloudRelayAddUserFragment
import com.gardatix.phoenix.cloudrelayeditusername.ui.CloudRelayEditUserNameFragment
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailFragment
import com.gardatix.phoenix.cloudrelayuserdetail.ui.CloudRelayUserDetailFragment
import com.gardatix.phoenix.cloudrelayusers.ui.CloudRelayUsersFragment
import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.homeswitcher.ui.homeswitcher.HomeSwitcherFragment
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeFragment
import com.gardatix.phoenix.mobilelandingscreen.ui.MobileLandingScreenFragment
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixmainskeleton.routing.MainRouterImpl
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContext
import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidator
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext
import com.gardatix.phoenix.termsofuse.ui.TermsOfUseFragment

import java.io.File

import com.gardatix.phoenix.musicserviceproviderauth.ui.MusicServiceProviderAuthFragment
import timber.log.Timber

/**
 * The constructor parameters are not properties; they go straight to MainRouterImpl. The activity,
 * fragmentManager, dispatchers and tabNavigationContext used below are therefore members of that
 * superclass, and this class keeps no state of its own.
 */
class MobileRouterImpl(
        activity: Activity,
        fragmentManager: FragmentManager,
        homeRoutingActionsDispatcher: RoutingActionsDispatcher<MobileHomeRouter>,
        roomsRoutingActionsDispatcher: RoutingActionsDispatcher<MobileRoomsRouter>,
        moreRoutingActionsDispatcher: RoutingActionsDispatcher<MobileMoreRouter>,
        tabNavigationContext: TabNavigationContext,
        connectivityLabelDisabledValidator: ConnectivityLabelDisabledValidator,
        closeableRouterContext: CloseableRouterContext
) : MainRouterImpl<
        MobileHomeRouter,
        MobileRoomsRouter,
        MobileMoreRouter
        >(
        activity,
        fragmentManager,
        homeRoutingActionsDispatcher,
        roomsRoutingActionsDispatcher,
        moreRoutingActionsDispatcher,
        tabNavigationContext,
        connectivityLabelDisabledValidator,
        closeableRouterContext
), MobileRouter {

    // Adds three conditions to the inherited check: the label is disabled while the home switcher,
    // claim/edit home or terms-of-use screen has an entry on the back stack. The strings must
    // match the back-stack names used in showHomeSwitcher, showClaimHome/showEditHome and
    // showMobileAppsTermsOfUse.
    override fun shouldDisableConnectivityLabel(): Boolean {
        return super.shouldDisableConnectivityLabel() ||
                isFragmentOnBackStack("HomeSwitcherBackStackTag") ||
                isFragmentOnBackStack("MobileClaimHomeBackStackTag") ||
                isFragmentOnBackStack("TermsOfUseBackStackTag")
    }

    // Both home-switcher entry points share showHomeSwitcher and differ only in the dispatch
    // wrapper: this one uses the throttled variant, and the next uses the plain one.
    override fun showHomeSwitcherThrottled() {
        dispatchOnMainThreadWithThrottle {
            showHomeSwitcher()
        }
    }

    override fun showHomeSwitcherImmediate() {
        dispatchOnMainThread {
            showHomeSwitcher()
        }
    }

    // Both claim-home entry points share showClaimHome, so they add the same fragment tag and
    // back-stack name. They differ only in which dispatch wrapper runs it.
    override fun showClaimHomeThrottled() {
        dispatchOnMainThreadWithThrottle {
            showClaimHome()
        }
    }

    override fun showClaimHomeImmediate() {
        dispatchOnMainThread {
            showClaimHome()
        }
    }

    override fun isClaimHomeVisible(): Boolean {
        // False when no fragment carries either tag; the cloud's connect-home screen is a claim-home
        // screen too and shows its own password message.
        return (fragmentManager.findFragmentByTag("MobileClaimHomeFragment")?.userVisibleHint ?: false) ||
                (fragmentManager.findFragmentByTag("CloudRelayConnectHomeFragment")?.userVisibleHint ?: false)
    }

    // Uses the same tag and back-stack name as showClaimHome, so closeAddHome, isClaimHomeVisible
    // and removeClaimHomeFromOnboarding treat an edit screen and a new-claim screen alike. The
    // only difference is that homeId is passed to the fragment.
    override fun showEditHome(homeId: Int) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("MobileClaimHomeBackStackTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        MobileClaimHomeFragment.newInstance(homeId),
                        "MobileClaimHomeFragment"
                )
            }
        }
    }

    // This call is not wrapped in a dispatch call, unlike most other close methods here.
    override fun closeAddHome() {
        markForClosing("MobileClaimHomeBackStackTag")
    }

    // Order matters. The tab stacks and home switcher are cleared first, and only then is the
    // landing screen added, so it ends up above whatever remains. closeHomeSwitcher and the clear
    // helpers dispatch again from inside this block.
    override fun returnToLandingScreen() {
        dispatchOnMainThread {
            closeHomeScreens()
            closeHomeSwitcher()
            showLandingScreen()
        }
    }

    // The three arguments go straight into the fragment's factory. closeChangeImage must keep the
    // same back-stack name spelling, including its lower-case "stack".
    override fun showChangeImage(imageKey: String, imageSourceType: LocalImageSourceType, isSquareImage: Boolean) {
        dispatchOnMainThreadWithThrottle {
            fragmentManager.inTransactionAndAddToBackStack("ChangeImageBackstackTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        ChangeImageFragment.newInstance(imageKey, imageSourceType, isSquareImage),
                        "ChangeImageFragment"
                )
            }
        }
    }

    override fun closeChangeImage() {
        markForClosing("ChangeImageBackstackTag")
    }

    // Runs at once on the calling thread with no dispatch wrapper. The result comes back through
    // the activity's own result callback, matched by requestCode.
    override fun dispatchIntentForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    // The spread copies the incoming varargs-typed array into a new Array<String> for the compat
    // call. The result arrives in the activity's permission callback under requestCode.
    override fun dispatchPermissionRequest(permission: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(
                activity,
                arrayOf(*permission),
                requestCode
        )
    }

    override fun closeHomeSwitcher() {
        dispatchOnMainThread {
            markForClosing("HomeSwitcherBackStackTag")
        }
    }

    // Calls the More dispatcher directly. showPrivacyInformation below wraps the same kind of call
    // in dispatchOnMainThread.
    override fun showDiagnostics() {
        moreRoutingActionsDispatcher.dispatch { this.showDiagnostics() }
    }

    // If the file does not exist, the method returns silently. FileProvider.getUriForFile throws
    // IllegalArgumentException when the file lies outside the paths configured for that authority,
    // and the authority string must match the provider declared in the manifest.
    override fun shareDiagnostics(file: File) {
        if (file.exists()) {
            val contentUri = FileProvider.getUriForFile(activity, "com.gardatix.phoenix.provider", file)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.type = "application/zip"

            // A null title gives the system chooser its default heading.
            // ContextCompat.startActivity is called with no options bundle.
            val chooser = Intent.createChooser(shareIntent, null)
            ContextCompat.startActivity(activity, chooser, null)
        }
    }

    override fun showPrivacyInformation() {
        dispatchOnMainThread { moreRoutingActionsDispatcher.dispatch { this.showPrivacyInformation() } }
    }

    // Unlike the lambda calls around it, this passes dispatchOnMainThread an action object built
    // with this router.
    override fun showUserAgreement() {
        dispatchOnMainThread(UserAgreementAction(this))
    }

    // Closes the back-stack name that showMobileAppsTermsOfUse registers.
    override fun closeUserAgreement() {
        dispatchOnMainThread { markForClosing("TermsOfUseBackStackTag") }
    }

    // Added without the bottom-slide animation that most other screens use, as are the two
    // splash-style screens further down.
    override fun showLandingScreen() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("LandingScreenBackStackTag") {
                add(
                        CONTENT_CONTAINER_ID,
                        MobileLandingScreenFragment.newInstance(),
                        "LandingScreenFragment"
                )
            }
        }
    }

    override fun closeLandingScreen() {
        dispatchOnMainThread { markForClosing("LandingScreenBackStackTag") }
    }

    override fun showMobileAppsTermsOfUse() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("TermsOfUseBackStackTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        TermsOfUseFragment.newInstance(),
                        "TermsOfUseFragment"
                )
            }
        }
    }

    // This is the only screen here that goes through dispatchOnMainThreadWithForcedPost.
    override fun showMusicServiceProviderAuth(serviceProviderId: String, currentUsername: String) {
        dispatchOnMainThreadWithForcedPost {
            fragmentManager.inTransactionAndAddToBackStack("MobileMusicServiceProviderAuthBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        MusicServiceProviderAuthFragment.newInstance(serviceProviderId, currentUsername),
                        "MusicServiceProviderAuthFragment"
                )
            }
        }
    }

    override fun closeMusicServiceProviderAuth() {
        dispatchOnMainThread { markForClosing("MobileMusicServiceProviderAuthBackStack") }
    }

    override fun launchSonosApp(appUri: String) {
        val appNew = activity.packageManager.getLaunchIntentForPackage("com.sonos.acr2")
        val appOld = activity.packageManager.getLaunchIntentForPackage("com.sonos.acr")
        val app = appNew ?: appOld
        if (app == null) {
            val appPlayStoreIntent = Intent()
            appPlayStoreIntent.action = Intent.ACTION_VIEW
            appPlayStoreIntent.data = Uri.parse("market://details?id=com.sonos.acr2")
            appPlayStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(appPlayStoreIntent)
        } else {
            app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The caller's appUri is attached as data only on the installed-app path; the
            // store-listing path ignores it.
            app.data = Uri.parse(appUri)
            activity.startActivity(app)
        }
    }

    // Does nothing if no fragment carries the tag. Otherwise POP_BACK_STACK_INCLUSIVE pops
    // synchronously down to and including the claim-home entry, so any screens added above it are
    // removed as well.
    override fun removeClaimHomeFromOnboarding() {
        if(fragmentManager.findFragmentByTag("MobileClaimHomeFragment").isNotNull()) {
            fragmentManager.popBackStackImmediate(
                    "MobileClaimHomeBackStackTag",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    // showHomeScreens runs first, then closeHomeSwitcher dispatches the switcher's closing.
    override fun returnToHomeScreens() {
        showHomeScreens()
        closeHomeSwitcher()
    }

    override fun launchPlaystore() {
        val appPlayStoreIntent = Intent()
        appPlayStoreIntent.action = Intent.ACTION_VIEW
        appPlayStoreIntent.data = Uri.parse("market://details?id=air.com.gardatix.seawolf")
        appPlayStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(appPlayStoreIntent)
    }

    // getLaunchIntentForPackage returns null when the package has no launch activity, and in that
    // case nothing happens. The intent's data is set to the package-name string itself.
    override fun launchSgApp() {
        val app = activity.packageManager.getLaunchIntentForPackage("air.com.gardatix.seawolf")
        if (app.isNotNull()) {
            app?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            app?.data = Uri.parse("air.com.gardatix.seawolf")
            activity.startActivity(app)
        }
    }

    // Reports true exactly when the package manager returns a launch intent for that package, the
    // same test launchSgApp uses before launching.
    override fun isSgInstalled(): Boolean {
        val app = activity.packageManager.getLaunchIntentForPackage("air.com.gardatix.seawolf")
        return app.isNotNull()
    }

    // ACTION_SENDTO with a mailto: URI lets only email-capable apps respond. The address is
    // appended as is.
    override fun openEmailClient(email: String) {
        val mailToIntent = Intent()
        mailToIntent.apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:$email")
        }
        // Any exception, such as ActivityNotFoundException when no mail app is installed, is
        // logged as a warning and swallowed. The caller gets no signal that nothing opened.
        try {
            activity.startActivity(mailToIntent)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    override fun closeApplication() {
        Timber.i("Closing application")
        activity.finish()
    }

    // The app closes only when back was not consumed and undoTab also returns false. For example,
    // isConsumed=false with undoTab() returning true leaves the app running.
    override fun onIsBackConsumed(isConsumed: Boolean) {
        if (!isConsumed && !tabNavigationContext.undoTab()) {
            closeApplication()
        }
    }

    // If a fragment tagged HomeSwitcherFragment already exists, this pops the back stack down to
    // the switcher's entry instead of adding a second switcher. Flag 0 keeps the named entry
    // itself. Only a fresh switcher is followed by clearHomeBackStacks.
    private fun showHomeSwitcher() {
        if (fragmentManager.findFragmentByTag("HomeSwitcherFragment").isNotNull()) {
            fragmentManager.popBackStackImmediate("HomeSwitcherBackStackTag", 0)
        } else {
            fragmentManager.inTransactionAndAddToBackStack("HomeSwitcherBackStackTag") {
                // The four resources are, in order, enter, exit, pop-enter and pop-exit animations
                // for this transaction.
                setCustomAnimations(
                        R.anim.fragment_fade_in_and_translate,
                        R.anim.fragment_fade_out_and_scale,
                        R.anim.fragment_fade_in_and_scale,
                        R.anim.fragment_fade_out_and_translate
                )
                add(
                        CONTENT_CONTAINER_ID,
                        HomeSwitcherFragment.newInstance(),
                        "HomeSwitcherFragment"
                )
            }

            clearHomeBackStacks()
        }
    }

    // Runs directly on the caller's thread. The two public wrappers above supply the dispatch.
    private fun showClaimHome() {
        fragmentManager.inTransactionAndAddToBackStack("MobileClaimHomeBackStackTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(
                    CONTENT_CONTAINER_ID,
                    MobileClaimHomeFragment.newInstance(),
                    "MobileClaimHomeFragment"
            )
        }
    }

    // Clears the inherited home back stacks first, then asks each tab router to clear its own
    // screens. Each of those requests is dispatched separately.
    private fun closeHomeScreens() {
        clearHomeBackStacks()
        clearHome()
        clearRooms()
        clearMore()
    }

    private fun clearMore() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch { this.clearMore() }
        }
    }

    private fun clearRooms() {
        dispatchOnMainThread {
            roomsRoutingActionsDispatcher.dispatch { this.clearRooms() }
        }
    }

    private fun clearHome() {
        dispatchOnMainThread {
            homeRoutingActionsDispatcher.dispatch { this.clearHome() }
        }
    }

    // Adds the users screen directly in the calling thread, with no dispatch wrapper around the
    // transaction.
    override fun showCloudRelayUsers() {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayUsersBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            add(
                    CONTENT_CONTAINER_ID,
                    CloudRelayUsersFragment.newInstance(),
                    "CloudRelayUsersFragment"
            )
        }
    }

    override fun closeCloudRelayUsers() {
        dispatchOnMainThread {
            markForClosing("CloudRelayUsersBackStack")
        }
    }

    // The colour and role given here become fragment arguments. closeCloudRelayUserDetail removes
    // the entry by the same back-stack name.
    override fun showCloudRelayUserDetail(color: Int, role: String) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayUserDetailBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayUserDetailFragment.newInstance(color, role),
                        "CloudRelayUserDetailFragment"
                )
            }
        }
    }

    override fun closeCloudRelayUserDetail() {
        dispatchOnMainThread {
            markForClosing("CloudRelayUserDetailBackStack")
        }
    }

    // All five values are passed into the fragment's factory as is.
    override fun showCloudRelayMemberDetail(color: Int, name: String, email: String, role: String, deviceId: String) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayMemberDetailBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayMemberDetailFragment.newInstance(color, name, email, role, deviceId),
                        "CloudRelayMemberDetailFragment"
                )
            }
        }
    }

    override fun closeCloudRelayMemberDetail() {
        dispatchOnMainThread {
            markForClosing("CloudRelayMemberDetailBackStack")
        }
    }

    // Each of these five methods builds a new use-case object and invokes it with a config model
    // created from the activity, with no dispatch wrapper.
    override fun showCloudSignInPage() {
        ShowCloudSignInPage().invoke(CloudAuthConfigModel(activity))
    }

    override fun showProfileEditPage() {
        ShowEditUserProfilePage().invoke(CloudAuthConfigModel(activity))
    }

    override fun showChangeEmailPage() {
        ShowChangeEmailPage().invoke(CloudAuthConfigModel(activity))
    }

    override fun showChangePasswordPage() {
        ShowChangePasswordPage().invoke(CloudAuthConfigModel(activity))
    }

    override fun showChangePhoneNumberPage() {
        ShowChangePhoneNumberPage().invoke(CloudAuthConfigModel(activity))
    }

    // deviceId may be null and is forwarded unchanged along with homeId.
    override fun showCloudRelayAddUser(deviceId: String?, homeId: Int) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayAddUserBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayAddUserFragment.newInstance(deviceId, homeId),
                        "CloudRelayAddUserFragment"
                )
            }
        }
    }

    override fun closeCloudRelayAddUser() {
        dispatchOnMainThread {
            markForClosing("CloudRelayAddUserBackStack")
        }
    }

    // Shares the back-stack name and tag with showSplashCloudRelayOnboarding, so
    // closeCloudRelayOnboarding closes whichever of the two was added.
    override fun showCloudRelayOnboarding() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayOnboardingBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayOnboardingFragment.newInstance(),
                        "CloudRelayOnboardingFragment"
                )
            }
        }
    }

    override fun closeCloudRelayOnboarding() {
        dispatchOnMainThread {
            markForClosing("CloudRelayOnboardingBackStack")
        }
    }

    override fun showCloudRelaySplash() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelaySplashBackStackTag") {
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelaySplashFragment.newInstance(),
                        "CloudRelaySplashFragment"
                )
            }
        }
    }

    override fun closeCloudRelaySplash() {
        dispatchOnMainThread {
            markForClosing("CloudRelaySplashBackStackTag")
        }
    }

    override fun showCloudRelayConnectHome() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectHomeBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayConnectHomeFragment.newInstance(),
                        "CloudRelayConnectHomeFragment"
                )
            }
        }
    }

    override fun closeCloudRelayConnectHome() {
        dispatchOnMainThread {
            markForClosing("CloudRelayConnectHomeBackStack")
        }
    }

    // This variant and the delay-sign-in variant below share one tag and back-stack name and
    // differ only in the StartAction given to the fragment, NONE here and SHOW_POST_DELAY there.
    override fun showCloudRelayConnectWelcome() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectWelcomeContractTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayConnectWelcomeFragment.newInstance(CloudRelayConnectWelcomeContract.StartAction.NONE),
                        "CloudRelayConnectWelcomeFragment"
                )
            }
        }
    }

    override fun showCloudRelayConnectWelcomeDelaySignIn() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectWelcomeContractTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayConnectWelcomeFragment.newInstance(CloudRelayConnectWelcomeContract.StartAction.SHOW_POST_DELAY),
                        "CloudRelayConnectWelcomeFragment"
                )
            }
        }
    }

    override fun closeCloudRelayConnectWelcome() {
        dispatchOnMainThread {
            markForClosing("CloudRelayConnectWelcomeContractTag")
        }
    }

    // userName is nullable and is handed to the fragment unchanged.
    override fun showCloudRelayEditUserName(userName: String?) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayEditUserNameBackStackTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayEditUserNameFragment.newInstance(userName),
                        "CloudRelayEditUserNameFragment"
                )
            }
        }
    }

    override fun closeCloudRelayEditUserName() {
        dispatchOnMainThread {
            markForClosing("CloudRelayEditUserNameBackStackTag")
        }
    }

    override fun showCloudRelayCloudOutage() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayCloudOutageBackStackTag") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayCloudOutageFragment.newInstance(),
                        "CloudRelayCloudOutageFragment"
                )
            }
        }
    }

    override fun closeCloudRelayCloudOutage() {
        dispatchOnMainThread {
            markForClosing("CloudRelayCloudOutageBackStackTag")
        }
    }

    // Adds the same onboarding fragment as showCloudRelayOnboarding but without the bottom-slide
    // animation.
    override fun showSplashCloudRelayOnboarding() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayOnboardingBackStack") {
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayOnboardingFragment.newInstance(),
                        "CloudRelayOnboardingFragment"
                )
            }
        }
    }

    override fun closeCloudRelayClaim() {
        dispatchOnMainThread {
            markForClosing("CloudRelayClaimBackStack")
        }
    }

    // Signs out through a new use-case instance, the same way the cloud auth pages are shown.
    override fun signOutCloudUser() {
        SignOutMember().invoke(CloudAuthConfigModel(activity))
    }

    // The password is passed into the claim fragment's factory. closeCloudRelayClaim closes the
    // entry by the same back-stack name.
    override fun showCloudRelayAdvanceSettingClaim(password: String) {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayClaimBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayClaimFragment.newInstance(password),
                        "CloudRelayClaimFragment"
                )
            }
        }
    }

    // Queues closing of the cloud claim, connect, welcome and onboarding screens, then returns to
    // home screens and selects the More tab. The cast requires the host activity to be
    // MainActivity; any other activity throws ClassCastException.
    override fun showCloudMore() {
        closeCloudRelayClaim()
        closeCloudRelayConnectHome()
        closeCloudRelayConnectWelcome()
        closeCloudRelayOnboarding()
        closeOnBoardingScreens()
        showHomeScreens()
        (activity as MainActivity).selectMore()

    }

    // Throttled wrapper around showCloudRelayConnectHome, which dispatches again on its own.
    override fun showCloudRelayConnectHomeThrottled() {
        dispatchOnMainThreadWithThrottle {
            showCloudRelayConnectHome()
        }
    }

    // The flag is passed through to MainActivity, so this method has the same cast requirement as
    // showCloudMore.
    override fun showMoreWithNotification(isShowNotificationMenu: Boolean) {
        dispatchOnMainThread {
            (activity as MainActivity).showMoreWithNotification(isShowNotificationMenu)
        }
    }

    override fun showCloudRelayRecoverAccount() {
        dispatchOnMainThread {
            fragmentManager.inTransactionAndAddToBackStack("CloudRelayRecoverAccountBackStack") {
                applyBottomSlideEnterAndExitAnimation()
                add(
                        CONTENT_CONTAINER_ID,
                        CloudRelayRecoverAccountFragment.newInstance(),
                        "CloudRelayRecoverAccountFragment"
                )
            }
        }
    }

    override fun closeCloudRelayRecoverAccount() {
        dispatchOnMainThread {
            markForClosing("CloudRelayRecoverAccountBackStack")
        }
    }

    // clearHomeBackStacks runs at once on the calling thread. Only the landing screen itself goes
    // through dispatchOnMainThread.
    override fun showLandingScreenImmediate() {
        clearHomeBackStacks()
        showLandingScreen()
    }
}
