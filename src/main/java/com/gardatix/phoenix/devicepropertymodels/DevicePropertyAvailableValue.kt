/*
 * One selectable value for a device property. The deprecated plain name and category sit beside
 * their localized keys, and enabled may be null.
 */
package com.gardatix.phoenix.devicepropertymodels

data class DevicePropertyAvailableValue(
    @Deprecated("Use localizedNameKey instead")
    val name: String,
    val localizedNameKey: String?,
    val value: String,
    @Deprecated("Use localizedCategoryKey instead")
    val category: String?,
    val localizedCategoryKey: String?,
    val enabled: Boolean?
)

const val OTHER_CATEGORY = "Other"
