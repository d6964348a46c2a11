package com.gardatix.phoenix.landingscreenskeleton.ui

/**
 * Base view state for Landing Screen
 */
open class LandingScreenViewState
