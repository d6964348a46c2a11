/*
 * Holds the NVRAM keys and string values the settings source reads and writes.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.model

class GrandstreamConstants {
    companion object {
        const val DEVINFO_FW_VERSION = "68"
        const val PVALUE_WIFI_ENABLE = "7800"
        const val WIFI_DISABLED = "0"
        const val WIFI_ENABLED = "1"
    }
}
