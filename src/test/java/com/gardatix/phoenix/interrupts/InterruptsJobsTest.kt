package com.gardatix.phoenix.interrupts

import android.graphics.Rect
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZonesParams
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZoneByName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForInterruptZone
import com.gardatix.phoenix.interruptslib.usecase.QueryActiveInterupts
import com.gardatix.phoenix.testing.AppHarness
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The interrupt and chime screens, opened by taps (More tab, Advanced settings,
 * Event sounds), and a doorbell's pop-up
 * from the started app, against the processor stand-in (interrupt 181, the front doorbell,
 * sounding in rooms 1-3; with Interrupts API 3 the app offers zones and named chimes, below 3 the
 * chime types of the v1 files).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class InterruptsJobsTest {

    @get:Rule
    val app = AppHarness()

    private val doorbell = "Someone is at the front door"
    private val DEVICES = "NAXChimesDevicesFragment"
    private val ZONES = "NAXChimesZonesFragment"
    private val players = CopyOnWriteArrayList<MediaPlayer>()

    @Before
    fun chimeFilesPlay() {
        // The chime files are short tones in the assets; the shadow player knows a file by its place in the APK.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @Test
    fun `turn the doorbell off for this phone and pick its chime with a preview`() {
        app.processor.interruptsApiVersion(2)
        app.addHome()
        val doorbellOn = doorbellEnabled()
        app.await { doorbellOn()?.takeIf { it } }

        openEventSounds()
        app.await { app.texts().takeIf { doorbell in it && "Ding Dong" in it } }
        app.click(doorbell)
        app.await { doorbellOn()?.takeIf { !it } }

        // The row's "more" opens the chime list; a tap previews the chime on the phone and sets it.
        app.tap(app.view(R.id.interrupts_more))
        app.click("Alert Trill")
        app.await { app.processor.state().snapshot("Interrupts", "Id", 181).get("Chime").asString.takeIf { it == "Chime2" } }
        app.await { played("chimes/v1/CR_multimedia_rollover_061.mp3") }
    }

    @Test
    fun `per-zone chimes - pick a zone, turn the doorbell off in it, set its volume and chime`() {
        app.addHome()
        // Event sounds opens the chimes of the current zone; its title opens the zone list.
        openEventSounds()
        app.awaitText(doorbell)
        app.tap(on(DEVICES).findViewById(R.id.naxChimesDevices_subtitle))
        click(ZONES, "Kitchen")

        // The Kitchen's chimes open over the list and stay; the list and the Living Room's chimes go once it closes.
        app.await { on(DEVICES).findViewById<TextView>(R.id.naxChimesDevices_subtitle).text.takeIf { it == "Kitchen" } }
        assertEquals(DEVICES, fragments().last())
        click(DEVICES, doorbell)
        app.await {
            app.processor.state().snapshot("Interrupts", "Id", 181).getAsJsonArray("EnabledInRooms")
                .map { it.asInt }.takeIf { 2 !in it && 1 in it }
        }
        val kitchenInterrupts = app.latest(app.koin.get<QueryInterruptsForInterruptZone>()("Kitchen"))
        app.await { kitchenInterrupts()?.single { it.interrupt.id == 181 }?.isEnabled?.takeIf { !it } }

        // The zone's chime volume: a drag from the thumb (at 50 %) to 80 %.
        val slider = app.await { on(DEVICES).findViewById<SeekBar>(R.id.naxChimesDevicVolume_volumeSlider).takeIf { it.progress == 50 && it.width > 0 } }
        drag(slider, 50, 80)
        app.await { app.processor.state().snapshot("InterruptRooms", "Id", 2).get("ChimeVolume").asInt.takeIf { it == 80 } }
        val kitchen = app.latest(app.koin.get<QueryInterruptableZoneByName>()("Kitchen"))
        app.await { kitchen()?.zoneVolume?.takeIf { it == 80 } }

        // The row's "more" opens the chime names; a tap sets the chime and plays it on the zone's speakers.
        app.tap(app.await { on(DEVICES).findViewById<View>(R.id.naxChimesDevice_more) })
        click("NAXChimesSelectionFragment", "Alert - Garage Door")
        app.await {
            app.processor.state().snapshot("Interrupts", "Id", 181).get("ChimeName").asString
                .takeIf { it == "Alert - Garage Door" }
        }
        app.await { app.processor.state().chimesPlayed().takeIf { "2:Alert - Garage Door" in it } }

        // Back from the chime names, then from the Kitchen's chimes: no chimes screen is left.
        app.tap(on("NAXChimesSelectionFragment").findViewById(R.id.naxChimesSelection_back))
        app.await { fragments().takeIf { "NAXChimesSelectionFragment" !in it } }
        app.tap(on(DEVICES).findViewById(R.id.naxChimesDevices_back))
        app.await { fragments().takeIf { DEVICES !in it && ZONES !in it } }
    }

    @Test
    fun `a doorbell press pops up its message and sounds its chime`() {
        app.addHome()
        val doorbellOn = doorbellEnabled()
        app.await { doorbellOn()?.takeIf { it } }
        val active = app.latest(app.koin.get<QueryActiveInterupts>()())
        app.await { active() }

        app.processor.triggerInterrupt(181)
        app.awaitText(doorbell)
        // The phone has no default room with a chime speaker, so the phone itself sounds the doorbell's chime.
        app.await { played("chimes/v3/dbell_dt_1.mp3") }
    }

    @Test
    fun `turning the doorbell off in a zone completes while the app stays connected`() {
        app.addHome()
        val kitchen = app.latest(app.koin.get<QueryInterruptableZoneByName>()("Kitchen"))
        app.await { kitchen() }
        val done = AtomicBoolean(false)
        app.koin.get<DisableInterruptsForInterruptableZone>()(DisableInterruptsForInterruptableZonesParams(listOf(181), "Kitchen"))
            .subscribe { done.set(true) }
        app.await {
            app.processor.state().snapshot("Interrupts", "Id", 181).getAsJsonArray("EnabledInRooms")
                .map { it.asInt }.takeIf { 2 !in it }
        }
        // The API-support stream stays open while connected: the command still ends.
        app.await(10) { done.get().takeIf { it } }
    }

    private fun openEventSounds() {
        app.click("More")
        app.click("Advanced settings")
        app.click("Event sounds")
    }

    private fun doorbellEnabled(): () -> Boolean? {
        val interrupts = app.latest(app.koin.get<QueryInterrupts>()())
        return { interrupts()?.firstOrNull { it.interrupt.id == 181 }?.isEnabled }
    }

    private fun fragments() = app.activity.supportFragmentManager.fragments.map { it.tag }

    /** The root of the newest screen added under this fragment tag (the screens under it stay in the container). */
    private fun on(tag: String): View = app.await { app.activity.supportFragmentManager.findFragmentByTag(tag)?.view }

    /** Taps the view with this text on the newest screen under this tag. */
    private fun click(tag: String, text: String) = app.clickWithin(on(tag), text)

    /** Whether a player was started on this asset (it may have finished since). */
    private fun played(asset: String): Boolean? {
        val source = app.activity.assets.openFd(asset).use { DataSource.toDataSource("asset@${it.startOffset}") }
        return players.any {
            val player = shadowOf(it)
            player.dataSource == source &&
                player.state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
        }.takeIf { it }
    }

    /**
     * A finger drag on a seek bar from one progress to another (the slider takes drags that start on its thumb),
     * through the window's root at the slider's place in the window.
     */
    private fun drag(slider: SeekBar, from: Int, to: Int) {
        val shown = Rect()
        check(slider.getGlobalVisibleRect(shown)) { "The volume slider is not shown inside the window" }
        val width = slider.width - slider.paddingLeft - slider.paddingRight
        fun x(progress: Int) = shown.left + slider.paddingLeft + width * progress / 100f
        val now = SystemClock.uptimeMillis()
        val y = shown.exactCenterY()
        listOf(MotionEvent.ACTION_DOWN to x(from), MotionEvent.ACTION_MOVE to x(to), MotionEvent.ACTION_UP to x(to))
            .forEachIndexed { i, (action, x) -> slider.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50L * i, action, x, y, 0)) }
        app.idle()
    }
}
