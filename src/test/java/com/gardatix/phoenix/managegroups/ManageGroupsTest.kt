package com.gardatix.phoenix.managegroups

import android.view.View
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.clickWithin
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 59 against the processor stand-in: on the living room's media screen (opened as its media
 * tile opens it) the rooms page leads to the groups screen, where the kitchen joins the living room
 * in a new group at the processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ManageGroupsTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun groupRoomsForSharedAudio() {
        app.openRoomMedia(LIVING_ROOM, MUSIC_SERVER, MediaType.AUDIO)
        // The media screen's own "Rooms" page, not the app's Rooms tab.
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "Rooms")
        app.view<View>(R.id.multiroom_playInMultipleRooms).performClick()
        app.screen("ManageGroupsFragment")
        app.clickWithin(app.view(R.id.managegroups_recyclerView), "Kitchen")
        app.view<View>(R.id.managegroups_merge).performClick()
        app.await { app.processor.state().mediaGroupRooms().takeIf { groups -> groups.map { it.toSet() } == listOf(setOf(LIVING_ROOM, KITCHEN)) } }
        // The groups screen closes itself once the app has the reply.
        app.closed("ManageGroupsFragment")
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
