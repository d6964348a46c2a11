package com.gardatix.phoenix.gardatix.crpc

/**
 * CIP packet header.
 */
object CipHeader {
    /**
     * CIP packet header length.
     */
    val CIP_HEADER_LENGTH = 3
}
