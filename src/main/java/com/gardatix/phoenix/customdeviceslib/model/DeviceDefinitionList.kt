/*
 * Wraps device definitions with a revstamp; EMPTY holds none at revstamp 0.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class DeviceDefinitionList(val definitions : List<DeviceDefinition>, val revstamp : Long = 0 ) {

    companion object {
        val EMPTY = DeviceDefinitionList(listOf(),0)
    }

}
