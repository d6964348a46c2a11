package com.gardatix.phoenix.interrupts

import android.media.MediaPlayer
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Jobs 69 and 70 from the interrupt and chime screens, opened through the app's router, and job 71
 * from the started app, against the processor stand-in (interrupt 181, the front doorbell,
 * sounding in rooms 1-3).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class InterruptsJobsTest {

    @get:Rule
    val app = AppHarness()

    private val doorbell = "Someone is at the front door"
    private val played = mutableListOf<MediaPlayer>()

    @Before
    fun chimeFilesPlay() {
        // The chime files are short tones in the assets; the shadow player only needs their length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> played.add(player) }
    }

    @Test
    fun `job 69 - turn the doorbell off for this phone and pick its chime with a preview`() {
        app.addHome()
        app.navigate { showInterrupts() }
        app.awaitText(doorbell)

        app.click(doorbell)
        val interrupts = app.latest(app.koin.get<QueryInterrupts>()())
        app.await { interrupts()?.firstOrNull { it.interrupt.id == 181 }?.takeIf { !it.isEnabled } }

        // The stand-in reports interrupts API 3, so the list holds the v3 chime files (each shown
        // under the default chime's name); a tap previews the chime and sets it.
        app.navigate { showChimes(181) }
        app.click("Bright Multitone")
        app.await { app.processor.state().snapshot("Interrupts", "Id", 181).get("Chime").asString.takeIf { it == "Default" } }
        app.await { played.lastOrNull()?.takeIf { it.isPlaying } }
    }

    @Test
    fun `job 70 - per-zone chimes - turn the doorbell off in a zone, pick its chime and volume`() {
        app.addHome()
        app.navigate { showNaxInterrupts("Living Room", 1) }
        app.awaitText(doorbell)

        app.click(doorbell)
        app.await {
            app.processor.state().snapshot("Interrupts", "Id", 181).getAsJsonArray("EnabledInRooms")
                .map { it.asInt }.takeIf { 1 !in it && 2 in it }
        }

        app.navigate { showNaxChimes(181, 1) }
        app.click("Doorbell - Westminster Long")
        app.await {
            app.processor.state().snapshot("Interrupts", "Id", 181).get("ChimeName").asString
                .takeIf { it == "Doorbell - Westminster Long" }
        }
    }

    @Test
    fun `job 71 - a doorbell press pops up its message and sounds its chime`() {
        app.addHome()
        app.processor.triggerInterrupt(181)

        app.awaitText(doorbell)
        app.await { app.processor.state().chimesPlayed().takeIf { it.isNotEmpty() } ?: played.firstOrNull { it.isPlaying } }
    }
}
