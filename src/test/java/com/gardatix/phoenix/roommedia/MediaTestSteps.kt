package com.gardatix.phoenix.roommedia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.testing.AppHarness
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue

/**
 * Adds the stand-in's home and plays each source in its room (room id to source id). The rooms'
 * change event reaches the app only once it has registered for it, so the sources are routed after
 * that; returns once the app holds every room as playing its source.
 */
internal fun AppHarness.addMediaHome(vararg roomSources: Pair<Int, Int>) {
    val rooms = latest(koin.get<QueryMediaRooms>()())
    addHome()
    await { processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
    val route = koin.get<RouteRoomSource>()
    for ((room, source) in roomSources) assertTrue(route(RouteRoomSource.Params(room, source)).blockingAwait(30, TimeUnit.SECONDS))
    await { rooms()?.takeIf { list -> roomSources.all { (room, source) -> list.any { it.id == room && it.isPoweredOn && source in it.activeSourceIds } } } }
}

/**
 * Plays [sourceId] in [roomId] (as [addMediaHome]) and, once its active source reads as [sourceId],
 * opens the room's media screen by taps: the Rooms tab, the room, its Audio or Video tile. Returns
 * the screen once it is shown.
 */
internal fun AppHarness.openRoomMedia(roomId: Int, sourceId: Int, type: MediaType): Fragment {
    addMediaHome(roomId to sourceId)
    awaitActiveSource(roomId, sourceId, type)
    openRoomTile(processor.state().roomName(roomId), if (type == MediaType.AUDIO) "Audio" else "Video")
    return screen("RoomMediaFragment")
}

/**
 * Taps the room's [tile] as a user does once the home is added: the Rooms tab, the room, then the tile.
 */
internal fun AppHarness.openRoomTile(room: String, tile: String) {
    click("Rooms")
    // The room's row may lie below the window: the list is scrolled down to it, as a user does.
    val list = view<RecyclerView>(R.id.rooms_roomsRecyclerView)
    await { shownView(list) { it is TextView && it.text.toString() == room } ?: null.also { list.scrollBy(0, 200) } }
    clickWithin(list, room)
    click(tile)
}

/**
 * Picks [source] on the room's source list, opened by the room's Audio or Video [tile] while nothing
 * plays there; returns once the list has closed.
 */
internal fun AppHarness.pickSourceFromTile(room: String, tile: String, source: String) {
    openRoomTile(room, tile)
    clickWithin(screen("SourceSelection").requireView(), source)
    closed("SourceSelection")
}

/**
 * Picks [source] for the room on its open media screen as a user does: a tap on the shown source
 * name opens the source list, a tap on [source] there plays it; returns once the list has closed
 * and the screen names [source].
 */
internal fun AppHarness.changeSource(source: String) {
    val screen = screen("RoomMediaFragment").requireView()
    tap(await { shownView(screen) { (it.id == R.id.roommedia_sourceName || it.id == R.id.roommedia_sourceName_nax) && it.isClickable } })
    clickWithin(screen("SourceSelection").requireView(), source)
    closed("SourceSelection")
    await { shownView(screen) { (it.id == R.id.roommedia_sourceName || it.id == R.id.roommedia_sourceName_nax) && (it as TextView).text.toString() == source } }
}

/**
 * Waits until the room's active source, as the room's media screens read it (they close themselves
 * while it reads as empty), is [sourceId]; that query stays read, so a screen opened next has it at once.
 */
internal fun AppHarness.awaitActiveSource(roomId: Int, sourceId: Int, type: MediaType) {
    val active = latest(
        if (type == MediaType.AUDIO) koin.get<QueryPreferredAudioActiveSource>()(QueryPreferredAudioActiveSource.Params(NavigationMediaId(roomId = roomId), true))
        else koin.get<QueryRoomVideoActiveSource>()(QueryRoomVideoActiveSource.Params(roomId, true))
    )
    await { active()?.takeIf { it.id == sourceId } }
}

/** The screen (fragment) with this tag, once it is resumed. */
internal fun AppHarness.screen(tag: String): Fragment =
    await { activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } }

/** Waits until the screen with this tag has closed, e.g. on the processor's reply. */
internal fun AppHarness.closed(tag: String) =
    await { Unit.takeIf { activity.supportFragmentManager.findFragmentByTag(tag) == null } }

/** The first shown view under [root] that [predicate] accepts. */
internal fun shownView(root: View, predicate: (View) -> Boolean): View? = when {
    !root.isShown -> null
    predicate(root) -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownView(root.getChildAt(it), predicate) }
    else -> null
}
