/*
 * Holds now-playing text and image data, and derives a fixed four-entry list of its non-blank text
 * lines padded with empty strings.
 */
package com.gardatix.phoenix.mediasourcelib.model

import com.gardatix.phoenix.core.extension.hasItemsAndAll

data class NowPlayingInfo(
        val description: String?,
        val imageUrl: String?,
        val line1Text: String?,
        val line2Text: String?,
        val line3Text: String?,
        val line4Text: String?,
        val imageId: Int
) {

    /**
     * Computed once on first access. Non-blank lines keep their order and close up gaps, so "A", "
     * ", null, "B" becomes ["A", "B", "", ""].
     */
    val sanitizedLines: List<String> by lazy {
        val metadataList = ArrayList<String>()
        if (line1Text?.isNotBlank() == true) {
            metadataList.add(line1Text)
        }
        if (line2Text?.isNotBlank() == true) {
            metadataList.add(line2Text)
        }
        if (line3Text?.isNotBlank() == true) {
            metadataList.add(line3Text)
        }
        if (line4Text?.isNotBlank() == true) {
            metadataList.add(line4Text)
        }

        // Pads the list to exactly four entries; the loop runs zero times when all four lines are
        // non-blank.
        for (idx in 0 until 4-metadataList.size) {
            metadataList.add("")
        }

        metadataList
    }

    fun areLinesBlank(): Boolean = sanitizedLines.hasItemsAndAll { it.isBlank() }
}
