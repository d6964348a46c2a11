/*
 * Contract for reading an identifier that names this device.
 */
package com.gardatix.phoenix.devicelib

interface DeviceInfo {

    val deviceId: String
}
