/*
 * Pairs two integers, item and count, with an all-zero EMPTY default.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class ListChanged (
        val item: Int,
        val count: Int
){
    companion object {
        val EMPTY = ListChanged(0,0)
    }
}
