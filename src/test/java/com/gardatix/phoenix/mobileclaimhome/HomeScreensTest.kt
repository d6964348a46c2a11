package com.gardatix.phoenix.mobileclaimhome

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.gardatix.net.DISCOVERY_ADDRESS_PROPERTY
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.stubs.processor.ProcessorStandIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 5, 6, 7 and 38 from their screens, opened through the started app's router, against the
 * processor stand-in on 127.0.0.1 (discovery is sent there instead of the broadcast address).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreensTest {

    init {
        System.setProperty(DISCOVERY_ADDRESS_PROPERTY, "127.0.0.1")
    }

    @get:Rule
    val app = AppHarness(discoveryPort = ProcessorStandIn.DEFAULT_DISCOVERY_PORT)

    /** The discovery port is fixed: a name of this run's own, so that only this stand-in answers to it. */
    private val deviceName = "STANDIN-" + ProcessHandle.current().pid()

    init {
        app.processor.deviceName(deviceName)
    }

    @After
    fun tearDown() {
        // The screen goes back once the upload is done: let that land while the activity is there.
        repeat(20) { app.idle(); Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        System.clearProperty(DISCOVERY_ADDRESS_PROPERTY)
    }

    private fun field(id: Int) = app.view<AnimatedEditText>(id)

    @Test
    fun discoveredHomeIsAddedOnceTheAddressIsFilledAndThePasswordIsRight() {
        app.navigate { showDiscoverHome() }
        app.awaitText(deviceName)
        // A user reads the list before picking: the router lets one screen open per half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloseableRouter.THROTTLE_INTERVAL_MS))
        app.click(deviceName)

        // The add-home screen takes the discovered name as the address.
        val address = field(R.id.mobileclaimhome_localIpAddressOrHostName)
        app.await { address.text.takeIf { it == deviceName } }
        field(R.id.mobileclaimhome_friendlyNameOrLocation).setText("Beach House")
        field(R.id.mobileclaimhome_localPort).setText(app.tlsPort.toString())
        val password = field(R.id.mobileclaimhome_password)
        password.setText(app.password)

        address.setText("")
        app.click("Connect")
        app.awaitText("IP address or hostname cannot be empty")

        address.setText(deviceName)
        password.setText("wrong")
        app.click("Connect")
        app.awaitText("Incorrect password")
        assertEquals(emptyList<Any>(), app.koin.get<QueryHomes>()().blockingFirst())

        password.setText(app.password)
        app.click("Connect")
        val activeHome = app.latest(app.koin.get<QueryActiveHome>()())
        val home = app.await { activeHome()?.takeIf { it.friendlyNameOrLocation == "Beach House" } }
        assertEquals(deviceName, home.localIpAddressOrHostname)
        assertEquals("Stand-in Home", home.systemName)
    }

    @Test
    fun editedHomeKeepsItsIdAndTakesTheNewName() {
        val added = app.addHome("Beach House")
        app.navigate { showEditHome(added.id) }

        val name = field(R.id.mobileclaimhome_friendlyNameOrLocation)
        app.await { name.text.takeIf { it == "Beach House" } }
        name.setText("Lake House")
        field(R.id.mobileclaimhome_password).setText(app.password)
        app.click("Connect")

        val activeHome = app.latest(app.koin.get<QueryActiveHome>()())
        assertEquals(added.id, app.await { activeHome()?.takeIf { it.friendlyNameOrLocation == "Lake House" } }.id)
        assertEquals(1, app.koin.get<QueryHomes>()().blockingFirst().size)
    }

    @Test
    fun pictureFromTheGalleryIsCroppedAndStoredOnTheProcessor() {
        app.addHome()
        app.navigate { showChangeImage("room-1", LocalImageSourceType.GALLERY, false) }

        // The gallery (another app) is asked for a picture and answers with one.
        val activity = shadowOf(app.activity)
        val request = app.await { activity.nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(app.activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(png))
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))

        // The picture is decoded off the main thread; the crop needs it shown.
        val cropView = app.view<ImageView>(R.id.crop_view)
        app.await { cropView.drawable }
        app.click("Choose")
        val image = app.await {
            app.processor.state().snapshot("Images").map { it.asJsonObject }.firstOrNull { it["ImageKey"].asString == "room-1" }
        }
        assertEquals("1x", image["Variant"].asString)
    }
}
