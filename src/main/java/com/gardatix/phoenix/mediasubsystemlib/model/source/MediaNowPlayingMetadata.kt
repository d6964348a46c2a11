/*
 * Holds the text, artwork, track position, rating and artist details of the current media. It also
 * derives a list of its four text lines, with blank lines removed and the rest moved forward,
 * computed lazily on first access.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

import com.gardatix.phoenix.core.extension.hasItemsAndAll

data class MediaNowPlayingMetadata(
    val imageUrl: String,
    val imageId: Int,
    val line1Text: String,
    val line2Text: String,
    val line3Text: String,
    val line4Text: String,
    val description: String,
    val trackNum: Int,
    val trackCount: Int,
    val rating: Float,
    val ratingType: MediaRatingType,
    val ratingMinimum: Int,
    val ratingMaximum: Int,
    val artist: String?,
    val title: String?,
    val albumName: String?,
    val stationName: String?
) {
    // Non-blank lines moved to the front, padded with empty strings to four entries
    val sanitizedLines by lazy {
        val tempLines = mutableListOf<String>()

        if (line1Text.isNotBlank()) tempLines.add(line1Text)
        if (line2Text.isNotBlank()) tempLines.add(line2Text)
        if (line3Text.isNotBlank()) tempLines.add(line3Text)
        if (line4Text.isNotBlank()) tempLines.add(line4Text)

        // The result always has four entries. For example, lines "A", " ", "B", "" keep "A" and
        // "B" and then gain two empty strings.
        val emptyStringCount = 4 - tempLines.size
        repeat(emptyStringCount) { tempLines.add("") }

        return@lazy tempLines
    }

    /**
     * Reads the lazy list, so the first call here also computes it.
     */
    fun areLinesBlank() = sanitizedLines.hasItemsAndAll { it.isBlank() }
}
