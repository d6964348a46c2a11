/*
 * Checks how the advertised Media API version selects the media RPC implementations, and that JSON
 * nulls in status and busy payloads parse. Each answer to the house-information request lists
 * Media at a chosen version, with House and MediaPresets at version 1. Streams taken from the
 * version provider record which class each version yields. The streams are subscribed before the
 * first handshake. Each `ready(false)` then `ready(true)` cycle re-runs the handshake, so the same
 * subscribers see every version in turn.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media

import com.gardatix.phoenix.crestronwrapper.actors.WrapperStackBase
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The media RPC objects as gardatixWrapperModule wires them; only the wire, the id source and the
 * schedulers are replaced.
 */
@RunWith(RobolectricTestRunner::class)
class MediaRpcTest : WrapperStackBase() {

    /**
     * Answers the most recent sent request, which must be the house-information call. It reuses
     * that request's id so the reply settles the pending call.
     */
    private fun houseWithMedia(media: Int) {
        val request = sent.last()
        assertTrue(request.contains("IRpcHouse.GetHouseInformation"))
        reply("""{"jsonrpc":"2.0","id":${idOf(request)},"result":{"HostName":"127.0.0.1","DealerName":"d",
            "DealerPhone":"1","DealerEmail":"e","Latitude":"0","Longitude":"0","PrimaryImageKey":"",
            "RpcApis":[{"Type":"House","ApiVersion":1},{"Type":"Media","ApiVersion":$media},{"Type":"MediaPresets","ApiVersion":1}]}}""")
    }

    /** The processor may send JSON null for a status message's or a busy state's optional fields. */
    @Test
    fun `a status message and a busy state with null fields parse`() {
        val moshi = MoshiProvider.get()
        val message = moshi.adapter(RpcStatusMsg::class.java).fromJson("""{"text":"Searching","timeoutSec":null,"show":null}""")
        assertEquals("Searching", message?.text)
        assertNull(message?.timeoutSec)
        val busy = moshi.adapter(RpcBusy.Data::class.java).fromJson("""{"on":true,"timeoutSec":null}""")
        // Unlike the status message's `timeoutSec`, which stays null, a null busy `timeoutSec` is
        // read as `Int.MAX_VALUE`.
        assertEquals(Int.MAX_VALUE, busy?.timeoutSec)
    }

    @Test
    fun `the media version picks the media, sources and rooms implementations`() {
        val provider = koin.get<ApiVersionProvider>()
        // Subscribed before `ready(true)`, so each stream's `values()` keeps one entry per
        // handshake.
        val media = provider.withRpcMedia<IRpcMedia> { Flowable.just(it) }.test()
        val sources = provider.withRpcMediaSources<IRpcMediaSources> { Flowable.just(it) }.test()
        val rooms = provider.withRpcMediaRooms<IRpcMediaRooms> { Flowable.just(it) }.test()
        val presets = provider.withRpcMediaPresets<IRpcMediaPresets> { Flowable.just(it) }.test()

        ready(true)
        houseWithMedia(6)
        assertEquals(listOf("IRpcMediaImplSix"), media.values().map { it.javaClass.simpleName })
        assertEquals(listOf("IRpcMediaSourcesSixImpl"), sources.values().map { it.javaClass.simpleName })
        assertEquals(listOf("IRpcMediaRoomsImplFour"), rooms.values().map { it.javaClass.simpleName })
        assertEquals(listOf("IRpcMediaPresetsImpl"), presets.values().map { it.javaClass.simpleName })

        // Media 3: media and sources fall back to the version-two objects, rooms to version three.
        ready(false)
        // Going not-ready and ready again sends a new house-information request for
        // `houseWithMedia` to answer.
        ready(true)
        houseWithMedia(3)
        assertEquals("IRpcMediaImpl", media.values().last().javaClass.simpleName)
        assertEquals("IRpcMediaSourcesImpl", sources.values().last().javaClass.simpleName)
        assertEquals("IRpcMediaRoomsImplThree", rooms.values().last().javaClass.simpleName)

        // Media 1 has no media object (nothing new is emitted), while rooms need at least three.
        ready(false)
        ready(true)
        houseWithMedia(1)
        // Two values: the version-6 object, then the version-2 fallback from Media 3. Media 1 adds
        // none, yet the stream stays open.
        assertEquals(2, media.valueCount())
        media.assertNotTerminated()
        // With Media 1 below three, the rooms stream fails instead of emitting.
        rooms.assertError(IllegalStateException::class.java)
    }
}
