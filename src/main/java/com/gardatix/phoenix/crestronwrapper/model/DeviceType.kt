/*
 * Fixed set of device kinds, each paired with a human-readable label.
 */
package com.gardatix.phoenix.crestronwrapper.model

enum class DeviceType(val label: String) {
    X60("x60"),
    X70("x70"),
    UNKNOWN_TSW("Unknown TSW"),
    MOBILE("Mobile"),
    TSR("TSR"),
    MERCURY_MINI("Mercury Mini")
}
