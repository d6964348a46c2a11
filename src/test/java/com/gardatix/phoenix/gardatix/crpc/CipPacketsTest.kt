/*
 * Checks the serialized byte layouts of discovery and connect packets, and the parsing of their
 * replies, by building or feeding exact byte arrays. Each test works on one packet class with no
 * socket, so the offsets in the assertions are wire offsets.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Discovery and connect packets of the home processor protocol, byte by byte.
 */
class CipPacketsTest {

    @Test
    fun discoveryQueryCarriesTypeFlagsAndZeroPaddedHostName() {
        val bytes = CipDiscovery("phone-1").serialize().array()

        // A fixed 266-byte packet: a ten-byte header, then the host name in a zero-filled field;
        // "phone-1" fills bytes 10 to 16, leaving 249 zeros.
        assertEquals(266, bytes.size)
        assertEquals(listOf(0x14, 0, 0, 0, 1, 4, 0, 3, 0, 0), bytes.take(10).map { it.toInt() })
        assertEquals("phone-1", String(bytes, 10, 7, StandardCharsets.ISO_8859_1))
        assertTrue(bytes.drop(17).all { it.toInt() == 0 })
    }

    @Test
    fun discoveryReplyGivesNameAndFirmwareWhoseFirstTokenIsTheDeviceType() {
        val strings = "HOME-PROC\u0000\u0000CP4-R Cntrl Eng [v2.7]\u0000".toByteArray(StandardCharsets.ISO_8859_1)
        val reply = ByteBuffer.allocate(4096)
        // Hand-built reply: type 0x15, a byte, a short, a length of 4 plus the strings, a
        // four-byte address, then NUL-separated strings; the rest of the 4096-byte buffer stays
        // zero.
        reply.put(0x15).put(0).putShort(0).putShort((4 + strings.size).toShort()).putInt(0x7F000001).put(strings)
        reply.rewind()

        val response = CipDiscoveryResponse()
        response.deserialize(reply)

        assertEquals("HOME-PROC", response.mDeviceName)
        assertEquals("CP4-R Cntrl Eng [v2.7]", response.mFirmwareInfo)
        assertTrue(response.hasDeviceNameAndFirmwareInfo())
        val host = HostInfoStruct(response.mDeviceName, "127.0.0.1", response.mFirmwareInfo)
        assertEquals("CP4-R", host.deviceType)
    }

    @Test(expected = IllegalArgumentException::class)
    fun discoveryReplyOfAnotherTypeIsRejected() {
        // Only the type byte is set: 0x14 is the discovery query's type, not the reply's, so
        // deserialize throws.
        CipDiscoveryResponse().deserialize(ByteBuffer.wrap(ByteArray(16).also { it[0] = 0x14 }))
    }

    @Test
    fun tlsConnectCarriesTheCredentialsAtOffset216() {
        val buf = CipTlsConnect("HOME", "clientdevice", "secret").serialize()
        val bytes = buf.array()
        val auth = "clientdevice:secret"

        // Header and fixed fields fill 216 bytes; the credentials' length is a short at 214 just
        // before them, and the outer length excludes the three header bytes.
        assertEquals(216 + auth.length, bytes.size)
        assertEquals(0x26, bytes[0].toInt())
        assertEquals(bytes.size - 3, buf.getShort(1).toInt())
        assertEquals(auth.length, buf.getShort(214).toInt())
        assertEquals(auth, String(bytes, 216, auth.length, StandardCharsets.ISO_8859_1))
    }

    @Test
    fun tlsConnectReplyReportsAuthenticationAndHeartbeatFromItsFlags() {
        // Only byte 6 and byte 10 vary between replies; flags 1 with extra 0 gives both checks
        // true, flags 0 with extra 1 gives both false.
        fun reply(flags: Int, extraFlags: Int) = CipTlsConnectResponse().apply {
            deserialize(ByteBuffer.wrap(byteArrayOf(0x27, 0, 8, 0, 1, 0x40, flags.toByte(), 0, 0, 0, extraFlags.toByte())))
        }

        val accepted = reply(flags = 1, extraFlags = 0)
        assertTrue(accepted.isAuthenticated())
        assertTrue(accepted.isHeartbeatSupported())
        val refused = reply(flags = 0, extraFlags = 1)
        assertFalse(refused.isAuthenticated())
        assertFalse(refused.isHeartbeatSupported())
    }
}
