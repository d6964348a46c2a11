package com.gardatix.phoenix.mediaroomlib

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.AdjustRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.MuteRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.mediaroomlib.usecase.SlideRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.UnmuteRoom
import com.gardatix.phoenix.roommedia.addMediaHome
import com.gardatix.phoenix.testing.AppHarness
import com.google.gson.JsonObject
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Choosing a room's source and controlling its media, at the library level: through the started app's Koin, a source is routed to a
 * media room of the processor stand-in (its legacy room manager: Living Room 1 with sources 1 and
 * 2, Kitchen 2 with source 1 at volume 25), then its volume and mute change, and the room state
 * pushed back by the stand-in (RoomsChanged) comes through mediaroomlib.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MediaRoomJobsTest {

    @get:Rule
    val app = AppHarness()

    private fun kitchen(condition: (MediaRoom) -> Boolean): MediaRoom {
        val rooms = app.latest(app.koin.get<QueryMediaRooms>()())
        return app.await { rooms()?.firstOrNull { it.id == KITCHEN }?.takeIf(condition) }
    }

    private fun Completable.done() = assertTrue(blockingAwait(30, TimeUnit.SECONDS))

    /** The kitchen as first read, once the app has registered for the pushed room changes. */
    private fun addHomeAndReadKitchen(): MediaRoom {
        app.addMediaHome()
        return kitchen { true }
    }

    @Test
    fun routeASourceThenChangeVolumeAndMuteOfTheRoom() {
        val before = addHomeAndReadKitchen()
        assertEquals(listOf<Int>(), before.activeSourceIds)
        assertEquals(25.toByte(), before.volume)

        app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).done()
        val routed = kitchen { MUSIC_SERVER in it.activeSourceIds }
        assertTrue(routed.isPoweredOn)

        app.koin.get<SlideRoomVolume>()(SlideRoomVolume.Params(KITCHEN, 60, VolumeSlideType.END)).done()
        assertEquals(60.toByte(), kitchen { it.volume == 60.toByte() }.volume)
        app.koin.get<AdjustRoomVolume>()(AdjustRoomVolume.Params(KITCHEN, RAISE)).done()
        assertEquals(65.toByte(), kitchen { it.volume == 65.toByte() }.volume)

        app.koin.get<MuteRoom>()(KITCHEN).done()
        assertTrue(kitchen { it.isMuted }.isMuted)
        app.koin.get<UnmuteRoom>()(KITCHEN).done()
        assertFalse(kitchen { !it.isMuted }.isMuted)
        assertEquals(65, app.processor.state().mediaRoomVolume(KITCHEN))
    }

    @Test
    fun changesAtTheHomeArriveAndUnknownRoomsOrSourcesAreRefused() {
        addHomeAndReadKitchen()

        // A keypad at the home mutes the kitchen: the pushed change reaches the app.
        app.processor.execute("MediaSmartObjectRoomManager.Mute", JsonObject().apply { addProperty("roomId", KITCHEN) })
        assertTrue(kitchen { it.isMuted }.isMuted)

        // The kitchen has no cable box: the processor refuses, and the command fails.
        val refused = app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, CABLE_BOX)).blockingGet(30, TimeUnit.SECONDS)
        assertNotNull(refused)
        assertEquals(listOf<Int>(), kitchen { true }.activeSourceIds)

        // A media room id the home does not have reads as the empty room.
        val unknown = app.latest(app.koin.get<QueryMediaRoom>()(99))
        assertTrue(app.await { unknown() }.isEmpty())
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
        const val CABLE_BOX = 2
        /** adjustmentType 0 raises the volume one step (the stand-in's step is 5). */
        const val RAISE = 0
    }
}
