/*
 * Mutable holder for the screen's zone, device list and volume fields.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

class NAXChimesDevicesViewState(
        var currentZone: String,
        var devices: List<NAXChimeDeviceViewModel>,
        var supportsVolume: Boolean,
        var currentVolume: Int?
)
