/*
 * Contract for the pool screen's localized labels, each returned as plain text.
 */
package com.gardatix.phoenix.pool.translations

/**
 * Defined generic translations.
 */
interface PoolTranslations {
    fun controls(): String
    fun off(): String
    fun low(): String
    fun med(): String
    fun high(): String
    fun emptyTemperature(): String
}
