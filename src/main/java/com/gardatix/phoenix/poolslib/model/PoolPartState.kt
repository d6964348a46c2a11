package com.gardatix.phoenix.poolslib.model

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

/**
 * Represents the PoolPartState info
 * @param poolPartId the ID of the pool part
 * @param properties the current property state of this pool part
 */
data class PoolPartState(val poolPartId: String, val properties: List<DevicePropertyState>) {
    companion object {
        /**
         * Placeholder with no properties; data-class equality makes any identical state equal
         * EMPTY.
         */
        val EMPTY = PoolPartState(
            poolPartId = "",
            properties = emptyList()
        )
    }
}
