/*
 * Builds the 5-byte heartbeat packet: type 13, a length of 2 that counts the bytes after the
 * 3-byte header, then two zero bytes, flipped so it is read from byte 0.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * CIP heartbeat packet.
 */
class CipHeartbeat {
    /**
     * Serializes the CRPC heartbeat packet
     */
    fun serialize(): ByteBuffer {
        val bb = ByteBuffer.allocate(PACKET_SIZE)
        bb.order(ByteOrder.BIG_ENDIAN)
        bb.put(PACKET_TYPE)
        bb.putShort(2.toShort())
        bb.putShort(0.toShort())
        bb.flip()
        return bb
    }

    companion object {
        const val PACKET_TYPE: Byte = 13
        const val PACKET_RESPONSE_TYPE: Byte = 14
        private val PACKET_SIZE = 5
    }
}
