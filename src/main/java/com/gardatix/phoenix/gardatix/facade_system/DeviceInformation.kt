/*
 * Holds the identity and version details a device reports. The firmware update status is the only
 * field that can change after construction.
 */
package com.gardatix.phoenix.gardatix.facade_system

data class DeviceInformation (
    val deviceName : String,
    val deviceMake : String,
    val deviceModel : String,
    val osVersion : String,
    val appVersion : String,
    val appType : String,
    val formFactor : String,
    val deviceUUID : String,
    val hostname : String,
    var lastFirmwareUpdateStatus : String
) {
    val nameForPyng: String
        get() = deviceName
}
