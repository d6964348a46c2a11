/*
 * Room model with one shared EMPTY sentinel, which is tested by reference rather than by value.
 */
package com.gardatix.phoenix.roomlib.model

data class Room(val id: Int, val name: String, val primaryImageKey: String, val doNotDisturb: Boolean?) {
    /**
     * This is an identity check. A fresh Room(-1, "", "", false) equals EMPTY under data-class
     * equality, yet its isNotEmpty is still true.
     */
    val isNotEmpty: Boolean
        get() = this !== EMPTY

    val isEmpty: Boolean
        get() = this === EMPTY

    companion object {
        val EMPTY = Room(id = -1, name = "", primaryImageKey = "", doNotDisturb = false)
    }
}
