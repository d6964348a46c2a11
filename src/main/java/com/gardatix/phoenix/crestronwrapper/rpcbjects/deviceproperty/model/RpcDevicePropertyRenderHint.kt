/*
 * Lists the render hints a device property can carry, with each constant mapped by its @Json name
 * to the PascalCase string used in the JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.Json

/**
 * Defines property field render hint
 */
enum class RpcDevicePropertyRenderHint {

    /**
     * Moshi's enum adapter matches these names exactly, so an unlisted string fails to parse.
     */
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "None")
    NONE,

    @Json(name = "OnOff")
    ON_OFF,

    @Json(name = "OnOffValues")
    ON_OFF_VALUES,

    @Json(name = "SetpointTarget")
    SETPOINT_TARGET,

    @Json(name = "SetpointActual")
    SETPOINT_ACTUAL,

    @Json(name = "Slider")
    SLIDER,

    @Json(name = "Status")
    STATUS

}
