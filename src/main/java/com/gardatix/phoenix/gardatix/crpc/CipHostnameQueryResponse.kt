/*
 * Decodes a big-endian hostname lookup reply into the public mIpAddress and mHostname. It reads a
 * type byte (must be 0x17), a transaction number, unsigned 16-bit flags and length, and a 4-byte
 * address. The hostname follows and ends at a zero byte or at the buffer limit.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

import timber.log.Timber

class CipHostnameQueryResponse {

    private var mPacketType: Byte
    private var mTransNumber: Byte
    private var mFlags: Int = 0
    private var mPacketLength: Int = 0
    var mIpAddress: Int = 0
    lateinit var mHostname: String

    companion object {
        var PACKET_TYPE: Byte = 0x17
            private set
        val TRANS_NUMBER: Byte = 0x0

        private const val PACKET_SIZE_WITHOUT_HOST = 6
        private const val MAX_DNS_LENGTH = 256
    }

    init {
        mPacketType = PACKET_TYPE
        mTransNumber = TRANS_NUMBER
    }

    @Throws(UnsupportedEncodingException::class)
    open fun deserialize(buf: ByteBuffer) {

        try {
            buf.order( ByteOrder.BIG_ENDIAN)
            mPacketType = buf.get()
            // This exception leaves deserialize, since only IndexOutOfBoundsException is caught; a
            // buffer too short for the gets also escapes, as BufferUnderflowException.
            if (mPacketType != PACKET_TYPE) {
                throw IllegalArgumentException("Incorrect packet type for CipHostnameResponse packet " + mPacketType)
            }

            mTransNumber = buf.get()
            mFlags = buf.short.toInt() and 0xFFFF
            mPacketLength = buf.short.toInt() and 0xFFFF
            mIpAddress = buf.int

            // The hostname ends at the first null byte or at the buffer limit.
            val array = buf.array()
            // Indexes the backing array with buffer positions, so buf needs an array with offset
            // 0; bytes h,o,s,t,0 after the address give "host".
            var nullChar = buf.position()
            while (nullChar < buf.limit() && array[nullChar] != 0x00.toByte()) {
                nullChar++
            }
            val charset = Charset.forName("ISO-8859-1")

            mHostname = String(buf.array(), buf.position(), nullChar - buf.position(), charset)
        } catch (e: IndexOutOfBoundsException) {
            // Rewinds to 0 and logs; mHostname may then be uninitialized and throw when read.
            buf.rewind()
            Timber.w(e, "Unexpected error deserializing packet of size ${buf.limit()}: " +
                    "Expected size ${mPacketLength + CipHeader.CIP_HEADER_LENGTH}")
        }

    }

}
