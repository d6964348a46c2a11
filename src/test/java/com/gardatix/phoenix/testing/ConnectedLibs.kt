package com.gardatix.phoenix.testing

import android.provider.Settings
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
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
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * Lib use cases against the processor stand-in, without the app's screens: `@get:Rule val libs =
 * ConnectedLibs(someLibModule, ...)` in a Robolectric test. Before each test it starts [standIn]
 * on 127.0.0.1 (trusted through the default SSLContext), then Koin with the connection's modules,
 * [libModules] and what the phone's app module binds, and connects to the stand-in; afterwards it
 * disconnects and all is as before.
 */
class ConnectedLibs(private vararg val libModules: Module) : ExternalResource() {

    /**
     * Built with the rule, so a test can reach it as a field; its TLS port is known only once
     * before() has started it.
     */
    val standIn = ProcessorStandIn(0, PASSWORD)
    /**
     * Set by before() from the started container. Reading it earlier throws, and tests can only
     * read it, never replace it.
     */
    lateinit var koin: Koin
        private set
    /**
     * The default SSLContext from before the swap. after() puts it back, and so does the failure
     * path of before().
     */
    private lateinit var platformSsl: SSLContext

    override fun before() {
        val tlsPort = standIn.start().tls
        // Captured before the next line replaces it; in the other order the platform context would
        // be lost for every later test in the JVM.
        platformSsl = SSLContext.getDefault()
        SSLContext.setDefault(standIn.clientSslContext())
        try {
            // The phone's name, which the connection reports to the processor.
            Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
            // startKoin registers one global container, and starting a second while it runs fails,
            // which is why every exit path calls stopKoin.
            koin = startKoin {
                androidContext(RuntimeEnvironment.getApplication())
                modules(listOf(
                    threadingModule, gardatixWrapperModule, commonUiModule,
                    mobileNetworkLibModule, mobileScreensaverLibModule, mobileGardatixSignalTransportLibModule,
                    cloudRelayLibModule, deviceLibModule, apiVersionLibModule, systemLibModule,
                    invalidateSourceModule, networkLibSkeletonModule,
                    *libModules,
                    module {
                        // Bound under the DEVICE_TYPE qualifier, so only lookups that name it get
                        // MOBILE.
                        single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                        single<GardatixPlatformAdapterFactory> { MobileGardatixPlatformAdapterFactory() }
                        single<DeviceInfoProvider> { MobileDeviceInfoProvider() }
                    }
                ))
            }.koin
            // blockingAwait rethrows a failed connect into the catch below; on a 10 s timeout it
            // returns false and before() returns normally.
            koin.get<ConnectToPyng>()(ConnectToPyng.ConnectToPyngParam(
                PyngConnectionRequest(localHost = PyngConnectionHost("127.0.0.1", PASSWORD, tlsPort))
            )).blockingAwait(10, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            // after() is not called when before() fails: the next test must not find Koin started.
            stopKoin()
            standIn.stop()
            SSLContext.setDefault(platformSsl)
            // Rethrown so JUnit reports the original failure and does not run the test.
            throw e
        }
    }

    override fun after() {
        try {
            // The disconnect runs while Koin is still up, since the use case comes from it; the
            // finally undoes the rest even if it throws or times out.
            koin.get<SafeDisconnectFromPyng>()().blockingAwait(10, TimeUnit.SECONDS)
        } finally {
            stopKoin()
            standIn.stop()
            SSLContext.setDefault(platformSsl)
        }
    }

    private companion object {
        const val PASSWORD = "home-secret"
    }
}
