package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * CIP CRPC connect packet response.
 */
class CipConnectResponse() {

    protected var mPacketType: Byte = 0x00

    protected var mPacketLength: Int = 0

    protected var mPacketHandler: Short = 0

    protected var mMode: Byte = 0

    protected var mFlags: Byte = 0

    /**
     * The mask is 0x01, so the AND yields 0 or 1; a mask with any other bit would never equal 1
     * here.
     */
    fun isHeartbeatSupported() = (mFlags.toInt() and HEARTBEAT_MASK.toInt()) == 1

    protected val packetType get() = PACKET_TYPE

    /**
     * Deserialize the ByteBuffer that contains the response packet data.
     */
    fun deserialize(buf: ByteBuffer) {
        buf.order(ByteOrder.BIG_ENDIAN)
        mPacketType = buf.get()
        mPacketLength = buf.short.toInt() and 0xFFFF
        mPacketHandler = buf.short
        mMode = buf.get()

        // The flags byte is present only when the length covers more than handler plus mode (3
        // bytes); otherwise mFlags keeps its earlier value, 0 on a new instance.
        if (mPacketLength > 3) {
            mFlags = buf.get()
        }
    }

    companion object {
        var PACKET_TYPE: Byte = 0x02

        /**
         * If the returned flag is equal to 1 then the console supports receiving heartbeat packets.
         */
        var HEARTBEAT_MASK: Byte = 0x01
    }
}
