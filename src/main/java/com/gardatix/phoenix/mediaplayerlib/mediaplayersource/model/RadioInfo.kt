/*
 * Carries a radio's frequency, current band and available bands.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

data class RadioInfo(
    val frequency: String,
    val currentBand: String,
    val bands: List<String>
) {
    /**
     * Identity check, so a separately built RadioInfo with equal empty fields returns false.
     */
    fun isEmpty(): Boolean = this === EMPTY

    companion object {
        val EMPTY = RadioInfo("", "", listOf())
    }
}
