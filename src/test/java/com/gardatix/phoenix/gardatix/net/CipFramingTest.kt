/*
 * Checks the two framing layers directly: CipPacketFraming cuts an inbound byte stream into whole
 * packets whatever the read sizes and splits outbound JSON into data frames, and DataPacketFraming
 * joins those frames back into one message. The tests feed hand-made bytes and collect callbacks
 * in lists, with no socket involved.
 */
package com.gardatix.phoenix.gardatix.net

import com.gardatix.phoenix.gardatix.crpc.CipCrpcData
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * CIP framing on the TCP stream: type(1) | length(2, big endian) | body, and JSON data frames
 * 0x14 | length | fin | payload split into fragments of at most MAX_PAYLOAD_LENGTH bytes.
 */
class CipFramingTest {

    /**
     * The length covers the body only: packet(0x0E, 0, 0) is 0E 00 02 00 00.
     */
    private fun packet(type: Int, vararg body: Int): ByteArray =
        byteArrayOf(type.toByte(), (body.size shr 8).toByte(), body.size.toByte()) + body.map { it.toByte() }

    /** Feeds bytes as the socket does: a buffer in write mode, position = bytes read. */
    private fun CipPacketFraming.read(bytes: ByteArray) {
        // The buffer is left with its position just past the bytes put, as a socket read would
        // leave it, and the count is passed alongside.
        val buf = ByteBuffer.allocate(65536)
        buf.put(bytes)
        handleInboundFraming(buf, bytes.size)
    }

    @Test
    fun inboundPacketsAreDeliveredWholeWhateverTheReadBoundaries() {
        val received = mutableListOf<ByteArray>()
        val framing = CipPacketFraming(object : CipPacketFraming.ReadObservor {
            override fun onRead(buf: ByteBuffer, bytesRead: Int) {
                val bytes = ByteArray(buf.remaining())
                buf.get(bytes)
                received.add(bytes)
            }
        })
        val heartbeatReply = packet(0x0E, 0, 0)
        val connectReply = packet(0x02, 0, 1, 0x40, 1)
        // A 0x14 frame whose body is fin byte 1 followed by "{}".
        val event = packet(0x14, 1, '{'.code, '}'.code)

        // two packets in one read, then one packet split inside its header and inside its body
        framing.read(heartbeatReply + connectReply)
        // Cut after byte 2, inside the length field, and after byte 4, so the framing must keep a
        // partial header and body across calls and emit the packet only after the last piece.
        framing.read(event.copyOfRange(0, 2))
        framing.read(event.copyOfRange(2, 4))
        framing.read(event.copyOfRange(4, event.size))

        // Exactly three callbacks show that partial reads produce no early or duplicate packets.
        assertEquals(3, received.size)
        assertArrayEquals(heartbeatReply, received[0])
        assertArrayEquals(connectReply, received[1])
        assertArrayEquals(event, received[2])
    }

    @Test
    fun longMessageIsSplitIntoDataFramesAndReassembled() {
        // The JSON wrapper makes the message longer than MAX_PAYLOAD_LENGTH, so it needs exactly
        // two frames.
        val message = "{\"jsonrpc\":\"2.0\",\"params\":\"" + "x".repeat(CipPacketFraming.MAX_PAYLOAD_LENGTH) + "\"}"
        val frames = CipPacketFraming(object : CipPacketFraming.ReadObservor {
            override fun onRead(buf: ByteBuffer, bytesRead: Int) {}
        }).handleOutboundFraming(ByteBuffer.wrap(message.toByteArray(StandardCharsets.UTF_8)))

        assertEquals(2, frames.size)
        val first = frames[0]
        assertEquals(CipCrpcData.PACKET_TYPE, first.get(0))
        // The first frame is full: its length, read unsigned, counts the fin byte plus
        // MAX_PAYLOAD_LENGTH payload bytes; fin 0 marks more to come and the last frame carries
        // fin 1.
        assertEquals(CipPacketFraming.MAX_PAYLOAD_LENGTH + 1, first.getShort(1).toInt() and 0xFFFF)
        assertEquals(0.toByte(), first.get(3))
        assertEquals(1.toByte(), frames[1].get(3))
        assertEquals(frames[1].limit() - 3, frames[1].getShort(1).toInt() and 0xFFFF)

        val completed = mutableListOf<String>()
        val reassembly = DataPacketFraming(object : DataPacketFraming.PacketObserver {
            override fun onPacketCompleted(packetType: Byte, completedString: String) {
                completed.add(completedString)
            }
        })
        // Frames are passed in order; a single completed string equal to the original shows the
        // fragments were joined without their fin bytes.
        frames.forEach { reassembly.handleIncomingDataPacket(it) }
        assertEquals(listOf(message), completed)
    }
}
