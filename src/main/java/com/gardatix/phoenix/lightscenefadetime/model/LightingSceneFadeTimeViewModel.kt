/*
 * Holds one fade-time option: its value, passed to DiffUtilViewModel, and its label.
 */
package com.gardatix.phoenix.lightscenefadetime.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class LightingSceneFadeTimeViewModel(val fadeTime: Long, val displayValue: String) : DiffUtilViewModel(fadeTime)
