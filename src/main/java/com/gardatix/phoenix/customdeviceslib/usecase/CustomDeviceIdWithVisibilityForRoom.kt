package com.gardatix.phoenix.customdeviceslib.usecase

/**
 * Internal CustomDevice Id with Room visibility data.
 *
 * @property id Id of related CustomDevice.
 * @property shouldShowInRoom Whether CustomDevice should be visible in Room or not.
 */
internal data class CustomDeviceIdWithVisibilityForRoom(
    val id: Int,
    val shouldShowInRoom: Boolean
)
