/*
 * Builds the outgoing CRPC connect request: serialize writes a fixed 13-byte block of big-endian
 * fields followed by the host name in UTF-8, and returns the buffer ready to read from byte 0.
 * Every field except the host and port comes from the companion defaults, so only those two differ
 * between instances.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

/**
 * CIP CRPC connect packet.
 */
class CipCrpcConnect(
    private val host: String,
    private val portNumber: Short
) {

    private var cidNumber: Short = CRPC_CONNECT_CID_NUMBER
    private var mode: Int = CRPC_CONNECT_MODE_CHECK_FOR_HEARTBEAT
    private var flags: Byte = CRPC_CONNECT_FLAGS_USE_TCP
    private var timeout: Short = TIMEOUT
    /**
     * ORs the type bits together into 0xF901; the value is written below as a 16-bit field, which
     * holds all of these bits.
     */
    private var type: Int = (
            CRPC_CONNECT_TYPES_UNICODE
                    or CRPC_CONNECT_TYPES_EXTENDED_LENGTH_PACKETS.toInt()
                    or CRPC_CONNECT_TYPES_MAX_SERIAL_SIZE_4096.toInt()
                    or CRPC_CONNECT_TYPES_ETHERNET_SHAREABLE.toInt()
                    or CRPC_CONNECT_TYPES_RESERVED_0100.toInt()
                    or CRPC_CONNECT_TYPES_RESERVED_0001.toInt()
            )

    /**
     * Serializes the CRPC connect packet
     */
    fun serialize(): ByteBuffer {

        val hostBytes = host.toByteArray(StandardCharsets.UTF_8)
        // The 13 fixed bytes are type and mode and flags (1 each) plus length, cid, port, timeout
        // and type (2 each); host "abc" gives a 16-byte packet.
        val packetSize = PACKET_SIZE_WITHOUT_HOST + hostBytes.size
        val bb = ByteBuffer.allocate(packetSize)
        bb.order(ByteOrder.BIG_ENDIAN)

        bb.put(PACKET_TYPE)

        // The length excludes the 3-byte header, so a 16-byte packet carries 13.
        bb.putShort((packetSize - CipHeader.CIP_HEADER_LENGTH).toShort())

        bb.putShort(cidNumber)
        bb.putShort(portNumber)
        bb.put(mode.toByte())
        bb.put(flags)
        bb.putShort(timeout)
        bb.putShort(type.toShort())
        bb.put(ByteBuffer.wrap(hostBytes))

        bb.flip()

        // This absolute put at index 1 does not move the position, which flip left at 0, so the
        // returned buffer is still read from the start.
        bb.putShort(1, (bb.limit() - CipHeader.CIP_HEADER_LENGTH).toShort())

        return bb
    }

    companion object {
        private const val TAG = "CipCrpcConnect"

        private val PACKET_SIZE_WITHOUT_HOST = 13

        private val CRPC_CONNECT_CID_NUMBER: Short = 0x03

        private val CRPC_CONNECT_MODE_CHECK_FOR_HEARTBEAT: Int = 0x40

        private val CRPC_CONNECT_FLAGS_USE_TCP: Byte = 0x02

        private val TIMEOUT: Short = -1

        private val CRPC_CONNECT_TYPES_UNICODE: Int = 0x8000
        private val CRPC_CONNECT_TYPES_EXTENDED_LENGTH_PACKETS: Short = 0x4000
        private val CRPC_CONNECT_TYPES_MAX_SERIAL_SIZE_4096: Short = 0x3000
        private val CRPC_CONNECT_TYPES_ETHERNET_SHAREABLE: Short = 0x0800
        private val CRPC_CONNECT_TYPES_RESERVED_0100: Short = 0x0100
        private val CRPC_CONNECT_TYPES_RESERVED_0001: Short = 0x0001

        val PACKET_TYPE: Byte = 0x13
    }
}
