/*
 * Holds one programme's title and duration text, either possibly absent.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

data class AiringDisplayModel (
    val contentTitle: String?,
    val programDuration: String?
)
