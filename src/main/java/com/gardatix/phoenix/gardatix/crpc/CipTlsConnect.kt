/*
 * Builds the connect request, which carries "username:password" as ISO-8859-1 auth data after a
 * fixed 216-byte block. The block holds type 0x26, a length that excludes
 * CipHeader.CIP_HEADER_LENGTH, the CID number, mode, connect-type bits, 4 bytes of extra flags and
 * 202 zero bytes. The 2-byte auth length and the auth data follow the block.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class CipTlsConnect(private val host: String,
                    private val username: String,
                    private val password: String) {

    companion object {
        private val CRPC_CONNECT_EXTRA_FLAGS_NONE = 0x00
        private const val TAG = "CipTlsConnect"
        private const val CRPC_CONNECT_EXTRA_FLAGS_AUTH_PGM_INSTANCE_ID = 0x03
        private var CRPC_CONNECT_TYPES_EXTENDED_LENGTH_PACKETS = 0x4000
        private var CRPC_CONNECT_TYPES_UNICODE = 0x8000
        private var CRPC_CONNECT_TYPES_MAX_SERIAL_SIZE_4096 = 0x3000

        private var CRPC_CONNECT_TYPES_RESERVED_0100 = 0x0100
        private var CRPC_CONNECT_TYPES_ETHERNET_SHAREABLE = 0x0800
        private var CRPC_CONNECT_TYPES_RESERVED_0001 = 0x0001
        private var CRPC_CONNECT_CID_NUMBER = 0x03
        private var CRPC_CONNECT_MODE_CHECK_FOR_HEARTBEAT: Byte = 0x40

        var PACKET_TYPE: Byte = 0x26
            private set
        private var PACKET_SIZE_WITHOUT_AUTH_DATA = 216
        private val PROGRAM_INSTANCE_ID = ByteArray(32)

    }

    /**
     * ORs to 0xF901; toShort keeps the low 16 bits, which are written as bytes F9 01.
     */
    private var type: Int = CRPC_CONNECT_TYPES_UNICODE or
            CRPC_CONNECT_TYPES_EXTENDED_LENGTH_PACKETS or CRPC_CONNECT_TYPES_MAX_SERIAL_SIZE_4096 or
            CRPC_CONNECT_TYPES_ETHERNET_SHAREABLE or CRPC_CONNECT_TYPES_RESERVED_0100 or
            CRPC_CONNECT_TYPES_RESERVED_0001
    private var timeout: Short = -1
    private var authDataString = ""
    private var cidNumber: Short = CRPC_CONNECT_CID_NUMBER.toShort()
    private var mode: Byte = CRPC_CONNECT_MODE_CHECK_FOR_HEARTBEAT

    init {
        // authDataString is built only here, so the credentials stay fixed for the object's life.
        authDataString = "$username:$password"
    }

    open fun serialize(): ByteBuffer {

        val hostnameBytes = host.toByteArray(charset = Charset.forName(StandardCharsets.ISO_8859_1.name())) // Limit this to 50 bytes long?
        // Characters outside ISO-8859-1 are encoded as '?'.
        val authDataBytes = authDataString.toByteArray(charset = Charset.forName(StandardCharsets.ISO_8859_1.name()))
        // 216 = 12 header bytes + 202 zero bytes + the 2-byte auth length; "a:b" gives 3 auth
        // bytes and a 219-byte packet.
        val packetSize = PACKET_SIZE_WITHOUT_AUTH_DATA + authDataBytes.size

        val buf = ByteBuffer.allocate(packetSize)
        buf.order( ByteOrder.BIG_ENDIAN)
        buf.put(PACKET_TYPE)
        buf.putShort((packetSize - CipHeader.CIP_HEADER_LENGTH).toShort())
        buf.putShort(cidNumber)
        buf.put(mode)
        buf.putShort(type.toShort())
        buf.putInt(CRPC_CONNECT_EXTRA_FLAGS_NONE)
        buf.put(ByteArray(6))
        buf.put(ByteArray(50))
        buf.put(ByteArray(50))
        buf.put(ByteArray(32))
        buf.put(ByteArray(64))
        buf.putShort(authDataBytes.size.toShort())
        buf.put(ByteBuffer.wrap(authDataBytes))

        // Returned with its position at the end and not flipped, so the caller must flip or rewind
        // it before reading.
        return buf

    }

}
