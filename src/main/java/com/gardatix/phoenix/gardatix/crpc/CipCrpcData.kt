/*
 * Handles CRPC data packets of type 0x14. serialize returns only the UTF-8 bytes of the given
 * string, with no header. deserialize reads a header of type, length and flags, then keeps the
 * rest as text in mCrpcPayload.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

class CipCrpcData() {

    private var mPacketType: Byte = PACKET_TYPE
    private var mPacketLength: Int = 0
    private var mFlags: Byte = 0
    var mCrpcPayload: String = ""

    @Throws(UnsupportedEncodingException::class)
    fun serialize(crpcPayload: String): ByteBuffer {
        val stringEncoding = StandardCharsets.UTF_8.name()
        val crpcBytes = crpcPayload.toByteArray(charset(stringEncoding))
        return ByteBuffer.wrap(crpcBytes)
    }

    @Throws(UnsupportedEncodingException::class)
    fun deserialize(buf: ByteBuffer) {
        buf.order(ByteOrder.BIG_ENDIAN)

        mPacketType = buf.get()

        // On any other type nothing more is read and mCrpcPayload keeps its previous value.
        if (mPacketType == PACKET_TYPE) {
            mPacketLength = buf.short.toInt() and 0xFFFF
            mFlags = buf.get()

            // The payload is everything left in the buffer, not a span bounded by the length
            // field.
            val payload = ByteArray(buf.remaining())
            buf.get(payload)
            mCrpcPayload = String(payload, StandardCharsets.UTF_8)
        }
    }

    companion object {
        val PACKET_TYPE: Byte = 0x14

        val PACKET_SIZE_WITHOUT_PAYLOAD: Int = 4 //2 and 3rd bytes are length; byte 1 type and byte 4 is flags
    }
}
