/*
 * Mutable view state passed to the fragment's render, carrying a home id and a spinner flag.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui

data class CloudRelayOnboardingViewState(
    var homeId: Int,
    var isSpinnerVisible: Boolean
)
