/*
 * Groups a level number, an item count and maxReqItems into one value; EMPTY sets all three to
 * zero.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class LevelState (	val level: Int,
                        val itemCount: Int,
                        val maxReqItems: Int) {

    companion object {
        val EMPTY = LevelState(0,0,0)
    }
}
