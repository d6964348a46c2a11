package com.gardatix.phoenix.gardatix.crpc

/**
 * What discovery protocol type you can connect to
 */
enum class PyngDiscoveryType {
    /**
     * Legacy Pyng
     */
    Legacy,
    /**
     * This Pyng is Phoenix compatible
     */
    Phoenix_Compatible
}
