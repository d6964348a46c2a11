/*
 * Lists the two error kinds a MediaSourceErrorState can hold: NONE and OFFLINE.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaSourceErrorStateType {
    NONE,
    OFFLINE
}
