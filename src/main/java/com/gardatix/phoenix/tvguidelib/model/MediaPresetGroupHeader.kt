/*
 * Immutable record of a preset group's id, userId and name.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetGroupHeader(
    val id: Int,
    val userId: Int,
    val name: String
)
