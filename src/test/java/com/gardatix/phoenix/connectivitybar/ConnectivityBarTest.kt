package com.gardatix.phoenix.connectivitybar

import android.widget.CheckBox
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.connectivitybar.di.CONNECTIVITY_BAR_SCOPE
import com.gardatix.phoenix.connectivitybar.ui.ConnectivityBarContract
import com.gardatix.phoenix.connectivitybar.ui.ConnectivityStatusViewModel
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.testing.AppHarness
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 9: the app connects to the active home and keeps the connectivity bar on its state; when
 * the home processor goes away, the bar turns to "Disconnected".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ConnectivityBarTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun showsTheConnectionOfTheActiveHomeAndItsLoss() {
        val presenter = app.koin.createScope("connectivity-bar", named(CONNECTIVITY_BAR_SCOPE))
            .get<ConnectivityBarContract.Presenter>()
        val status = app.latest(presenter.viewState().map { it.viewModel })
        assertEquals(ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel, app.await { status() })

        // The bar is hidden over the terms of use and over the home switcher that follows a first
        // home: a user with a home saved already accepts the terms and adds another.
        app.koin.get<UpsertHome>()(Home.EMPTY.copy(friendlyNameOrLocation = "Old House", localIpAddressOrHostname = "localhost", localPort = 9))
            .subscribeOn(Schedulers.io()).blockingAwait()
        app.view<CheckBox>(R.id.termsofuse_checkbox).performClick()
        app.click("Agree and continue")
        app.addHome()
        val connected = app.await { status() as? ConnectivityStatusViewModel.ConnectedStatusViewModel }
        assertEquals("Connected", connected.connectivityStatus)

        app.processor.stop()
        val lost = app.await { status() as? ConnectivityStatusViewModel.DisconnectedStatusViewModel }
        assertEquals("Disconnected", lost.connectivityStatus)
    }
}
