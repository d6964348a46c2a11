package com.gardatix.phoenix.musicservices

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.testing.AppHarness
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * By taps from the More tab's Music services row against the processor stand-in (Media
 * API 6) and its music service providers: sign in a new account, rename and remove one, create one, and the device-code
 * sign-in whose page the provider names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MusicServicesJobTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun manageMusicServiceAccounts() {
        openStandInMusicSignIn()
        app.view<AnimatedEditText>(R.id.providersignin_nameEditText).editText.setText("cara@example.org")
        app.view<AnimatedEditText>(R.id.providersignin_password_editText).editText.setText("secret")
        app.click("Sign In")
        app.await { accounts(MUSIC)["cara@example.org"] }
        // Each screen below closes once the app has the processor's reply: the next step comes after.
        app.closed("ProviderSignInFragment")

        app.click(app.awaitText("Ben"))
        app.screen("NAXAccountDetailFragment")
        app.click(app.awaitText("Edit Name"))
        app.screen("NAXAccountEditFragment")
        // An emptied name leaves Done disabled: a tap on it does nothing, nor reaches the detail screen beneath.
        app.view<EditText>(R.id.naxaccountedit_editText).setText("")
        app.tap(app.view<View>(R.id.naxaccountedit_done))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.texts().toString(), app.texts().none { it.startsWith("Remove this account from") })
        assertEquals("NAXAccountEditFragment", app.activity.supportFragmentManager.fragments.last().tag)
        app.view<EditText>(R.id.naxaccountedit_editText).setText("Benjamin")
        app.click("Done")
        app.await { accounts(MUSIC)["ben@example.org"]?.takeIf { it == "Benjamin" } }
        // The edit screen closes with "back", which would take the removal's confirmation instead.
        app.closed("NAXAccountEditFragment")
        app.click(app.awaitText("Remove Account"))
        app.clickWithin(app.screen("PopupMessage").requireView(), "Remove")
        app.await { accounts(MUSIC).takeIf { "ben@example.org" !in it } }
        app.closed("PopupMessage")
        app.closed("NAXAccountDetailFragment")

        // The More tab tapped again closes its screens. A provider without accounts opens its way of adding one.
        reopenMusicServices()
        app.click(app.awaitText("Zone Player"))
        app.view<AnimatedEditText>(R.id.naxprovidercreation_nameEditText).editText.setText("Kitchen Zone")
        app.click("Create Account")
        app.await { accounts(ZONE).values.singleOrNull()?.takeIf { it == "Kitchen Zone" } }
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.naxprovidercreation_nameEditText)?.isShown != true } }

        reopenMusicServices()
        app.click(app.awaitText("Cloud Radio"))
        val page = app.view<WebView>(R.id.mobilemusicserviceproviderauth_webview)
        val url = app.await { shadowOf(page).lastLoadedUrl?.takeIf { it.isNotEmpty() } }
        val code = app.await { accounts(RADIO).keys.singleOrNull() }.let { app.processor.state().snapshot("ServiceProviderStates", "Id", RADIO) }
        assertTrue(url, url.startsWith("http://127.0.0.1/activate?code="))
        app.awaitText(url.substringAfter("code="))
        assertEquals("WaitingForAuthorization", (code["AccountStates"].asJsonArray[0] as JsonObject)["AuthenticationStatus"].asString)
    }

    @Test
    fun signInScreenClosesWhenTheHomeIsLost() {
        openStandInMusicSignIn()
        // The home's processor goes away while the sign-in screen is open: the screen closes by itself.
        app.processor.stop()
        app.closed("ProviderSignInFragment")
    }

    /** Adds an API 6 home and opens Stand-in Music's sign-in of a new account. */
    private fun openStandInMusicSignIn() {
        app.processor.mediaApiVersion(6)
        app.addHome()
        // Music services open from the More tab.
        reopenMusicServices()
        app.click(app.awaitText("Stand-in Music"))
        app.click(app.awaitText("Add New Account"))
        app.screen("ProviderSignInFragment")
    }

    private fun reopenMusicServices() {
        app.click("More")
        app.click("Music services")
    }

    /** A provider's accounts at the processor: username to display name. */
    private fun accounts(providerId: String): Map<String, String> =
        (app.processor.state().snapshot("ServiceProviders", "Id", providerId)["Accounts"].asJsonArray)
            .map { it as JsonObject }.associate { it["Username"].asString to it["DisplayName"].asString }

    private companion object {
        const val MUSIC = "music-1"
        const val RADIO = "radio-2"
        const val ZONE = "zone-3"
    }
}
