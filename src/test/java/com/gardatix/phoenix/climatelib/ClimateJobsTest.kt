package com.gardatix.phoenix.climatelib

import android.provider.Settings
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.climatelib.di.climateLibModule
import com.gardatix.phoenix.climatelib.exception.DuplicateScheduleNameException
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import com.gardatix.phoenix.climatelib.usecase.DeleteSchedule
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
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
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The schedule-event name rule of job 25 through the climate lib as climateLibModule wires it,
 * against the processor stand-in on 127.0.0.1 (its thermostat 121 has schedule 1 with the event
 * "Wake"); the jobs themselves run from their screens in climate/ClimateScreensTest.
 */
@RunWith(RobolectricTestRunner::class)
class ClimateJobsTest {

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
                threadingModule, gardatixWrapperModule, commonUiModule, climateLibModule,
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

    private fun thermostats(): Flowable<ThermostatWithState> =
        koin.get<QueryThermostatsWithState>()().filter { list -> list.any { it.thermostat.id == 121 } }
            .map { list -> list.single { it.thermostat.id == 121 } }

    private fun waitFor(condition: (ThermostatWithState) -> Boolean): ThermostatWithState =
        thermostats().filter(condition).timeout(30, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun scheduleEventsAreAddedCopiedUnderANewNameOnlyAndDeleted() {
        val wake = waitFor { it.thermostat.schedule.isNotEmpty() }.thermostat.schedule.single().events.single { it.name == "Wake" }
        val add = koin.get<AddOrUpdateSchedule>()

        // Copying an event as it is into the schedule that holds it clashes with its name.
        val copy = wake.copy(id = 0)
        val clash = add(AddOrUpdateSchedule.Request(121, 1, copy)).blockingGet(30, TimeUnit.SECONDS)
        assertTrue(clash is DuplicateScheduleNameException)

        add(AddOrUpdateSchedule.Request(121, 1, copy.copy(name = "Weekend", daysOfWeek = listOf(ScheduleDayOfWeek.SATURDAY))))
            .blockingAwait(30, TimeUnit.SECONDS)
        val added = waitFor { t -> t.thermostat.schedule.single().events.any { it.name == "Weekend" } }
            .thermostat.schedule.single().events.single { it.name == "Weekend" }
        assertEquals(listOf(ScheduleDayOfWeek.SATURDAY), added.daysOfWeek)

        koin.get<DeleteSchedule>()(DeleteSchedule.Request(121, 1, added.id)).blockingAwait(30, TimeUnit.SECONDS)
        waitFor { t -> t.thermostat.schedule.single().events.none { it.name == "Weekend" } }
    }

    private companion object {
        const val PASSWORD = "home-secret"
    }
}
