/*
 * Holds a required first text line plus an optional second line and url.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class MenuItem (
        val line1: String,
        val line2: String?,
        val url: String?
)
