/*
 * Encodes a hostname lookup request into a fixed-size big-endian buffer: a 6-byte header (type
 * 0x16, transaction number, flags, length), then the UTF-8 hostname and zero padding up to 262
 * bytes.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class CipHostnameQuery(private val mHostname: String) {

    private var mPacketLength: Int = 0
    private var mFlags: Int = 0

    companion object {

        var PACKET_TYPE: Byte = 0x16
            private set
        val TRANS_NUMBER: Byte = 0x0
        private var PACKET_SIZE_WITHOUT_HOST = 6
        private var MAX_DNS_LENGTH = 256

    }

    @Throws(UnsupportedEncodingException::class)
    open fun serialize(): ByteBuffer {

        var hostNameBytes = mHostname.toByteArray(charset = Charset.forName(StandardCharsets.UTF_8.name()))

        // The packet is always sized for the longest possible hostname.
        mPacketLength = PACKET_SIZE_WITHOUT_HOST + MAX_DNS_LENGTH
        val buf = ByteBuffer.allocate(mPacketLength)
        buf.order(ByteOrder.BIG_ENDIAN)
        buf.put(PACKET_TYPE)
        buf.put(TRANS_NUMBER)
        buf.putShort(mFlags.toShort())
        // Always 256, whatever the hostname's size; a hostname over 256 UTF-8 bytes makes the next
        // put throw BufferOverflowException.
        buf.putShort(MAX_DNS_LENGTH.toShort())
        buf.put(ByteBuffer.wrap(hostNameBytes))
        // Resets position to 0 and limit to capacity, so the caller reads all 262 bytes.
        buf.clear()

        return buf

    }
}
