package com.gardatix.phoenix.managegroups

import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Against the processor stand-in: on the living room's media screen (opened as its media
 * tile opens it) the rooms page leads to the groups screen, where the kitchen joins the living room
 * in a new group at the processor; the group's rows then name their rooms, the kitchen leaves it
 * (the group is listed once, now with the living room alone) and the group is ungrouped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ManageGroupsTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun groupRoomsThenUngroupARoomThenAll() {
        app.openRoomMedia(LIVING_ROOM, MUSIC_SERVER, MediaType.AUDIO)
        // The media screen's own "Rooms" page, not the app's Rooms tab.
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "Rooms")
        app.tap(app.view<View>(R.id.multiroom_playInMultipleRooms))
        app.clickWithin(app.screen("ManageGroupsFragment").requireView(), "Kitchen")
        // Merge takes a tap once the screen has the two rooms ticked (a user sees it enabled).
        app.tap(app.await { app.view<View>(R.id.managegroups_merge).takeIf { it.isEnabled } })
        app.await { groups().takeIf { it == listOf(setOf(LIVING_ROOM, KITCHEN)) } }
        // The groups screen closes itself once the app has the reply.
        app.closed("ManageGroupsFragment")

        // The rooms page now shows the group; the groups screen opens with it as the leader.
        app.tap(app.view<View>(R.id.multiroom_manageRoomsAndGroups))
        val list = app.screen("ManageGroupsFragment").requireView()
        app.await { shownView(list) { it is TextView && it.text.toString() == "Group with Group 1" } }
        app.tap(app.view<View>(R.id.managegroups_group_toggle))
        app.clickWithin(list, "Ungroup Kitchen")
        app.await { groups().takeIf { it == listOf(setOf(LIVING_ROOM)) } }
        // The changed group replaces the old one: one group row, whose one room row names it.
        app.await { Unit.takeIf { rows(list, "Group 1") == 1 && rows(list, "Ungroup Kitchen") == 0 && rows(list, "Ungroup Living Room") == 1 } }
        app.clickWithin(list, "Ungroup all")
        app.await { groups().takeIf { it.isEmpty() } }
    }

    private fun groups() = app.processor.state().mediaGroupRooms().map { it.toSet() }

    /** How many shown rows under [root] read [text]. */
    private fun rows(root: View, text: String): Int = when {
        !root.isShown -> 0
        root is TextView -> if (root.text.toString() == text) 1 else 0
        root is android.view.ViewGroup -> (0 until root.childCount).sumOf { rows(root.getChildAt(it), text) }
        else -> 0
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
