/*
 * Lists the three main screens and maps a position to one by declaration order, so index 1 gives
 * ROOMS.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import com.gardatix.phoenix.phoenixnavigation.util.ScreenType

enum class MainScreenType : ScreenType {

    HOME, ROOMS, MORE;

    companion object {

        /**
         * An index of 3 or more returns null instead of throwing.
         */
        fun fromIndex(index: Int): MainScreenType? =
                if (values().size > index) {
                    values()[index]
                } else {
                    null
                }
    }
}
