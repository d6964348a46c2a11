package com.gardatix.phoenix.mobileclaimhome

import android.app.Application
import android.content.res.Resources
import android.provider.Settings
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.claimhomeskeleton.di.claimHomeSkeletonModule
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.discoverhomeskeleton.di.discoverHomeModule
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MobileDeviceInfoProvider
import com.gardatix.phoenix.homelibskeleton.di.homeLibSkeletonModule
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.imagestorelib.di.imageStoreLibModule
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.mobileclaimhome.di.MOBILE_ADD_HOME_SCOPE
import com.gardatix.phoenix.mobileclaimhome.di.mobileClaimHomeModule
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeContract
import com.gardatix.phoenix.mobilephoenixnavigation.di.mobilePhoenixNavigationModule
import com.gardatix.phoenix.phoenixnavigation.di.navigationModule
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Jobs 6 and 7: add a home by address and password, and edit a saved home, through the claim-home
 * presenter as the app's Koin modules build it, against the processor stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class MobileClaimHomeTest {

    private val standIn = ProcessorStandIn(0, PASSWORD).discoveryPort(-1)
    private lateinit var port: String
    private lateinit var koin: Koin
    private var scopes = 0

    @Before
    fun setUp() {
        port = standIn.start().tls.toString()
        // The TLS connection checks the processor's certificate against this trust store.
        val trustStore = File.createTempFile("stand-in", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in", standIn.certificate())
            trustStore.outputStream().use { store(it, STORE_PASSWORD.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // The phone's name, which the connection reports to the processor.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(
                threadingModule, navigationModule, mobilePhoenixNavigationModule, gardatixWrapperModule,
                apiVersionLibModule, invalidateSourceModule, homeLibSkeletonModule, imageStoreLibModule,
                discoverHomeModule, claimHomeSkeletonModule, mobileClaimHomeModule,
                // What the phone's app module binds (app/di/MobileModule.kt); states are delivered
                // off the main looper, which the blocked test thread does not run.
                module(override = true) {
                    single<Scheduler>(named("MAIN_SCHEDULER")) { Schedulers.single() }
                    single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                    single<GardatixPlatformAdapterFactory> { MobileGardatixPlatformAdapterFactory() }
                    single<DeviceInfoProvider> { MobileDeviceInfoProvider() }
                    single<Resources> { get<Application>().resources }
                }
            ))
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        standIn.stop()
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
            .forEach { System.clearProperty(it) }
    }

    private fun presenter(homeId: Int?): MobileClaimHomeContract.Presenter =
        koin.createScope("claim-${scopes++}", named(MOBILE_ADD_HOME_SCOPE))
            .get { parametersOf(homeId) }

    private fun activeHome(predicate: (Home) -> Boolean): Home =
        koin.get<QueryActiveHome>()().filter(predicate).timeout(30, TimeUnit.SECONDS).blockingFirst()

    private fun addHome(name: String): Home {
        presenter(null).connectToHome(HomeViewInfo(name, "127.0.0.1", PASSWORD, localPort = port))
        return activeHome { it.friendlyNameOrLocation == name }
    }

    @Test
    fun homeAddedByAddressAndPasswordIsSavedWithTheProcessorsDetails() {
        val home = addHome("Beach House")

        assertEquals("127.0.0.1", home.localIpAddressOrHostname)
        assertEquals(port.toInt(), home.localPort)
        assertEquals("Stand-in Home", home.systemName)
        assertEquals(standIn.state().uuid(), home.pyngUUID)
    }

    @Test
    fun wrongPasswordIsReportedOnThePasswordFieldAndNothingIsSaved() {
        val presenter = presenter(null)
        presenter.connectToHome(HomeViewInfo("Beach House", "127.0.0.1", "wrong", localPort = port))

        val passwordError = presenter.viewState()
            .map { it.inputErrors.take()?.passwordError ?: "" }
            .filter { it.isNotEmpty() }.timeout(30, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Incorrect password", passwordError)
        assertEquals(emptyList<Home>(), koin.get<QueryHomes>()().blockingFirst())
    }

    @Test
    fun editedHomeKeepsItsIdAndTakesTheNewName() {
        val added = addHome("Beach House")
        val presenter = presenter(added.id)
        // The form starts from the saved home.
        val form = presenter.viewState().filter { it.initialViewState.hasValue() && it.homeId == added.id }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().initialViewState.take()!!
        assertEquals("Beach House", form.friendlyNameOrLocation)

        presenter.connectToHome(HomeViewInfo("Lake House", form.localIpAddressOrHostName, PASSWORD, localPort = form.localPort))
        assertEquals(added.id, activeHome { it.friendlyNameOrLocation == "Lake House" }.id)
        assertEquals(1, koin.get<QueryHomes>()().blockingFirst().size)
    }

    private companion object {
        const val PASSWORD = "secret"
        const val STORE_PASSWORD = "changeit"
    }
}
