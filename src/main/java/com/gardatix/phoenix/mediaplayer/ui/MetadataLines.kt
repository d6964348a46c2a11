/*
 * Four optional text lines plus an optional frequency, built through a factory that defaults each
 * field to null, with a shared all-null instance.
 */
package com.gardatix.phoenix.mediaplayer.ui

data class MetadataLines(
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val frequency: String?,
) {
    companion object {
        /**
         * Callers name only the lines they have; the rest stay null.
         */
        fun from(line1: String? = null,
                 line2: String? = null,
                 line3: String? = null,
                 line4: String? = null,
                 frequency: String? = null,
                 ): MetadataLines {
            return MetadataLines(line1 = line1,
                                 line2 = line2,
                                 line3 = line3,
                                 line4 = line4,
                                 frequency = frequency)
        }

        /**
         * Calling from() with no arguments gives a value equal to EMPTY under data class equality.
         */
        val  EMPTY = MetadataLines(null, null, null,null, null)
    }
}
