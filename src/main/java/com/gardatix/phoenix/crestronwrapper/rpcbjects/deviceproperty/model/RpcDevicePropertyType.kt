/*
 * Lists the kinds of value a device property can hold, each mapped by @Json to its PascalCase wire
 * name for Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json

enum class RpcDevicePropertyType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Boolean")
    BOOLEAN,

    @Json(name = "String")
    STRING,

    @Json(name = "Integer")
    INTEGER,

    @Json(name = "Decimal")
    DECIMAL,

    @Json(name = "ObjectList")
    OBJECT_LIST,

    @Json(name = "Object")
    OBJECT
}
