/*
 * Enumerates the kinds of value a device property can have, plus UNINITIALIZED.
 */
package com.gardatix.phoenix.devicepropertymodels

enum class DevicePropertyType {
    UNINITIALIZED,
    BOOLEAN,
    STRING,
    INTEGER,
    DECIMAL,
    OBJECT_LIST,
    OBJECT
}
