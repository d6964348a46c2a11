/*
 * Pairs one Device with one DeviceState as a single immutable value.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class DeviceWithState(val device: Device, val state: DeviceState)
