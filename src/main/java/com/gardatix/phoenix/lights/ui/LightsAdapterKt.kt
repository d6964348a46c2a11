/*
 * Private indicator counts for presets 2, 3 and 4, rising by one.
 */
@file:JvmName("LightsAdapterKt")

package com.gardatix.phoenix.lights.ui

private const val INDICATOR_COUNT_PRESET_4 = 6

private const val INDICATOR_COUNT_PRESET_3 = 5

private const val INDICATOR_COUNT_PRESET_2 = 4
