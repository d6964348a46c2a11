package com.gardatix.phoenix.poolslib.model

import com.gardatix.phoenix.devicepropertymodels.DeviceProperty

/**
 * The smallest controllable unit of a pool or spa system.
 * @param id the ID of this part
 * @param name the name of this part
 * @param hardwareName the hardware name of this part
 * @param sectionId the section ID of this part
 * @param type the type of this part
 * @param properties the properties of this part
 */
data class PoolPart(val id: String,
                    val name: String,
                    val hardwareName: String,
                    val sectionId: String,
                    val type: PoolPartType,
                    val properties: List<DeviceProperty>) {
    companion object {
        /**
         * Placeholder part with UNKNOWN type and no properties. Data-class equality compares by
         * value, so any part holding these same field values equals EMPTY.
         */
        val EMPTY = PoolPart(
            id = "",
            name = "",
            hardwareName = "",
            sectionId = "",
            type = PoolPartType.UNKNOWN,
            properties = emptyList()
        )
    }
}
