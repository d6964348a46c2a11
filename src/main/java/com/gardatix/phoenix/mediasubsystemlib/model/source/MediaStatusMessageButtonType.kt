/*
 * Lists button roles for a status message; order matters because ordinals cross Parcels.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaStatusMessageButtonType {
    UNKNOWN,
    GENERIC,
    DEFAULT_ACTION,
    CANCEL
}
