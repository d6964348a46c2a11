/*
 * Maps integer source-type codes to SourceType constants, falling back to UNKNOWN with a Timber
 * warning, and groups CABLE_BOX, TIVO and DVR as cable-TV types.
 */
package com.gardatix.phoenix.mediasourcelib.model

import timber.log.Timber

enum class SourceType(private val value: Int) {
    UNKNOWN(0),
    BLU_RAY(1),
    CABLE_BOX(2),
    DVR(3),
    MEDIA_PLAYER(4),
    MEDIA_SERVER(5),
    APPLE_TV(6),
    ROKU(7),
    TIVO(8),
    CUSTOM(-100)
    ;

    companion object {
        private val cableTvSourceTypes = setOf(CABLE_BOX, TIVO, DVR)

        private val valueToType = SourceType.values().associateBy(SourceType::value)

        /**
         * Never returns null; for example fromValue(9) logs a warning and returns UNKNOWN, while
         * fromValue(-100) returns CUSTOM.
         */
        fun fromValue(sourceType: Int): SourceType = valueToType[sourceType] ?: handleUnknownSourceType(sourceType)

        private fun handleUnknownSourceType(sourceType: Int): SourceType {
            Timber.w("Unknown media source type: $sourceType")
            return UNKNOWN
        }

        fun isCableTv(sourceType: SourceType): Boolean = cableTvSourceTypes.contains(sourceType)
    }
}
