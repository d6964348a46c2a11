/*
 * Private indicator-count constants for presets 2, 3 and 4.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

private const val INDICATOR_COUNT_PRESET_2 = 4
private const val INDICATOR_COUNT_PRESET_3 = 5
private const val INDICATOR_COUNT_PRESET_4 = 6
