package com.gardatix.phoenix.mediaplayer

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
import org.robolectric.annotation.Config

/**
 * The player page for radio: the kitchen's AM/FM tuner (a media player behind the processor's media-player
 * link), picked on the source list of the kitchen's Audio tile and shown on the room media's player
 * page, changes band and tunes from the page: band buttons, a frequency entered after the keypad
 * button (the field then follows the tuner again) and the tune-up button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class TunerTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun changeBandAndTune() {
        app.processor.addMediaPlayers()
        app.addHome()
        // Nothing plays in the kitchen: its Audio tile opens the source list over its media screen.
        app.pickSourceFromTile("Kitchen", "Audio", "AM/FM Tuner")
        app.await { app.processor.state().mediaRoomActiveSources(KITCHEN).takeIf { it == listOf(TUNER) } }
        awaitFrequency("101.1")

        app.tap(band("AM"))
        app.await { tuner()["TunerBand"]?.takeIf { it.asString == "AM" } }
        awaitFrequency("660")

        enterFrequency("1010")
        app.await { tuner()["TunerFrequency"]?.takeIf { it.asString == "1010" } }
        awaitFrequency("1010")

        // Done ended the keypad's entry: the field follows the tuner again.
        press(MediaSourceCommand.TUNER_TUNE_UP)
        app.await { tuner()["TunerFrequency"]?.takeIf { it.asString == "1020" } }
        awaitFrequency("1020")

        // A frequency off the band is refused: the processor stays, the field shows the tuned one again.
        enterFrequency("99")
        awaitFrequency("1020")
        assertEquals("1020", tuner()["TunerFrequency"].asString)
    }

    private fun tuner() = app.processor.state().snapshot("SourceStates", "Id", TUNER)

    private fun frequencyField(): EditText = app.await { shownView(app.activity.window.decorView) { it.id == R.id.mediaplayer_radioFrequency } as EditText? }

    private fun awaitFrequency(text: String) = app.await { frequencyField().takeIf { it.text.toString() == text } }

    /** Types [text] after the keypad button, as a user enters a frequency, and presses Done. */
    private fun enterFrequency(text: String) {
        app.tap(app.view<View>(R.id.mediaplayer_keypad))
        val field = frequencyField()
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.idle()
    }

    /** The band button that shows [name]. */
    private fun band(name: String): View {
        var view: View = app.await {
            shownView(app.activity.window.decorView) { it.id == R.id.item_mediaplayer_radioBand && (it as TextView).text.toString() == name }
        }
        while ((view.parent as View).id != R.id.mediaplayer_radioBands) view = view.parent as View
        return view
    }

    /** Taps the player page's command button for [command]. */
    private fun press(command: MediaSourceCommand) {
        val icon = app.await {
            val list = shownView(app.activity.window.decorView) { it.id == R.id.mediasourcecommands_recycleryView } as RecyclerView?
            val index = (list?.adapter as MediaSourceCommandsAdapter?)?.currentList?.indexOfFirst { it.command == command } ?: -1
            list?.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<View>(R.id.sourcecommand_icon)?.takeIf { it.isEnabled }
        }
        app.tap(icon)
    }


    private companion object {
        const val KITCHEN = 2
        const val TUNER = 4
    }
}
