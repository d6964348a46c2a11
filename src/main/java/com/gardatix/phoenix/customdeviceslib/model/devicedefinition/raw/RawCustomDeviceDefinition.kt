/*
 * Bundles one tile with its layouts and alerts, each still in raw form.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw

data class RawCustomDeviceDefinition(
    val tile: RawCustomDeviceTile,
    val layouts: List<RawCustomDeviceLayout>,
    val alerts: List<RawCustomDeviceAlert>
)
