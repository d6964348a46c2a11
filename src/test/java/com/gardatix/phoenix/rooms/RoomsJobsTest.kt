package com.gardatix.phoenix.rooms

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Rooms tab and the room screen, opened by taps, against the
 * processor stand-in: rooms Living Room (1), Kitchen (2), Bedroom (3), Backyard (4); groups
 * Downstairs (1, 2), Upstairs (3), Outside (4); interrupt rooms 1-3.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class RoomsJobsTest {

    @get:Rule
    val app = AppHarness()

    private val state get() = app.processor.state()
    private lateinit var home: Home

    @Before
    fun addHome() {
        home = app.addHome()
    }

    private fun showRoomsTab() = app.click("Rooms")

    /** The image of the rooms list row titled [room]. */
    private fun rowImage(room: String, id: Int): View = app.await {
        app.view<RecyclerView>(R.id.rooms_roomsRecyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView?>(R.id.itemRoomTitle)?.text == room }
                ?.findViewById<ImageView>(id)
        }
    }

    @Test
    fun browseRoomsChooseARoomGroupAndFavouriteARoom() {
        showRoomsTab()
        app.awaitText("Kitchen")

        app.tap(app.view(R.id.fragmentRoomsGroupContainer))
        // The rooms list has an "Upstairs" header too: the row of the groups screen's own list.
        app.clickWithin(app.view(R.id.roomgroups_recyclerView), "Upstairs")
        app.await { app.texts().takeIf { "Bedroom" in it && "Kitchen" !in it } }
        assertEquals("Upstairs", app.view<TextView>(R.id.fragmentRoomsGroup).text.toString())

        app.tap(rowImage("Bedroom", R.id.itemRoomFavoriteImage))
        val favourites = app.latest(app.koin.get<QueryFavoriteRoomIdsForHome>()(home.id))
        app.await { favourites()?.takeIf { 3 in it } }
    }

    @Test
    fun setARoomToDoNotDisturbFromTheListAndTheRoom() {
        showRoomsTab()
        app.tap(rowImage("Kitchen", R.id.itemRoomDoNotDisturbImage))
        app.await { state.roomDoNotDisturb(2).takeIf { it } }

        app.click("Living Room")
        val bell = app.view<ImageView>(R.id.room_doNotDisturb)
        app.tap(bell)
        app.await { state.roomDoNotDisturb(1).takeIf { it } }
        // A tap asks for the opposite of what the screen shows: wait until it shows the pushed change.
        app.await { bell.takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.ic_bell_disabled } }
        app.tap(bell)
        app.await { state.roomDoNotDisturb(1).takeIf { !it } }
    }

    @Test
    fun openARoomAndSeeItsTiles() {
        showRoomsTab()
        app.click("Living Room")
        app.awaitText("Living Room Thermostat")
        // Lights and shades tiles, the front door lock, media and the custom device of room 1 (by
        // their whole titles: the Home tab's door summary starts with "Front Door" too).
        for (tile in listOf("Lights", "Shades", "Front Door", "Audio", "Video")) app.await { app.texts().firstOrNull { it == tile } }
    }

    @Test
    fun renameARoomAndAnEmptyNameShowsItsMessage() {
        showRoomsTab()
        app.click("Kitchen")
        app.tap(app.view(R.id.room_more))
        app.click("Rename Room")
        val field = app.view<AnimatedEditText>(R.id.renameroomgroup_editField)
        field.setText("  ")
        app.tap(app.view(R.id.renameroomgroup_rightButton))
        app.awaitText("This name is not valid.")
        assertEquals("Kitchen", state.roomName(2))

        field.setText("Dining Room")
        app.tap(app.view(R.id.renameroomgroup_rightButton))
        app.await { state.roomName(2).takeIf { it == "Dining Room" } }
    }
}
