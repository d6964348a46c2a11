package com.gardatix.phoenix.poolslib

import android.provider.Settings
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.poolslib.di.poolsLibModule
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.usecase.Param
import com.gardatix.phoenix.poolslib.usecase.QueryPoolLightsColors
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPresetsWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolWithState
import com.gardatix.phoenix.poolslib.usecase.RecallPoolPreset
import com.gardatix.phoenix.poolslib.usecase.RecallPresetParam
import com.gardatix.phoenix.poolslib.usecase.SetPoolPropertyValue
import com.gardatix.phoenix.poolslib.usecase.TogglePoolHeaterPowerState
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.devicelib.di.deviceLibModule
import com.gardatix.phoenix.di.commonUiModule
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MobileDeviceInfoProvider
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.mobilecrestronsignaltransportlib.di.mobileGardatixSignalTransportLibModule
import com.gardatix.phoenix.mobilenetworklib.di.mobileNetworkLibModule
import com.gardatix.phoenix.mobilescreensaverlib.di.mobileScreensaverLibModule
import com.gardatix.phoenix.networklibskeleton.di.networkLibSkeletonModule
import com.gardatix.phoenix.systemlib.di.systemLibModule
import com.gardatix.stubs.processor.ProcessorStandIn
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Jobs 47 and 48 through the pools lib as poolsLibModule wires it, against the processor stand-in
 * on 127.0.0.1 (its pool 151: heater off, water 78°F, a "spa" preset, lights Blue).
 */
@RunWith(RobolectricTestRunner::class)
class PoolJobsTest {

    private val standIn = ProcessorStandIn(0, PASSWORD)
    private lateinit var platformSsl: SSLContext
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        val tlsPort = standIn.start().tls
        platformSsl = SSLContext.getDefault()
        SSLContext.setDefault(standIn.clientSslContext())
        // The phone's name, which the connection reports to the processor.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(
                threadingModule, gardatixWrapperModule, commonUiModule, poolsLibModule,
                mobileNetworkLibModule, mobileScreensaverLibModule, mobileGardatixSignalTransportLibModule,
                cloudRelayLibModule, deviceLibModule, apiVersionLibModule, systemLibModule,
                invalidateSourceModule, networkLibSkeletonModule,
                module {
                    single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                    single<GardatixPlatformAdapterFactory> { MobileGardatixPlatformAdapterFactory() }
                    single<DeviceInfoProvider> { MobileDeviceInfoProvider() }
                }
            ))
        }.koin
        koin.get<ConnectToPyng>()(ConnectToPyng.ConnectToPyngParam(
            PyngConnectionRequest(localHost = PyngConnectionHost("127.0.0.1", PASSWORD, tlsPort))
        )).blockingAwait(10, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() {
        koin.get<SafeDisconnectFromPyng>()().blockingAwait(10, TimeUnit.SECONDS)
        stopKoin()
        standIn.stop()
        SSLContext.setDefault(platformSsl)
    }

    private fun pool(condition: (PoolWithState) -> Boolean): PoolWithState =
        koin.get<QueryPoolWithState>()(POOL).filter(condition).timeout(30, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun poolHeaterTogglesAndTheSpaPresetIsRecalled() {
        val pool = pool { it.pool.id == POOL && it.poolState.isOnline() }
        assertEquals("Pool", pool.pool.name)
        assertEquals(false, pool.isPoolOn)
        assertEquals("78", pool.poolTemperature?.value)

        koin.get<TogglePoolHeaterPowerState>()(POOL).blockingAwait(30, TimeUnit.SECONDS)
        assertEquals(true, pool { it.isPoolOn == true }.isPoolOn)

        koin.get<RecallPoolPreset>()(RecallPresetParam(POOL, "spa")).blockingAwait(30, TimeUnit.SECONDS)
        val spa = koin.get<QueryPoolPresetsWithState>()(QueryPoolPresetsWithState.Request(POOL))
            .map { presets -> presets.single { it.preset.id == "spa" } }
            .filter { it.presetState.isActive }.timeout(30, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Spa Mode", spa.preset.name)
    }

    @Test
    fun poolLightColoursOfACategoryAreListedAndOneIsChosen() {
        val colours = koin.get<QueryPoolLightsColors>()
        val request = QueryPoolLightsColors.Request(POOL, "lights", "Color", "Other")
        val plain = colours(request).filter { it.isNotEmpty() }.timeout(30, TimeUnit.SECONDS).blockingFirst()
        // "Party" is a show (category "Shows"), so only the plain colours are listed here.
        assertEquals(listOf("Blue" to true, "Green" to false), plain.map { it.valueId to it.isSelected })

        koin.get<SetPoolPropertyValue>()(Param(POOL, "lights", "Color", "Green")).blockingAwait(30, TimeUnit.SECONDS)
        val chosen = colours(request).filter { list -> list.any { it.valueId == "Green" && it.isSelected } }
            .timeout(30, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("Green"), chosen.filter { it.isSelected }.map { it.valueId })
    }

    private companion object {
        const val PASSWORD = "home-secret"
        const val POOL = 151
    }
}
