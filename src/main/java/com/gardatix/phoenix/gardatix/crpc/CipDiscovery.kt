/*
 * Builds a discovery request: a 10-byte big-endian header with type 0x14, transaction number 0,
 * zero flags and a zero CIP id, followed by the host name in ISO-8859-1 and zero padding.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

/**
 * CIP discovery packet.
 */
class CipDiscovery(private val mDiscoveryHost: String) {

    private var mFlags: Int = 0

    private var mPacketLength = 0

    private var mCIPID = 0

    //DISCOVERY Flags = HEX(03)
    private val mDiscoveryFlags: Int = 0x0003

    /**
     * Serializes the CIP discovery packet.
     */
    @Throws(UnsupportedEncodingException::class)
    fun serialize(): ByteBuffer {
        //Calculate packet length will change depending on size of host string
        val hostLength = MAX_DNS_LENGTH - mDiscoveryHost.length
        // The two host-length terms cancel, so every packet is 10 + 256 = 266 bytes; the bytes
        // after the host stay zero from allocate.
        mPacketLength = PACKET_SIZE_WITHOUT_HOST + mDiscoveryHost.length + hostLength

        val hostBytes = mDiscoveryHost.toByteArray(
            charset(
                StandardCharsets.ISO_8859_1
                    .name()
            )
        )
        val bb = ByteBuffer.allocate(mPacketLength)
        bb.order(ByteOrder.BIG_ENDIAN)
        bb.put(DISCOVERY_PACKET_TYPE)
        bb.put(TRANS_NUMBER)
        bb.putShort(mFlags.toShort())
        bb.put(0x01.toByte())
        bb.put(0x04.toByte())
        bb.putShort(mDiscoveryFlags.toShort())
        bb.putShort(mCIPID.toShort())
        bb.put(ByteBuffer.wrap(hostBytes))
        // clear rather than flip: the position goes to 0 and the limit to the full capacity, so
        // the zero padding is part of the returned buffer.
        bb.clear()
        return bb
    }

    companion object {
        // Discovery packets use transaction number 0.
        val TRANS_NUMBER: Byte = 0x00

        private val PACKET_SIZE_WITHOUT_HOST = 10

        private val MAX_DNS_LENGTH: Short = 256

        val DISCOVERY_PACKET_TYPE: Byte = 0x14
    }
}
