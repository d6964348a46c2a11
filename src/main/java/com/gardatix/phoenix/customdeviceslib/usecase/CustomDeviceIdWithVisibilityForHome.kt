package com.gardatix.phoenix.customdeviceslib.usecase

/**
 * Internal CustomDevice Id with Home visibility data.
 *
 * @property id Id of related CustomDevice.
 * @property shouldShowInHome Whether CustomDevice should be visible in Home or not.
 */
internal data class CustomDeviceIdWithVisibilityForHome(
    val id: Int,
    val shouldShowInHome: Boolean
)
