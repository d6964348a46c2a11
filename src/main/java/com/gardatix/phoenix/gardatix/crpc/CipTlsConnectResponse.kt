/*
 * Parses the connect reply and exposes its heartbeat and authentication bits. deserialize reads
 * type 0x27, then an unsigned length, a signed handler, mode, flags and a 4-byte extra-flags word.
 * All remaining bytes become the model. Any other type only logs an error and leaves those fields
 * as they were.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.experimental.and

import timber.log.Timber

class CipTlsConnectResponse {

    private var packetType: Byte = 0x00
    private var packetLength: Int = 0
    private var packetHandler: Int = 0
    private var mode: Byte = 0x00
    private var flags: Byte  = 0x00
    private var extraFlags: Int = 0
    private var model: ByteArray? = null


    protected fun setPacketType(packetType: Byte) {
        this.packetType = packetType
    }

    protected open fun getPacketType(): Byte {
        return packetType
    }

    /**
     * Bit 0 of extraFlags clear means success: extraFlags 0x00000001 gives false and 0x00000000
     * gives true; isAuthenticated does the same test.
     */
    protected open fun getWasAuthSuccessful(): Boolean  {
        return extraFlags and AUTHENTICATION_MASK == 0 // Check bit 0 to see if authentication was successful.
    }


    open fun getExtraFlags(): Int {
        return extraFlags
    }

    open fun setExtraFlags(extraFlags: Int) {
        this.extraFlags = extraFlags
    }

    open fun getModel(): ByteArray? {
        return model
    }

    open fun setModel(model: ByteArray?) {
        this.model = model
    }

    open fun deserialize( buf: ByteBuffer ) {
        buf.order(ByteOrder.BIG_ENDIAN)
        packetType = buf.get()
        // packetType is stored before this check, so getPacketType reports the received type even
        // when that type was rejected.
        if (getPacketType() == PACKET_TYPE) {
            packetLength = buf.short.toInt() and 0xFFFF
            packetHandler = buf.short.toInt()
            mode = buf.get()
            flags = buf.get()
            extraFlags = buf.int
            // The model takes everything after the 11 header bytes, trailing zero bytes included;
            // only the log line strips them.
            model = ByteArray(buf.remaining())
            buf.get(model!!)

            try {
                Timber.i("Model name from response: ${model!!.toString(Charset.forName(StandardCharsets.ISO_8859_1.name())).replace("\u0000", "")}")
            } catch (error: UnsupportedEncodingException) {
                Timber.e(error, "Unsupported Encoding")
            }

        } else {
            Timber.e("Received response with unknown packet type")
        }

    }

    companion object {
        var PACKET_TYPE : Byte = 0x27
            private set
        var HEARTBEAT_MASK: Byte = 0x01
            private set
        var AUTHENTICATION_MASK: Int = 0x01
            private set
        private const val TAG = "CipTlsConnectResponse"
    }

    open fun isHeartbeatSupported() : Boolean {
        // True only when bit 0 of flags is set: flags 0x41 gives true, 0x40 gives false.
        return flags and HEARTBEAT_MASK == HEARTBEAT_MASK
    }

    open fun isAuthenticated() : Boolean {
        return extraFlags and AUTHENTICATION_MASK == 0
    }

}
