/*
 * Starts a ProcessorStandIn on a fixed discovery port and makes its client SSL context the JVM
 * default. It points discovery at the local host through a system property, names the phone in
 * Settings, and then starts Koin with the connection, wrapper and library modules plus the phone
 * bindings. Each test works through use cases taken from Koin, covering discovery, connecting with
 * the TLS port, house RPCs through ApiVersionProvider, pushed events and the
 * authentication-failure query. tearDown disconnects, then in a finally block stops Koin and
 * standIn and restores the SSL default and the property, so no state carries into the next test.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

import android.provider.Settings
import com.gardatix.crestronremoteframework.relayservice.RelayConnection
import com.gardatix.crestronremoteframework.relayservice.RelayErrorCode
import com.gardatix.crestronremoteframework.relayservice.RelayServiceCallback
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.di.PYNG_EVENT_DISPATCHER
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event.RoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.devicelib.di.deviceLibModule
import com.gardatix.phoenix.discoverhomelib.di.discoverHomeLibModule
import com.gardatix.phoenix.discoverhomelib.usecase.DiscoverPyngs
import com.gardatix.phoenix.discoverhomelib.usecase.SafeStopDiscovery
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MobileDeviceInfoProvider
import com.gardatix.phoenix.gardatix.net.DISCOVERY_ADDRESS_PROPERTY
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.mobilecrestronsignaltransportlib.di.mobileGardatixSignalTransportLibModule
import com.gardatix.phoenix.mobilenetworklib.di.mobileNetworkLibModule
import com.gardatix.phoenix.mobilescreensaverlib.di.mobileScreensaverLibModule
import com.gardatix.phoenix.networklibskeleton.di.networkLibSkeletonModule
import com.gardatix.phoenix.systemlib.di.systemLibModule
import com.gardatix.stubs.processor.ProcessorStandIn
import com.google.gson.JsonObject
import io.reactivex.observers.BaseTestConsumer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Finding, adding and staying connected to a home, down to the wire: discovery, the TLS connection with the home's password, the
 * house information and a pushed event, through the connection and wrapper modules as the app
 * loads them, against the processor stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class HomeProcessorConnectionTest {

    // The app sends discovery from and to its fixed port, so the stand-in answers on that port; a
    // name of this run's own tells its answer from that of another run on the same machine.
    private val deviceName = "STANDIN-" + ProcessHandle.current().pid()
    private val standIn = ProcessorStandIn(0, PASSWORD).discoveryPort(ProcessorStandIn.DEFAULT_DISCOVERY_PORT).deviceName(deviceName)
    /**
     * Zero until setUp reads it from start(); connect passes it as the host's TLS port.
     */
    private var tlsPort = 0
    private lateinit var platformSsl: SSLContext
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        tlsPort = standIn.start().tls
        // Saved so tearDown can put the JVM default back after the test.
        platformSsl = SSLContext.getDefault()
        // Made the JVM default so that TLS opened without an explicit context uses the client
        // context of standIn.
        SSLContext.setDefault(standIn.clientSslContext())
        // Read by the discovery code through DISCOVERY_ADDRESS_PROPERTY and cleared again in
        // tearDown.
        System.setProperty(DISCOVERY_ADDRESS_PROPERTY, "127.0.0.1")
        // The phone's name, which the connection reports to the processor.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
        // Koin is started per test with the application context, because the modules resolve
        // Android services such as the content resolver used above.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(
                // of coreModules, mobileLibModules and commonLibModules, those in the build
                threadingModule, gardatixWrapperModule,
                mobileNetworkLibModule, mobileScreensaverLibModule, mobileGardatixSignalTransportLibModule,
                cloudRelayLibModule, deviceLibModule, discoverHomeLibModule, apiVersionLibModule,
                systemLibModule, invalidateSourceModule, networkLibSkeletonModule,
                // what the phone's app module binds (app/di/MobileModule.kt)
                module {
                    single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                    single<GardatixPlatformAdapterFactory> { MobileGardatixPlatformAdapterFactory() }
                    single<DeviceInfoProvider> { MobileDeviceInfoProvider() }
                }
            ))
        }.koin
    }

    @After
    fun tearDown() {
        try {
            // Disconnects while Koin still holds the connection; the finally block runs even if
            // this fails or times out, so the cleanup below is never skipped.
            koin.get<SafeDisconnectFromPyng>()().blockingAwait(10, TimeUnit.SECONDS)
        } finally {
            stopKoin()
            standIn.stop()
            SSLContext.setDefault(platformSsl)
            System.clearProperty(DISCOVERY_ADDRESS_PROPERTY)
        }
    }

    /**
     * Only a local host is given, with this run's TLS port, and the call waits up to 10 s for the
     * connect Completable.
     */
    private fun connect(host: String, password: String) = koin.get<ConnectToPyng>()(
        ConnectToPyng.ConnectToPyngParam(PyngConnectionRequest(localHost = PyngConnectionHost(host, password, tlsPort)))
    ).blockingAwait(10, TimeUnit.SECONDS)

    /**
     * House RPCs go through ApiVersionProvider, which hands out the implementation matching the
     * version the processor reports.
     */
    private fun house() = koin.get<ApiVersionProvider>()

    @Test
    fun discoveredProcessorIsReachedByItsNameWithItsPasswordAndReportsItsHouse() {
        // Discovery emits a list repeatedly. Keeping only entries with this run's name and taking
        // the first non-empty list yields the processor started here, or a timeout after 20 s.
        val found = koin.get<DiscoverPyngs>()().map { list -> list.filter { it.name == deviceName } }
            .filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst().single()
        // Discovery is stopped before connecting.
        koin.get<SafeStopDiscovery>()().blockingAwait()
        assertEquals(deviceName, found.name)
        assertEquals("127.0.0.1", found.ipAddress)
        assertTrue(found.isPhoenixCompatible)

        // As the add-home screen does: the discovered name, resolved by a host-name query.
        connect(found.name, PASSWORD)
        // The 30 s wait covers connecting, authenticating and receiving the house information
        // before the RPC can run.
        val information = house().withRpcHouse<RpcHouseInformation> { it.getHouseInformation().toFlowable() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst()

        assertEquals("Stand-in Home", information.systemName)
        assertEquals("STANDIN0001", information.serialNumber)
        // Exactly one client reached the ready state, the one this test connected.
        assertEquals(1, standIn.readyClients())
    }

    @Test
    fun changesByCommandAndAtTheHomeArePushedAsRoomListEvents() {
        // The queue hands rooms from the event thread to the test thread, and poll with a timeout
        // waits for each one.
        val rooms = LinkedBlockingQueue<RpcRoom>()
        // Registered as the room source registers it (roomlib/source/RoomSourceImpl.kt).
        koin.get<EventDispatcher>(named(PYNG_EVENT_DISPATCHER)).register(object : EventConsumer<RoomListChangedEventArgs>(
            IRpcHouse.EVENT, IRpcHouse.EVENT_ROOM_LIST_CHANGED, RoomListChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: RoomListChangedEventArgs) {
                // orEmpty covers events that list no added or updated rooms.
                rooms.addAll(params.addedOrUpdatedRooms.orEmpty())
            }
        })
        // The consumer is registered before connecting, so no event can arrive before it is in
        // place.
        connect("127.0.0.1", PASSWORD)

        val result = house().withRpcHouse<RpcSetRoomNameOperationResult> { it.setRoomName(1, "Den").toFlowable() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst()
        // The command's own result reports success, and the event that follows carries the renamed
        // room.
        assertEquals(RpcSetRoomNameOperationResultCode.SUCCESS, result.errorCode)
        val renamed = rooms.poll(10, TimeUnit.SECONDS)!!
        assertEquals(1 to "Den", renamed.id to renamed.name)

        // standIn.execute runs the method on the processor's side, so the change reaches the app
        // only as a pushed event.
        standIn.execute("IRpcHouse.SetRoomDoNotDisturb", JsonObject().apply {
            addProperty("roomId", 2)
            addProperty("newDoNotDisturb", true)
        })
        val quiet = rooms.poll(10, TimeUnit.SECONDS)!!
        assertEquals(2 to true, quiet.id to quiet.doNotDisturb)
    }

    @Test
    fun wrongPasswordTakesTheAuthenticationFailedPath() {
        // Subscribed before connecting so the failure event cannot be missed.
        val failures = koin.get<QueryPyngAuthenticationFailedEvents>()().test()

        // The wrong password does not throw here; the failure shows on the events stream instead.
        connect("127.0.0.1", "wrong")

        // Waits up to 30 s, checking every 10 ms, for at least one failure event.
        failures.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 30_000)
        assertTrue(failures.valueCount() >= 1)
        // With the wrong password no client reached the ready state.
        assertEquals(0, standIn.readyClients())
    }

    @Test
    fun relayDisconnectClosesTheSocketAndEndsTheReadLoopWithoutAFailure() {
        // The stand-in's TLS port takes the relay's start message and keeps the socket open.
        val relay = RelayConnection()
        // Collects failures reported to the callback from the reading thread.
        val failures = LinkedBlockingQueue<RelayErrorCode>()
        // connect keeps reading the socket, so it runs on its own thread under runBlocking, and
        // that thread ending shows the read loop ended.
        val reading = thread {
            runBlocking {
                relay.connect("127.0.0.1", tlsPort, "STANDIN0001", "token", "phone-1", object : RelayServiceCallback {
                    override fun onSuccess(res: String) {}
                    override fun onFailure(error: RelayErrorCode) { failures.add(error) }
                })
            }
        }
        var waits = 0
        // Polls up to 500 times, every 20 ms, until the relay holds the client id, so the
        // disconnect cannot come before the connection is set up.
        while (relay.currentClientId != "phone-1" && waits++ < 500) Thread.sleep(20)

        relay.disconnectDevice("STANDIN0001", "phone-1")

        // Waits up to 10 s; a thread still alive after that means the read loop kept running.
        reading.join(10_000)
        assertFalse(reading.isAlive)
        // The disconnect ended the loop without reporting any failure to the callback.
        assertTrue(failures.isEmpty())
    }

    private companion object {
        const val PASSWORD = "home-secret"
    }
}
