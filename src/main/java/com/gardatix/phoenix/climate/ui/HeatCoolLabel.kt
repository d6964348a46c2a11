/*
 * Pairs a heat/cool label's text with an integer colour value.
 */
package com.gardatix.phoenix.climate.ui

data class HeatCoolLabel(
    val text: String,
    val color: Int
)
