/*
 * Checks that LocalImageHandler requests a gallery pick through the mobile router and turns
 * activity results into ImageUri values. setUp starts Koin and makes a consumer the active one on
 * the router mediator. That consumer runs each routing action against a java.lang.reflect.Proxy
 * MobileRouter, which records every dispatchIntentForResult call as an (Intent, request code)
 * pair. Each test subscribes to imageUris() before acting, so every emission is captured. The
 * first test feeds the recorded request code back into handleActivityResult.
 */
package com.gardatix.phoenix.changeimage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.gardatix.phoenix.changeimage.di.changeImageModule
import com.gardatix.phoenix.changeimage.dispatcher.LocalImageHandler
import com.gardatix.phoenix.changeimage.model.ImageUri
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.di.MOBILE_ROUTER_MEDIATOR
import com.gardatix.phoenix.mobilephoenixnavigation.di.mobilePhoenixNavigationModule
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.navigation.routing.RoutingActionConsumer
import com.gardatix.phoenix.navigation.routing.RoutingMediator
import java.lang.reflect.Proxy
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The room picture, the phone side: the change-image screen asks the camera or the gallery (other apps) for
 * a picture through the mobile router, and their answer (here a Robolectric activity result)
 * becomes the image to crop.
 */
@RunWith(RobolectricTestRunner::class)
class LocalImageHandlerTest {

    private lateinit var koin: Koin
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private val startedForResult = mutableListOf<Pair<Intent, Int>>()

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(mobilePhoenixNavigationModule, changeImageModule))
        }.koin
        // The resumed activity's router, reduced to the one call these actions make.
        val router = Proxy.newProxyInstance(MobileRouter::class.java.classLoader, arrayOf(MobileRouter::class.java)) { _, method, args ->
            if (method.name == "dispatchIntentForResult") startedForResult += (args[0] as Intent) to (args[1] as Int)
            // Every method of the proxy returns null; only dispatchIntentForResult also records
            // its arguments.
            null
        } as MobileRouter
        // Routing actions issued through this mediator now reach the proxy instead of an
        // activity's router.
        koin.get<RoutingMediator<MobileRouter>>(named(MOBILE_ROUTER_MEDIATOR))
            .setActiveRoutingActionConsumer(object : RoutingActionConsumer<MobileRouter> {
                // The action is an extension lambda, invoked with the proxy as its receiver.
                override fun onRoutingAction(routingAction: MobileRouter.() -> Unit) = router.routingAction()
            })
    }

    @After
    fun tearDown() {
        // This stops Koin so that the next test's startKoin can run.
        stopKoin()
    }

    @Test
    fun galleryPickIsRequestedAndThePickedImageBecomesTheImageToCrop() {
        val handler = koin.get<LocalImageHandler>()
        // The subscription comes before any result is handled, so the TestObserver sees each
        // emitted ImageUri.
        val images = handler.imageUris().test()

        handler.getImageFrom(LocalImageSourceType.GALLERY).blockingAwait()
        // single() fails unless exactly one intent was dispatched for a result.
        val (intent, requestCode) = startedForResult.single()
        assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
        assertEquals("image/*", intent.type)

        val picked = Uri.parse("content://media/external/images/media/7")
        // The request code is the one the handler itself used, so the handler recognises the
        // result.
        handler.handleActivityResult(requestCode, Activity.RESULT_OK, Intent().setData(picked))
        // assertValues also fails if any other value was emitted.
        images.assertValues(ImageUri(picked))
    }

    @Test
    fun cancelledCameraGivesNoImageAndOtherRequestsAreIgnored() {
        val handler = koin.get<LocalImageHandler>()
        val images = handler.imageUris().test()

        handler.handleActivityResult(4711, Activity.RESULT_OK, Intent())
        // This cancelled result has no intent, and it produces the one value ImageUri(null).
        handler.handleActivityResult(101, Activity.RESULT_CANCELED, null)
        images.assertValues(ImageUri(null))
    }
}
