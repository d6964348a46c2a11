package com.gardatix.phoenix.gardatix.net

import java.nio.ByteBuffer

/**
 * Receives data off the network
 * and frames outbound data
 */
interface ByteBufferSink {
    fun inBoundData(readBuffer: ByteBuffer, bytesRead: Int)
    /**
     * One outbound buffer may need several framed buffers, so a list comes back.
     */
    fun outBoundData(outputBuffer: ByteBuffer): List<ByteBuffer>
}
