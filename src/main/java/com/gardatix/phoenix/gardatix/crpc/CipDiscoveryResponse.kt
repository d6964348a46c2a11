/*
 * Parses a discovery reply. After checking the type byte it reads a 10-byte big-endian header
 * ending in a 4-byte IP address. It then splits the rest at NUL bytes into a device name and
 * firmware text. The parsed values stay in the public fields that hasDeviceNameAndFirmwareInfo and
 * toString read.
 */
package com.gardatix.phoenix.gardatix.crpc

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder

import timber.log.Timber

/**
 * CIP CRPC discovery packet broadcast response.
 */
class CipDiscoveryResponse() {

    private var mPacketType: Byte = PACKET_TYPE

    private var mTransNumber: Byte = TRANS_NUMBER

    private var mPacketLength: Int = 0

    private var mFlags: Int = 0

    var mIpAddress: Int = 0

    var mDeviceName: String = ""

    var mFirmwareInfo: String = ""

    private fun convertByteArrayToString(byteArray: ByteArray): String {
        val encoding = "ISO-8859-1"
        return String(byteArray, charset(encoding))
    }

    @Throws(UnsupportedEncodingException::class)
    fun deserialize(buf: ByteBuffer) {
        try {
            buf.order(ByteOrder.BIG_ENDIAN)
            mPacketType = buf.get()
            if (mPacketType != PACKET_TYPE) {
                throw IllegalArgumentException(
                    "Incorrect packet type for CipDiscoveryResponse packet " + mPacketType.toInt()
                )
            }
            mTransNumber = buf.get()
            mFlags = buf.short.toInt() and 0xFFFF
            mPacketLength = buf.short.toInt() and 0xFFFF
            mIpAddress = buf.int

            var separatorIndex = 0
            // The scan indexes the backing array, so the buffer must be array-backed; the buf.get
            // calls below only move the position over bytes the scan has already passed.
            val arr = buf.array()
            var startOfString = buf.position()
            var firstSeparatorFound = false

            for (i in buf.position() until buf.limit()) {
                // A run of NULs ends a string: the first NUL copies the bytes since startOfString,
                // and later ones are only consumed; 'P','1',0,'v','2',0 yields name "P1" and
                // firmware "v2".
                if (arr[i].toInt() == 0x00) { //NULL separator
                    if (!firstSeparatorFound) {
                        separatorIndex = i

                        val nameBytes = ByteArray(separatorIndex - startOfString)
                        buf.get(nameBytes)

                        val info = convertByteArrayToString(nameBytes)
                        // On a fresh object the first string becomes the device name and the
                        // second ends parsing; if mDeviceName is already set, the first string
                        // becomes firmware.
                        if (mDeviceName.isEmpty()) {
                            mDeviceName = info
                        } else {
                            mFirmwareInfo = info
                            return
                        }

                        firstSeparatorFound = true
                    }
                    buf.get()
                } else {
                    if (firstSeparatorFound) {
                        startOfString = i
                        firstSeparatorFound = false
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Fields parsed before the failure are kept; only the buffer position is reset to 0.
            buf.rewind()
            Timber.w(
                e, "Unexpected error deserializing packet of size ${buf.limit()}:" +
                    " Expected size ${mPacketLength + CipHeader.CIP_HEADER_LENGTH}"
            )
        }
    }

    fun hasDeviceNameAndFirmwareInfo(): Boolean =
        mDeviceName.isNotBlank() && mFirmwareInfo.isNotBlank()

    override fun toString(): String {
        return "$mDeviceName:$mIpAddress:$mFirmwareInfo"
    }

    companion object {
        const val TRANS_NUMBER: Byte = 0x00
        const val PACKET_TYPE: Byte = 0x15
    }
}
