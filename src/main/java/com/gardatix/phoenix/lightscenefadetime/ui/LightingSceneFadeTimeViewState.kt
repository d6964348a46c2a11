/*
 * Holds the mutable list rows and the spinner flag that the presenter's updates change in place.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel

data class LightingSceneFadeTimeViewState(
    var fadeTimes: List<LightingSceneFadeTimeViewModel>,
    var isSpinnerVisible: Boolean
)
