package com.gardatix.phoenix.customdevice

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileContract
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileViewState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceStateById
import com.gardatix.phoenix.testing.AppHarness
import io.reactivex.Flowable
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 49 through the tile presenter of customdeviceslib as the app's Koin builds it (the home and room tiles, P17,
 * are not in the build yet), against the processor stand-in's Coffee Maker (device 192: status
 * "Ready", tile action "command:TogglePower").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CustomDeviceTileTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun theTileShowsTheDeviceAndItsActionTogglesThePower() {
        app.addHome()
        val presenter = app.koin.get<CustomDeviceTileContract.Presenter>()
        @Suppress("UNCHECKED_CAST")
        val tile = presenter as ViewPresenter<CustomDeviceTileContract.View, CustomDeviceTileViewState>
        tile.start()
        tile.viewAttached(object : CustomDeviceTileContract.View {
            override fun customDeviceId(): Flowable<Int> = Flowable.just(COFFEE_MAKER)
        })
        val state = app.latest(tile.viewState())
        app.await { state()?.takeIf { it.title == "Coffee Maker" && it.status == "Ready" && it.isTileInteractive } }

        val power = app.latest(app.koin.get<QueryCustomDeviceStateById>()(COFFEE_MAKER)
            .map { device -> device.properties.first { it.key == "Power" }.value })
        val before = app.await { power() }
        presenter.activateTileAction()
        // The processor toggles the power and pushes the change, which reaches the app's state.
        app.await { app.processor.state().deviceValue(COFFEE_MAKER, "Power").takeIf { it != before } }
        app.await { power()?.takeIf { it != before } }
    }

    private companion object {
        const val COFFEE_MAKER = 192
    }
}
