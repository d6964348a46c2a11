/*
 * Supplies three tab titles for lock, garage and gate as strings.
 */
package com.gardatix.phoenix.homeaccess.util

interface HomeAccessTranslations {
    fun lockTabTitle(): String
    fun garageTabTitle(): String
    fun gateTabTitle(): String
}
