/*
 * Holds the same three integers as LevelState, but has no EMPTY default.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class MenuLevel (
        val level: Int,
        val itemCount: Int,
        val maxReqItems: Int
)
