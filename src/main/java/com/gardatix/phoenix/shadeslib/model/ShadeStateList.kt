/*
 * Pairs a list of shade states with a revstamp that defaults to zero.
 */
package com.gardatix.phoenix.shadeslib.model

data class ShadeStateList (
        val shadeStates: List<ShadeState>,
        val revstamp: Long = 0
) {
        companion object {
                /**
                 * Shared instance with no states and revstamp 0.
                 */
                val EMPTY = ShadeStateList(emptyList())
        }
}
