/*
 * Holds one item count, with EMPTY as a zero-count default.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class LevelItemCount (
    val itemCount : Int
){
    companion object {
        val EMPTY = LevelItemCount(0)
    }
}
