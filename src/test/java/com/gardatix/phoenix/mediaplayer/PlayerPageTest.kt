package com.gardatix.phoenix.mediaplayer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsAdapter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.roommedia.pickSourceFromTile
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player page of the kitchen's networked speaker, a media player the app
 * reaches over the processor's media-player link: play, skip, pause and seek change the player at
 * the processor stand-in and the page shows it; the page's button opens the speaker maker's app
 * on the player's link, or its store listing when that app is absent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class PlayerPageTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun playSkipPauseAndSeek() {
        openPlayerPage()
        press(MediaSourceCommand.PLAY)
        app.await { speaker()["PlayerState"]?.takeIf { it.asJsonArray[0].asString == "Playing" } }
        app.await { icon(MediaSourceCommand.PLAY)?.takeIf { !it.isEnabled } } // the player plays: only pause is offered
        press(MediaSourceCommand.NEXT_TRACK)
        app.await { shown { it.id == R.id.mediaplayer_line2 && (it as TextView).text.toString() == "Track 2" } }
        press(MediaSourceCommand.PAUSE)
        app.await { speaker()["PlayerState"]?.takeIf { it.asJsonArray[0].asString == "Paused" } }
        app.await { icon(MediaSourceCommand.PAUSE)?.takeIf { !it.isEnabled } }

        val seekBar = app.await { shown { it.id == R.id.mediaplayer_progressSeekBar && it.isEnabled && (it as SeekBar).max == TRACK_SEC } as SeekBar? }
        // A touch at the middle of the bar seeks to the middle of the track.
        app.tap(seekBar)
        app.await { speaker()["PlayerPosition"]?.takeIf { it.asInt == TRACK_SEC / 2 } }
        app.await { shown { it.id == R.id.mediaplayer_progress && (it as TextView).text.toString() == "2:00" } }
    }

    @Test
    fun openTheSpeakerAppOrItsStoreListing() {
        openPlayerPage()
        val button = app.await { shown { it.id == R.id.mediaplayer_openInSonos } }
        app.await { shown { it.id == R.id.mediaplayer_sonosGroupName && (it as TextView).text.toString() == "Kitchen Speaker" } }
        app.tap(button)
        val store = app.await { shadowOf(app.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.sonos.acr2", store.dataString)

        val speakerApp = ComponentName("com.sonos.acr2", "com.sonos.acr2.MainActivity")
        shadowOf(app.activity.packageManager).apply {
            addActivityIfNotPresent(speakerApp)
            addIntentFilterForActivity(speakerApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        app.tap(button)
        val opened = app.await { shadowOf(app.activity).nextStartedActivity }
        assertEquals("com.sonos.acr2", opened.component?.packageName ?: opened.`package`)
        assertEquals("sonos://x-rincon-queue/kitchen", opened.dataString)
    }

    /** The user picks the speaker on the source list of the kitchen's Audio tile: its media shows it. */
    private fun openPlayerPage() {
        app.processor.addMediaPlayers()
        app.addHome()
        app.pickSourceFromTile("Kitchen", "Audio", "Kitchen Speaker")
        app.await { app.processor.state().mediaRoomActiveSources(KITCHEN).takeIf { it == listOf(SPEAKER) } }
        app.await { shown { it.id == R.id.mediaplayer_line2 && (it as TextView).text.toString() == "Track 1" } }
    }

    private fun speaker() = app.processor.state().snapshot("SourceStates", "Id", SPEAKER)

    /** Taps the player page's command button for [command] once the page offers it. */
    private fun press(command: MediaSourceCommand) {
        app.tap(app.await { icon(command)?.takeIf { it.isEnabled } })
    }

    /** The player page's command button for [command], if the page shows one. */
    private fun icon(command: MediaSourceCommand): View? {
        val list = shown { it.id == R.id.mediasourcecommands_recycleryView } as RecyclerView?
        val index = (list?.adapter as MediaSourceCommandsAdapter?)?.currentList.orEmpty().indexOfFirst { it.command == command }
        return list?.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(R.id.sourcecommand_icon)
    }

    private fun shown(predicate: (View) -> Boolean): View? = shownView(app.activity.window.decorView, predicate)


    private companion object {
        const val KITCHEN = 2
        const val SPEAKER = 5
        const val TRACK_SEC = 240
    }
}
