/*
 * Builds a fixed Cresnet packet that reserves hardkeys 0 through 4. The constructor fixes every
 * field, and serialize writes them big-endian into an 18-byte direct buffer.
 */
package com.gardatix.phoenix.gardatix

import java.nio.ByteBuffer
import java.nio.ByteOrder

class CipControlReserveHardkeys() {
    private val PACKET_TYPE = 5.toByte()
    private val CRESNET_PACKET_TYPE = 3.toByte()
    private val CRESNET_PACKET_SUBTYPE = 96.toByte()
    private var mHandler = 0

    private val mPacketType: Byte = PACKET_TYPE
    private val mCresnetPacketType: Byte = CRESNET_PACKET_TYPE
    private val mCresnetPacketSubType: Byte = CRESNET_PACKET_SUBTYPE
    private val mKeyIds = byteArrayOf(0, 1, 2, 3, 4)
    private var mNumberOfKeys = mKeyIds.size.toByte()
    private var mReserveFlags = 0
    /**
     * 5 key ids + 7 gives 12.
     */
    private var mCresnetLength = (mKeyIds.size + 2 + 1 + 4).toByte() // type and subtype (2) + number of keys (1) + reserve flags (4) + key ids
    /**
     * 12 + 3 (handler 2, Cresnet length byte 1) gives 15.
     */
    private var mPacketLength = mCresnetLength + 3 // Packet Length is responsible for all of the data that follows

    fun serialize(): ByteBuffer {
        // The 3 extra bytes hold the type byte and the length short, so 15 + 3 = 18, which the
        // puts below fill exactly.
        val buffer = ByteBuffer.allocateDirect(mPacketLength + 3)
        buffer.order(ByteOrder.BIG_ENDIAN)
        buffer.put(PACKET_TYPE)
        buffer.putShort(mPacketLength.toShort())
        buffer.putShort(mHandler.toShort())
        buffer.put(mCresnetLength)
        buffer.put(mCresnetPacketType)
        buffer.put(mCresnetPacketSubType)
        buffer.put(mNumberOfKeys)
        buffer.putInt(mReserveFlags)
        buffer.put(mKeyIds)
        // The buffer comes back with its position at the end, so a reader must flip or rewind it
        // first.
        return buffer
    }
}
