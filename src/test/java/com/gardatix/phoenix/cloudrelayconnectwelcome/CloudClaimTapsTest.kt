package com.gardatix.phoenix.cloudrelayconnectwelcome

import android.view.inputmethod.EditorInfo
import com.auth0.android.jwt.JWT
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimFragment
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimViewState
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.phoenix.testing.CloudStandIns
import com.gardatix.stubs.processor.ProcessorStandIn
import java.util.function.BiConsumer
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in (from the landing screen and from the More tab), claiming the home ("Claim my
 * home", the advanced password, the pairing) and connecting this phone to a home found on the
 * network (from the cloud welcome) by taps, against the processor, cloud API and sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CloudClaimTapsTest {

    @get:Rule(order = 0)
    val cloud = CloudStandIns()

    @get:Rule(order = 1)
    val app = AppHarness()

    private val server get() = cloud.server

    @After
    fun tearDown() {
        repeat(20) { app.idle(); Thread.sleep(50) }
    }

    /** The processor pairs itself with the cloud account whose token the app hands it. */
    private fun pairWithTheCloud(processor: ProcessorStandIn) {
        processor.state().cloudPairing = BiConsumer { token, house ->
            server.claimHome(DEVICE, house["SystemName"].asString, house["SerialNumber"].asString,
                house["MacAddress"].asString, "127.0.0.1:5002", JWT(token).getClaim("email").asString())
        }
    }

    private fun shown(tag: String) = app.await { app.activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } }

    private fun enterAdvancedPassword(password: String) {
        val field = app.view<AnimatedEditText>(R.id.advancedPassword_password_editText)
        field.setText(password)
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.idle()
    }

    @Test
    fun signedInFromTheMoreTabTheOwnerClaimsTheHome() {
        pairWithTheCloud(app.processor)
        app.addHome()
        app.click("More")
        // Not signed in: the Users row leads to the cloud onboarding and its sign-in.
        app.tap(app.view(R.id.mobilemore_sectionElement_users))
        app.click("Sign in or create account")
        app.await { server.hasAccount(OWNER).takeIf { it } }

        // The home is not in the cloud yet: "Claim my home" asks for the advanced password; a
        // wrong one gets the app's message.
        app.click("Claim my home")
        enterAdvancedPassword("wrong")
        app.awaitText("The password does not match the one set on the home. Try again.")
        app.click("OK")
        enterAdvancedPassword("admin")

        // The claim screen sends the pairing once its presenter has the user's token.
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
    fun signedInFromTheLandingAHomeOnTheNetworkIsConnectedForTheClaim() {
        // The connect screen uses the processor's default port: another run on this machine may
        // hold it (or the discovery port) for a while.
        val deviceName = "STANDIN-" + ProcessHandle.current().pid()
        val home = ProcessorStandIn(ProcessorStandIn.DEFAULT_TLS_PORT, app.password)
            .discoveryPort(ProcessorStandIn.DEFAULT_DISCOVERY_PORT).deviceName(deviceName)
        app.await(120) { runCatching { home.start() }.getOrNull() }
        try {
            SSLContext.setDefault(home.clientSslContext())
            acceptTerms()
            // No cloud account yet: the landing offers the sign-in.
            app.click("Sign in")
            app.click("Sign in or create account")
            app.await { server.hasAccount(OWNER).takeIf { it } }

            // No home yet: "Claim my home" looks for homes on the network, and the one picked is
            // connected with its password.
            app.click("Claim my home")
            // A user reads the list before picking (the router opens one screen per half second).
            app.awaitText(deviceName)
            app.click(deviceName)
            app.view<AnimatedEditText>(R.id.clouldrelayconnecthome_friendlyNameOrLocation).setText("Beach House")
            val password = app.view<AnimatedEditText>(R.id.clouldrelayconnecthome_password)
            password.setText("wrong")
            app.click("Connect")
            app.awaitText("Incorrect password")
            assertFalse(app.texts().any { it.startsWith("The password for") })
            password.setText(app.password)
            app.click("Connect")
            val active = app.latest(app.koin.get<QueryActiveHome>()())
            val added = app.await(60) { active()?.takeIf { it.friendlyNameOrLocation == "Beach House" } }
            assertEquals(home.state().uuid(), added.pyngUUID)
            // On to the claim: the advanced password.
            shown("AdvancedPasswordFragment")
        } finally {
            home.stop()
        }
    }

    private fun acceptTerms() {
        app.tap(app.view(R.id.termsofuse_checkbox))
        app.click("Agree and continue")
    }

    private companion object {
        const val OWNER = "owner@home.example"
        const val DEVICE = "device-1"
    }
}
