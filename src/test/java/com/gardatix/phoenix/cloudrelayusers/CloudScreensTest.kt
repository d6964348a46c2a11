package com.gardatix.phoenix.cloudrelayusers

import android.os.Looper
import android.view.View
import com.auth0.android.jwt.JWT
import com.gardatix.crestronremoteframework.utils.UserInfoRetrofitInstance
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.cloudhomelibskeletonlib.robot.MergeHomeDataRobot
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimFragment
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimViewState
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudAccessTokenRefreshRobot
import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudErrorHandlerRobot
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.stubs.cloud.CloudUserApiServer
import com.gardatix.stubs.cloud.SignInStandIn
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.disposables.Disposable
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 1, 3, 4, 10, 11, 12-16 and 18 from their screens, opened through the started app's router, against
 * the processor, cloud API and sign-in stand-ins (the app's api.*.example calls go to 127.0.0.1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CloudScreensTest {

    @get:Rule
    val app = AppHarness()

    private val server = CloudUserApiServer.start()
    private val appRetrofit = UserInfoRetrofitInstance.retrofit

    init {
        // A short read timeout, so that a cloud that does not answer is an outage within the test.
        UserInfoRetrofitInstance.retrofit = UserInfoRetrofitInstance.builder
            .client(OkHttpClient.Builder().readTimeout(2, TimeUnit.SECONDS).addInterceptor(server.interceptor()).build())
            .build()
    }

    @After
    fun tearDown() {
        // Screen changes the last step set off land while the activity is still there.
        repeat(20) { app.idle(); Thread.sleep(50); afterThrottle() }
        server.close()
        SignInStandIn.reset()
        UserInfoRetrofitInstance.retrofit = appRetrofit
    }

    private fun signIn() {
        app.navigate { showCloudSignInPage() }
        val token = app.latest(app.koin.get<QueryAccessToken>()())
        app.await { token()?.takeIf { it.isNotBlank() } }
    }

    /** The stand-in's home, added and claimed in the cloud by its owner, with Bob as a user; merged in as the app does. */
    private fun cloudHome(beforeSignIn: () -> Unit = {}): Home {
        val home = app.addHome()
        server.addAccount(OWNER, "Home Owner")
        server.claimHome(DEVICE, "Stand-in Home", home.serialNumber, home.macAddress, "127.0.0.1:5002", OWNER)
        beforeSignIn()
        server.addAccount(BOB, "Bob")
        // The app resolves its cloud robots but boots none of them (MobileModule): started here.
        app.koin.get<CloudAccessTokenRefreshRobot>().bootUp(hashCode())
        app.koin.get<MergeHomeDataRobot>().bootUp(hashCode())
        signIn()
        val homes = app.latest(app.koin.get<QueryHomes>()())
        return app.await { homes()?.firstOrNull { it.id == home.id && it.cloudRemoteId == "127.0.0.1" } }
    }

    private fun shown(tag: String, seconds: Long = 30) = app.await(seconds) {
        app.activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }
    }

    @Test
    fun onboardingSignsInAndCreatesTheCloudAccount() {
        app.addHome()
        app.navigate { showCloudRelayOnboarding() }
        app.view<View>(R.id.cloudrelay_onboarding_begin).performClick()

        app.await { server.hasAccount(OWNER).takeIf { it } }
        // No home in the cloud yet: on to claiming this one.
        shown("CloudRelayConnectWelcomeFragment")
    }

    @Test
    fun recoverAccountRowsOpenTheirPages() {
        app.navigate { showCloudRelayRecoverAccount() }
        app.click("I changed my e-mail address")
        app.click("I forgot my password")
        app.click("I lost my phone")
        app.await { SignInStandIn.pagesShown().takeIf { it.size == 3 } }
        assertEquals(listOf("ProfileEditEmail", "ProfileEdit_PasswordChange", "LostPhone"),
            SignInStandIn.pagesShown().map { it.trimEnd('/').substringAfterLast("B2C_1A_CR_Android_") })
    }

    @Test
    fun claimingPairsTheProcessorWithTheSignedInOwner() {
        app.addHome()
        server.addAccount(OWNER, "Home Owner")
        // The cloud's side of the pairing the processor starts with the user's token.
        app.processor.state().cloudPairing = java.util.function.BiConsumer { token, house ->
            server.claimHome(DEVICE, house["SystemName"].asString, house["SerialNumber"].asString,
                house["MacAddress"].asString, "127.0.0.1:5002", JWT(token).getClaim("email").asString())
        }
        signIn()
        app.navigate { showCloudRelayAdvanceSettingClaim("admin") }
        // The screen sends the pairing request only once its presenter has the user's token.
        val claim = shown("CloudRelayClaimFragment")
        @Suppress("UNCHECKED_CAST")
        val presenter = (CloudRelayClaimFragment::class.java.getDeclaredField("presenter\$delegate").apply { isAccessible = true }
            .get(claim) as Lazy<*>).value as BasePresenter<*, CloudRelayClaimViewState, *>
        app.await { presenter.fromState { token.isNotBlank() }.takeIf { it } }
        app.click("Continue")

        app.await { server.roleOf(DEVICE, OWNER)?.takeIf { it == "Owner" } }
        app.awaitText("Your home is now available remotely.")
    }

    @Test
    fun ownerSeesInvitesChangesTheRoleOfAndRemovesUsers() {
        val home = cloudHome()
        app.navigate { showCloudRelayUsers() }
        app.awaitText("Home Owner")

        // Invite: the send button waits for a name and an e-mail.
        app.navigate { showCloudRelayAddUser(DEVICE, home.id) }
        app.view<AnimatedEditText>(R.id.cloudrelayadduser_username).setText("Bob")
        val send = app.view<View>(R.id.cloudrelayadduser_send)
        assertFalse(send.isEnabled)
        app.view<AnimatedEditText>(R.id.cloudrelayadduser_email).setText(BOB)
        app.click("User")
        send.performClick()
        app.await { server.roleOf(DEVICE, BOB) }
        assertEquals("User", server.roleOf(DEVICE, BOB))
        app.awaitText("Invite sent")

        // The member's page: make Bob an owner, then remove him.
        app.navigate { showCloudRelayMemberDetail(0, "Bob", BOB, "User", DEVICE) }
        // The users list below shows roles too: the member's page is the one added last.
        app.awaitText("Remove user")
        clickLast("Owner")
        app.await { server.roleOf(DEVICE, BOB)?.takeIf { it == "Owner" } }
        // The page closes once the app has the cloud's answer (by its back stack name, which the
        // next member page shares): that one opens after it.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayMemberDetailFragment") == null } }
        app.navigate { showCloudRelayMemberDetail(0, "Bob", BOB, "Owner", DEVICE) }
        app.awaitText("Remove user")
        clickLast("Remove user")
        app.click("Remove")
        app.await { (server.roleOf(DEVICE, BOB) == null).takeIf { it } }
    }

    @Test
    fun ownProfileIsRenamedButNotToNothingThenSignedOutEverywhere() {
        cloudHome()
        app.navigate { showCloudRelayUserDetail(0, "Owner") }
        app.navigate { showCloudRelayEditUserName("Home Owner") }
        val name = app.view<android.widget.EditText>(R.id.cloudrelayeditusername_editText)
        val done = app.view<View>(R.id.cloudrelayeditusername_done)
        name.setText("  ")
        assertFalse(done.isEnabled)
        name.setText("Ann B")
        done.performClick()
        app.await { server.nameOf(OWNER)?.takeIf { it == "Ann B" } }
        // The name screen closes once the app has the cloud's answer.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayEditUserNameFragment") == null } }

        app.view<View>(R.id.cloud_relay_user_detail_signout_all_device).performClick()
        app.click("Yes")
        val token = app.latest(app.koin.get<QueryAccessToken>()())
        app.await { token()?.takeIf { it.isBlank() } }
        assertEquals(true, SignInStandIn.isRevoked(OWNER))
    }

    @Test
    fun deletedAccountIsGoneFromTheCloud() {
        cloudHome()
        app.navigate { showCloudRelayUserDetail(0, "Owner") }
        app.view<View>(R.id.cloud_relay_user_detail_delete_account).performClick()
        app.await { (!server.hasAccount(OWNER)).takeIf { it } }
        assertNull(server.roleOf(DEVICE, OWNER))
        // Then the homes are shown to choose from (the switcher the added home opened stays below):
        // the user's page closes over it.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayUserDetailFragment") == null } }
        shown("HomeSwitcherFragment")
    }

    @Test
    fun cloudHomesAreMergedIntoTheLocalOnes() {
        // The owner's member info lists a second home, which only the cloud knows.
        cloudHome { server.claimHome("device-2", "Lake House", "SERIAL-2", "00:10:7f:00:00:02", "127.0.0.1:5003", OWNER) }
        val homes = app.latest(app.koin.get<QueryHomes>()())
        val lake = app.await { homes()?.firstOrNull { it.friendlyNameOrLocation == "Lake House" } }
        assertEquals("SERIAL-2", lake.serialNumber)
        assertEquals(2, homes()!!.size)
    }

    @Test
    fun cloudThatDoesNotAnswerShowsTheOutagePage() {
        app.addHome()
        server.addAccount(OWNER, "Home Owner")
        val robot = app.koin.get<CloudErrorHandlerRobot>()
        robot.bootUp(hashCode())
        signIn()
        // The robot listens for cloud errors once it has the token and the active home.
        val listener = CloudErrorHandlerRobot::class.java.getDeclaredField("errorDisposable").apply { isAccessible = true }
        app.await { (listener.get(robot) as Disposable).takeIf { !it.isDisposed } }
        server.stall(true)
        // Setting up the cloud account times out.
        app.navigate { showCloudRelayOnboarding() }
        app.view<View>(R.id.cloudrelay_onboarding_begin).performClick()
        shown("CloudRelayCloudOutageFragment", 60)
        app.awaitText("The cloud service is unavailable")
    }

    @Test
    fun termsAreAcceptedOnTheirScreen() {
        // A new install opens on the terms (MobileInitialNavigationRobot → showUserAgreement).
        val terms = shown("TermsOfUseFragment").requireView()
        terms.findViewById<android.widget.CheckBox>(R.id.termsofuse_checkbox).performClick()
        terms.findViewById<View>(R.id.termsofuse_agreeAndContinue).performClick()
        val accepted = app.latest(app.koin.get<QueryIsAgreementAccepted>()())
        app.await { accepted()?.takeIf { it } }
        // No home yet: on to the landing screen.
        shown("LandingScreenFragment")
    }

    @Test
    fun cloudHomeIsConnectedByItsAddressAndPassword() {
        // This screen connects on the processor's default port. Another run on this machine may hold
        // it for a while: wait until this home has it (so the app can reach no other).
        val home = ProcessorStandIn(ProcessorStandIn.DEFAULT_TLS_PORT, app.password).discoveryPort(-1)
        app.await(120) { runCatching { home.start() }.getOrNull() }
        try {
            javax.net.ssl.SSLContext.setDefault(home.clientSslContext())
            app.navigate { showCloudRelayConnectHome() }
            app.view<AnimatedEditText>(R.id.clouldrelayconnecthome_friendlyNameOrLocation).setText("Beach House")
            app.view<AnimatedEditText>(R.id.clouldrelayconnecthome_localIpAddressOrHostName).setText("127.0.0.1")
            app.view<AnimatedEditText>(R.id.clouldrelayconnecthome_password).setText(app.password)
            app.view<View>(R.id.clouldrelayconnecthome_continue).performClick()
            val active = app.latest(app.koin.get<QueryActiveHome>()())
            val added = app.await(60) { active()?.takeIf { it.friendlyNameOrLocation == "Beach House" } }
            assertEquals(50001, added.localPort)
            assertEquals(home.state().uuid(), added.pyngUUID)
        } finally {
            home.stop()
        }
    }

    /** The router opens one screen per half second: a user takes that long to get to a button. */
    private fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloseableRouter.THROTTLE_INTERVAL_MS))

    private fun clickLast(text: String) {
        var view: View = app.await { findText(app.activity.window.decorView, text).lastOrNull() }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        app.idle()
    }

    private fun findText(view: View, text: String): List<View> = when {
        !view.isShown -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { findText(view.getChildAt(it), text) }
        view is android.widget.TextView && view.text.toString() == text -> listOf(view)
        else -> emptyList()
    }

    private companion object {
        const val OWNER = "owner@home.example"
        const val BOB = "bob@home.example"
        const val DEVICE = "device-1"
    }
}
