/*
 * Pairs a list of shades with a revstamp that defaults to zero.
 */
package com.gardatix.phoenix.shadeslib.model

data class ShadeList (
        val shades: List<Shade>,
        val revstamp: Long = 0
) {
        companion object {
                /**
                 * Shared instance with no shades and revstamp 0.
                 */
                val EMPTY = ShadeList(emptyList())
        }
}
