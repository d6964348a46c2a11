/*
 * Raw subheader component: a required id with optional label and visibility strings.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls

data class RawCustomDeviceSubheader(
        val id: String,
        val label: String?,
        val visible: String?
) : RawCustomDeviceComponent
