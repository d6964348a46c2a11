/*
 * Declares the buffer entry point, with the same signature as
 * DataPacketFraming.handleIncomingDataPacket.
 */
package com.gardatix.phoenix.gardatix.net

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer

interface DataPacketFramingInterface {
    @Throws(UnsupportedEncodingException::class)
    fun handleIncomingDataPacket(readBuffer: ByteBuffer)
}
