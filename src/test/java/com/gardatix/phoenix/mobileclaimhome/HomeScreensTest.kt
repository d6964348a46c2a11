package com.gardatix.phoenix.mobileclaimhome

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.changeimage.cropAndStorePicture
import com.gardatix.phoenix.gardatix.net.DISCOVERY_ADDRESS_PROPERTY
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.stubs.processor.ProcessorStandIn
import java.io.File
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
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Discovering, adding and editing a home and its picture (from the Home tab) from their screens, against the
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

    /** After a first home, the switcher that it opens: its add button, then the address form. */
    private fun addLakeHouseManually(port: String) {
        app.addHome("Beach House", leaveSwitcherOpen = true)
        app.tap(app.view(R.id.homeswitcher_addButton))
        app.click("Add Manually")
        field(R.id.mobileclaimhome_friendlyNameOrLocation).setText("Lake House")
        field(R.id.mobileclaimhome_remoteIpAddressOrHostName).setText("127.0.0.1")
        field(R.id.mobileclaimhome_remotePort).setText(port)
        field(R.id.mobileclaimhome_password).setText(app.password)
        app.click("Connect")
    }

    @Test
    fun discoveredHomeIsAddedOnceTheAddressIsFilledAndThePasswordIsRight() {
        // The processor's house information names it by the host name it answers to.
        app.processor.houseHostName(deviceName)
        // A new user accepts the terms of use and asks the landing screen to discover the home.
        app.tap(app.view(R.id.termsofuse_checkbox))
        app.click("Agree and continue")
        app.click("Discover my home")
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

        // Once the phone is on the home's Wi-Fi, the active home's card in the switcher reads connected.
        shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        app.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        app.await { app.view<TextView>(R.id.homeview_status).text.toString().takeIf { it == "Connected" } }
    }

    @Test
    fun aHomeIsAddedFromTheHomeSwitchersAddButton() {
        // The stand-in again, by its remote address (its in-home one is the first home's).
        addLakeHouseManually(app.tlsPort.toString())

        val activeHome = app.latest(app.koin.get<QueryActiveHome>()())
        app.await { activeHome()?.takeIf { it.friendlyNameOrLocation == "Lake House" } }
        assertEquals(listOf("Beach House", "Lake House"), app.koin.get<QueryHomes>()().blockingFirst().map { it.friendlyNameOrLocation })
    }

    @Test
    fun aPortTooLongForANumberGetsTheConnectMessage() {
        // Digits only, but more than a port number holds.
        addLakeHouseManually("99999999999")

        app.awaitText("Unable to connect to the home.")
        assertEquals(listOf("Beach House"), app.koin.get<QueryHomes>()().blockingFirst().map { it.friendlyNameOrLocation })
    }

    @Test
    fun editedHomeKeepsItsIdAndTakesTheNewName() {
        val added = app.addHome("Beach House", leaveSwitcherOpen = true)
        // The home's card in the switcher that the first home opens: Edit in its menu, once the
        // card has faded in (a fading card takes no taps).
        app.tap(app.await { app.view<View>(R.id.homeview_more).takeIf { (it.parent.parent as View).alpha == 1f } })
        app.click("Edit")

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
    fun homePictureFromTheGalleryIsCroppedAndStoredOnTheProcessor() {
        app.addHome()
        app.tap(app.view(R.id.home_toolbarMore))
        app.click("Change image")
        app.click("Choose from gallery")

        // The gallery (another app) is asked for a picture and answers with one.
        val activity = shadowOf(app.activity)
        val request = app.await { activity.nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val picture = File(app.activity.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        app.cropAndStorePicture("home")
        // The Home tab's header shows the picture, also after Rooms and back.
        app.await { app.view<ImageView>(R.id.home_image).drawable as? BitmapDrawable }
        app.click("Rooms")
        app.click("Home")
        app.await { app.view<ImageView>(R.id.home_image).drawable as? BitmapDrawable }
    }
}
