/*
 * Adds a second home while a first is connected and checks that a wrong password leaves the app's
 * homes unchanged. The first home is added with the home switcher left open. The test then waits
 * for the ready publisher to report true, and fills the manual-add form with the local address,
 * the harness's TLS port and a wrong password. After the error text appears, the home list holds
 * only the first home's id, and the active home is still the first one.
 */
package com.gardatix.phoenix.claimhomeskeleton

import android.view.View
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.di.PYNG_READY_PUBLISHER
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adding a home while one is connected: a second home (the stand-in by its remote address) with a wrong
 * password is refused; the home read after the connect is the one asked for, not the connected one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class SecondHomeTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun aSecondHomeWithAWrongPasswordIsRefusedWhileTheFirstIsConnected() {
        // leaveSwitcherOpen keeps the switcher on screen, so its add button can be tapped next.
        val first = app.addHome("Beach House", leaveSwitcherOpen = true)
        // takeIf yields null until getIsPyngReady() is true.
        app.await { app.koin.get<PyngReadyPublisher>(named(PYNG_READY_PUBLISHER)).getIsPyngReady().takeIf { it } }

        app.tap(app.view<View>(R.id.homeswitcher_addButton))
        app.click(app.activity.getString(R.string.homelibskeleton_addManually))
        // The form's fields are filled only once the claim-home fragment is resumed.
        app.await { app.activity.supportFragmentManager.findFragmentByTag("MobileClaimHomeFragment")?.takeIf { it.isResumed } }
        app.view<AnimatedEditText>(R.id.mobileclaimhome_friendlyNameOrLocation).setText("Lake House")
        app.view<AnimatedEditText>(R.id.mobileclaimhome_remoteIpAddressOrHostName).setText("127.0.0.1")
        // The same address and TLS port as the connected home, so the second claim reaches the
        // same processor.
        app.view<AnimatedEditText>(R.id.mobileclaimhome_remotePort).setText(app.tlsPort.toString())
        app.view<AnimatedEditText>(R.id.mobileclaimhome_password).setText("wrong")
        app.click(app.activity.getString(R.string.claimhome_connect))

        app.awaitText("Incorrect password")
        // blockingFirst takes the first emitted list of homes.
        assertEquals(listOf(first.id), app.koin.get<QueryHomes>()().blockingFirst().map { it.id })
        // The active home is read through latest, and the test waits until it gives a home before
        // comparing ids.
        assertEquals(first.id, app.latest(app.koin.get<QueryActiveHome>()()).let { active -> app.await { active() } }.id)
    }
}
