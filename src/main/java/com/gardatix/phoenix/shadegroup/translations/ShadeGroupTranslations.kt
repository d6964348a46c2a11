package com.gardatix.phoenix.shadegroup.translations

/**
 * Battery subtitle strings for grouped shade rows, kept behind an interface.
 */
interface ShadeGroupTranslations {

    /** @return translated string shown when the battery is ok */
    fun batteryOK(): String

    /** @return translated string shown when the battery is low */
    fun batteryLow(): String
}
