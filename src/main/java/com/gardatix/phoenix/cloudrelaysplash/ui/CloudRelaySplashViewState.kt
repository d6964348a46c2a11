package com.gardatix.phoenix.cloudrelaysplash.ui

/**
 * View state being used to distinguish between MVP view states.
 */
class CloudRelaySplashViewState
