/*
 * Maps integer setting codes to enum types through a lookup table built once from the declared
 * values. A code with no match returns UNKNOWN and logs a warning, while -1 itself maps to UNKNOWN
 * without one.
 */
package com.gardatix.phoenix.mediaroomlib.model

import timber.log.Timber

enum class MediaEndpointSettingType(val value: Int) {
    UNKNOWN(-1),
    BASS(0),
    TREBLE(1),
    BALANCE(2),
    MIN_VOLUME(3),
    MAX_VOLUME(4),
    STARTUP_VOLUME(5),
    LOUDNESS(6),
    MONO(7);

    companion object {
        private val valueToType = MediaEndpointSettingType.values().associateBy(MediaEndpointSettingType::value)
        fun fromValue(mediaEndpointSettingType: Int) = valueToType[mediaEndpointSettingType]
                ?: UNKNOWN.also { Timber.w("Unsupported media endpoint setting type $mediaEndpointSettingType") }
    }
}
