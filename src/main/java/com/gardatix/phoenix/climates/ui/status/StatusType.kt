/*
 * Names three status kinds: active, low battery and offline.
 */
package com.gardatix.phoenix.climates.ui.status

enum class StatusType {
        ACTIVE,
        LOW_BATTERY,
        OFFLINE
}
