/*
 * Contract for packets that serialize to and deserialize from ByteBuffers.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer

interface CipPacketInterface {
    fun serialize(): ByteBuffer
    fun deserialize(buf: ByteBuffer)
}
