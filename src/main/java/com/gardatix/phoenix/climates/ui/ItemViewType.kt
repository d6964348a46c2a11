/*
 * Names the two kinds of climate list item: room and thermostat.
 */
package com.gardatix.phoenix.climates.ui

internal enum class ItemViewType {
    ROOM, THERMOSTAT
}
