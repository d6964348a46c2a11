/*
 * Pairs a DeviceProperty with its DevicePropertyState so callers can pass both as one value.
 */
package com.gardatix.phoenix.devicepropertymodels

data class DevicePropertyWithState(
        val property: DeviceProperty,
        val state: DevicePropertyState
)
