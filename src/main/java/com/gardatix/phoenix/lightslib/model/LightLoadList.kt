/*
 * Holds the known light loads together with a revision stamp.
 */
package com.gardatix.phoenix.lightslib.model

import kotlin.collections.emptyList

data class LightLoadList(
    val loads: List<LightLoad>,
    val revstamp: Long = 0L
) {
    companion object {
        /**
         * Shared empty list whose revstamp 0 matches the constructor default.
         */
        val EMPTY = LightLoadList(
            loads = emptyList(),
            revstamp = 0L
        )
    }
}
