package com.gardatix.phoenix.tvpresetsfavorites

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.phoenix.tvguidelib.TvGuideRule
import com.gardatix.stubs.tvguide.TvGuideStandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * By taps: the room media screen of the living room's cable box opens on
 * its TV favourites (presets at the processor stand-in) with what is on now from the TV-guide
 * stand-in; a tap recalls the channel on the source.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class TvFavoritesJobTest {

    @get:Rule
    val app = AppHarness()

    @get:Rule
    val guide = TvGuideRule("phone-app-key", "cable-guide")

    @Test
    fun recallAChannelAndSeeWhatIsOn() {
        app.openRoomMedia(LIVING_ROOM, CABLE_BOX, MediaType.VIDEO)
        val favourites = app.view<RecyclerView>(R.id.tvpresetsfavorites_recyclerView)
        app.await { favourites.adapter?.itemCount?.takeIf { it == 2 } }
        // The list view shows what is on now on each channel: NEWS (channel 5) from the guide's schedule.
        app.tap(app.view<ImageView>(R.id.tvpresetsFavoritesToolbar_viewSwitcher))
        app.await { app.texts().firstOrNull { it in NEWS_PROGRAMMES } }
        assertTrue(guide.standIn.requests().contains("/provider/cable-guide/schedule"))
        // A tap on the second row (SPORT, channel 7), scrolled to as a user does, recalls its preset on the cable box.
        // Switching may set the list up once more when the stored style comes back (a moment later),
        // which scrolls it back to the top: scroll and look again until the row has stayed shown a moment.
        var row: View? = null
        var shownSince = 0L
        app.tap(app.await {
            favourites.scrollToPosition(1)
            val now = favourites.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.tvpresetsFavoritesList_layout)?.takeIf { it.isShown }
            if (now !== row) { row = now; shownSince = System.nanoTime() }
            now?.takeIf { System.nanoTime() - shownSince > 300_000_000 }
        })
        app.await { app.processor.state().snapshot("SourceStates", "Id", CABLE_BOX)["TunerFrequency"]?.takeIf { !it.isJsonNull && it.asString == "7" } }
    }

    @Test
    fun aRenumberedChannelIsRecalledOnItsNewNumber() {
        // The cable provider has moved NEWS from 5 to 6: the favourites bring its preset up to date,
        // so a tap on NEWS tunes the cable box to 6.
        guide.standIn.provider("cable-guide",
            TvGuideStandIn.Channel(501, "NEWS", "6", arrayOf("Morning News"), intArrayOf(60)),
            TvGuideStandIn.Channel(502, "SPORT", "7", arrayOf("Match Day"), intArrayOf(90)))
        app.openRoomMedia(LIVING_ROOM, CABLE_BOX, MediaType.VIDEO)
        app.await { app.processor.state().snapshot("Presets", "Id", 2)["StationTunerValue"]?.takeIf { !it.isJsonNull && it.asString == "6" } }
        val favourites = app.view<RecyclerView>(R.id.tvpresetsfavorites_recyclerView)
        app.tap(app.await { favourites.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.tvpresetsFavoritesGrid_layout))
        app.await { app.processor.state().snapshot("SourceStates", "Id", CABLE_BOX)["TunerFrequency"]?.takeIf { !it.isJsonNull && it.asString == "6" } }
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val CABLE_BOX = 2
        val NEWS_PROGRAMMES = setOf("Morning News", "Weather Today", "World Report")
    }
}
