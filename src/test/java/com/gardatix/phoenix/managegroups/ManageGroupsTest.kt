package com.gardatix.phoenix.managegroups

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val rooms = app.latest(app.koin.get<QueryMediaRooms>()())
        app.addHome()
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(LIVING_ROOM, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { rooms()?.find { it.id == LIVING_ROOM && MUSIC_SERVER in it.activeSourceIds } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = LIVING_ROOM), MediaType.AUDIO) }
        // The media screen's own "Rooms" page, not the app's Rooms tab.
        clickWithin(app.view(R.id.roommedia_bottomNavigation), "Rooms")
        app.view<View>(R.id.multiroom_playInMultipleRooms).performClick()
        app.idle()
        clickWithin(app.view(R.id.managegroups_recyclerView), "Kitchen")
        app.view<View>(R.id.managegroups_merge).performClick()
        app.await { app.processor.state().mediaGroupRooms().takeIf { groups -> groups.map { it.toSet() } == listOf(setOf(LIVING_ROOM, KITCHEN)) } }
        // The groups screen closes itself.
        app.await { true.takeIf { app.activity.findViewById<View>(R.id.managegroups_merge)?.isShown != true } }
    }

    /** Clicks the view that shows [text] inside [root] (or its nearest clickable parent). */
    private fun clickWithin(root: View, text: String) {
        var view = app.await { find(root) { it is TextView && it.text.toString() == text } }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        app.idle()
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        !view.isShown -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
