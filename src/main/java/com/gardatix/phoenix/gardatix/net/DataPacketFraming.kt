/*
 * Reassembles text packets from incoming buffers, each starting with a type byte and two skipped
 * bytes. Buffers of type CipCrpcData.PACKET_TYPE also carry a completion flag, and their payloads
 * are appended to a pending buffer until a flag of 1 arrives. The joined bytes are then decoded as
 * UTF-8 and handed to the observer, while any other type is delivered at once.
 */
package com.gardatix.phoenix.gardatix.net

import com.gardatix.phoenix.gardatix.crpc.CipCrpcData
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

/**
 * Collects packet data and aggregates the frames into a single packet.
 */
class DataPacketFraming(private val mCallback: PacketObserver) {
    /**
     * Payload bytes of the unfinished frames, rewound to position 0 so the next join copies them
     * whole; null when no frame is in progress.
     */
    private var mPendingBuffer: ByteBuffer? = null

    /**
     * Collect the packet and process for frameCompletion
     *
     * @param readBuffer The packet to collect.
     */
    @Throws(UnsupportedEncodingException::class)
    fun handleIncomingDataPacket(readBuffer: ByteBuffer) {

        readBuffer.order(ByteOrder.BIG_ENDIAN)

        val packetType = readBuffer.get()
        readBuffer.short // skip short value
        if (packetType == CipCrpcData.PACKET_TYPE) {
            val frameComplete = readBuffer.get()

            //Join struct if frameCompletion
            val rawBuffer: ByteBuffer
            if (mPendingBuffer != null) {
                // Example: 10 pending bytes plus a 20-byte buffer that has 16 bytes left after its
                // 4-byte header gives a 26-byte joined buffer.
                rawBuffer = ByteBuffer.allocate(mPendingBuffer!!.limit() + readBuffer.remaining())
                rawBuffer.put(mPendingBuffer!!)
                rawBuffer.put(readBuffer)
            } else {
                rawBuffer = ByteBuffer.allocate(readBuffer.remaining())
                rawBuffer.put(readBuffer)
            }

            // A flag other than 0 or 1 matches neither branch, so this packet's bytes are dropped
            // and the pending buffer keeps its earlier content.
            when (frameComplete) {
                0.toByte() -> {
                    rawBuffer.rewind()
                    mPendingBuffer = rawBuffer
                }

                1.toByte() -> {
                    mPendingBuffer = null
                    rawBuffer.rewind()
                    // The backing array is sized exactly to the joined payload, so the whole array
                    // is decoded.
                    mCallback.onPacketCompleted(packetType, String(rawBuffer.array(), StandardCharsets.UTF_8))
                }
            }
        } else {
            val raw = ByteArray(readBuffer.remaining())
            readBuffer.get(raw)
            mCallback.onPacketCompleted(packetType, String(raw, StandardCharsets.UTF_8))
        }
    }

    interface PacketObserver {
        fun onPacketCompleted(packetType: Byte, completedString: String)
    }
}
