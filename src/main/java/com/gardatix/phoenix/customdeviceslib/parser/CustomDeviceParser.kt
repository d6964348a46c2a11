/*
 * Contract for turning a custom device definition string into its raw definition model.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceDefinition

interface CustomDeviceParser {
    fun parse(customDeviceDefinition: String): RawCustomDeviceDefinition
}
