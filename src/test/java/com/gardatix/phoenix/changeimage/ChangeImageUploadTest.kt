package com.gardatix.phoenix.changeimage

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.provider.Settings
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.changeimage.di.IMAGE_CROPPER_VIEW_SCOPE
import com.gardatix.phoenix.changeimage.di.changeImageModule
import com.gardatix.phoenix.changeimage.ui.ChangeImageContract
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MobileDeviceInfoProvider
import com.gardatix.phoenix.imagestorelib.di.imageStoreLibModule
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.mobilenetworklib.di.mobileNetworkLibModule
import com.gardatix.phoenix.mobilephoenixnavigation.di.mobilePhoenixNavigationModule
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.networklibskeleton.di.networkLibSkeletonModule
import com.gardatix.phoenix.phoenixnavigation.di.navigationModule
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.KeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The room picture's upload: the cropped picture of a room is stored on the processor stand-in (127.0.0.1)
 * under the room's image key, through the change-image presenter as its Koin module builds it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeImageUploadTest {

    /**
     * The TLS port is not fixed here; the test reads the bound port from start().tls.
     */
    private val standIn = ProcessorStandIn(0, PASSWORD).discoveryPort(-1)

    @After
    fun tearDown() {
        // Koin is stopped so that the next test's startKoin does not fail because a Koin
        // application is already running.
        stopKoin()
        standIn.stop()
        // System properties are global to the JVM; clearing them keeps later tests from trusting
        // this temporary store.
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
            .forEach { System.clearProperty(it) }
    }

    @Test
    fun croppedPictureIsStoredOnTheProcessorUnderTheImageKey() {
        val port = standIn.start().tls
        // The store file is deleted when the JVM exits.
        val trustStore = File.createTempFile("stand-in", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            // load(null, null) creates an empty keystore; setCertificateEntry throws on a keystore
            // that was never loaded.
            load(null, null)
            setCertificateEntry("stand-in", standIn.certificate())
            trustStore.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // Robolectric's global settings start with no device name; this gives one to anything that
        // reads DEVICE_NAME.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(
                threadingModule, navigationModule, mobilePhoenixNavigationModule, gardatixWrapperModule,
                apiVersionLibModule, invalidateSourceModule, networkLibSkeletonModule, mobileNetworkLibModule,
                imageStoreLibModule, changeImageModule,
                // What the phone's app module binds (app/di/MobileModule.kt).
                module(override = true) {
                    // Schedulers.single() runs "main" work on a background thread, so that work
                    // keeps going while this thread sleeps in the polling loop.
                    single<Scheduler>(named("MAIN_SCHEDULER")) { Schedulers.single() }
                    single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                    single<GardatixPlatformAdapterFactory> { MobileGardatixPlatformAdapterFactory() }
                    single<DeviceInfoProvider> { MobileDeviceInfoProvider() }
                    single<Resources> { get<Application>().resources }
                }
            ))
        }.koin
        // blockingAwait blocks until the connection completes and rethrows its error, so a failed
        // connect fails the test here.
        koin.get<ConnectToPyng>()(ConnectToPyng.ConnectToPyngParam(
            PyngConnectionRequest(localHost = PyngConnectionHost("127.0.0.1", PASSWORD, port))
        )).blockingAwait()

        // The parameters go to the presenter's definition; "room-3" is the image key searched for
        // below.
        val presenter = koin.createScope("crop", named(IMAGE_CROPPER_VIEW_SCOPE))
            .get<ChangeImageContract.Presenter> { parametersOf("room-3", LocalImageSourceType.GALLERY, false) }
        // An 8×2 bitmap, so the Width and Height asserted below can only come from this picture.
        presenter.setNewImage(Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888))

        val deadline = System.currentTimeMillis() + 30_000
        while (standIn.state().snapshot("Images").none { it.asJsonObject["ImageKey"].asString == "room-3" }
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        val image = standIn.state().snapshot("Images").single { it.asJsonObject["ImageKey"].asString == "room-3" }.asJsonObject
        assertEquals(8, image["Width"].asInt)
        assertEquals(2, image["Height"].asInt)
        assertEquals("1x", image["Variant"].asString)
    }

    private companion object {
        /**
         * The same value is the processor's password, the connection password and the trust
         * store's password.
         */
        const val PASSWORD = "secret"
    }
}
