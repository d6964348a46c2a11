package com.gardatix.phoenix.devicepropertymodels

/**
 * The short DeviceProperty constructor gives an empty list, not NONE.
 */
enum class DevicePropertyAttribute {
    /**
     * Property that does not have any attribute
     */
    NONE,

    /**
     * Property that is read-only
     */
    READ_ONLY,
}
