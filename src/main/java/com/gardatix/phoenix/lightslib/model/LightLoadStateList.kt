/*
 * Holds the per-channel states of loads together with a revision stamp.
 */
package com.gardatix.phoenix.lightslib.model

import kotlin.collections.emptyList

data class LightLoadStateList(
    val loadStates: List<LightLoadState>,
    val revstamp: Long = 0L
) {
    companion object {
        /**
         * Shared empty state list whose revstamp 0 matches the constructor default.
         */
        val EMPTY = LightLoadStateList(
            loadStates = emptyList(),
            revstamp = 0L
        )
    }
}
