/*
 * Extends the landing view state with a mutable cloud-account-configured flag.
 */
package com.gardatix.phoenix.mobilelandingscreen.ui

import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenViewState

class MobileLandingScreenViewState(var isCloudAccountConfigured: Boolean) : LandingScreenViewState()
