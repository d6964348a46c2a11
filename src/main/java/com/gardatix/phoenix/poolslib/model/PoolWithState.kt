/*
 * Combines a pool's fixed definition with its latest reported state and works out the display
 * values once, when the object is built. The heater is the first part of type HEATER, and part
 * states are indexed by part id. Each derived value finds a device property on a part, by render
 * hint or by temperature unit. It then reads that property's state entry, matched by key. Missing
 * parts, properties or state entries give null, while availability gives false.
 */
package com.gardatix.phoenix.poolslib.model

import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyRenderHint
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit

data class PoolWithState(val pool: Pool, val poolState: PoolState) {

    companion object {
        val EMPTY: PoolWithState = PoolWithState(Pool.EMPTY, PoolState.EMPTY)
    }

    /**
     * Only the first HEATER part counts; any later heater is ignored by every value derived here.
     */
    private val poolHeater: PoolPart? = pool.parts.firstOrNull { it.type === PoolPartType.HEATER }
    /**
     * If two states share a poolPartId, associateBy keeps the last one.
     */
    private val poolPartStateMap: Map<String, PoolPartState> = poolState.partStates.associateBy { it.poolPartId }

    /**
     * These initializers run in declaration order, so they must stay below poolHeater and
     * poolPartStateMap, which would otherwise still be unset when read.
     */
    val isPoolOn: Boolean? = determineHeaterOnOff()
    /**
     * Falls back to the water temperature part only when the heater, its SETPOINT_ACTUAL property
     * or its state value is missing; an unavailable but present heater value is still used.
     */
    val poolTemperature: PoolTemperature? =
        determineHeaterTemperature(DevicePropertyRenderHint.SETPOINT_ACTUAL) ?: determineWaterTemperature()
    val poolSetpoint: PoolTemperature? = determineHeaterTemperature(DevicePropertyRenderHint.SETPOINT_TARGET)
    val airTemperature: PoolTemperature? = determineAirTemperature()
    val secondaryPoolPartWithOnStatus: PoolPart? = findSecondaryPoolPart()

    /**
     * A null isPoolOn (no ON_OFF property or no state for it) counts as off here.
     */
    fun isPoolHeaterAvailableAndOn(): Boolean = poolHeater != null && isPoolOn == true

    private fun determineHeaterOnOff(): Boolean? {
        poolHeater ?: return null
        val deviceProperty =
            poolHeater.properties.firstOrNull { it.renderHint == DevicePropertyRenderHint.ON_OFF } ?: return null
        // Kotlin's toBoolean gives true only for "true" in any letter case; any other text becomes
        // false, and a missing value stays null.
        return getDevicePropertyValue(poolHeater.id, deviceProperty)?.toBoolean()
    }

    private fun determineHeaterTemperature(renderHint: DevicePropertyRenderHint): PoolTemperature? {
        poolHeater ?: return null

        val deviceProperty = poolHeater.properties.firstOrNull { it.renderHint == renderHint } ?: return null
        val propertyValue = getDevicePropertyValue(poolHeater.id, deviceProperty) ?: return null
        // The value was found, so a state entry exists here and this reads its isValueAvailable
        // flag.
        val isDevicePropertyValueAvailable = getDeviceIsAvailableValue(poolHeater.id, deviceProperty)

        return PoolTemperature(propertyValue, deviceProperty.unit, isDevicePropertyValueAvailable)
    }

    private fun determineWaterTemperature(): PoolTemperature? {
        return determineTemperatureForPoolPartType(PoolPartType.WATER_TEMPERATURE)
    }

    private fun determineAirTemperature(): PoolTemperature? {
        return determineTemperatureForPoolPartType(PoolPartType.AIR_TEMPERATURE)
    }

    private fun determineTemperatureForPoolPartType(poolPartType: PoolPartType): PoolTemperature? {
        // The property is picked by its Celsius or Fahrenheit unit rather than a render hint; the
        // first such property on the first matching part wins.
        val poolPart = pool.parts.firstOrNull { it.type == poolPartType } ?: return null
        val deviceProperty =
            poolPart.properties.firstOrNull {
                it.unit == DevicePropertyUnit.CELSIUS || it.unit == DevicePropertyUnit.FAHRENHEIT
            } ?: return null
        val propertyValue = getDevicePropertyValue(poolPart.id, deviceProperty) ?: return null
        val isDevicePropertyValueAvailable = getDeviceIsAvailableValue(poolPart.id, deviceProperty)

        return PoolTemperature(propertyValue, deviceProperty.unit, isDevicePropertyValueAvailable)
    }

    /**
     * Each of three lookups (part state, its property list, the entry with a matching key) can end
     * the search with null.
     */
    private fun getDevicePropertyValue(poolPartId: String, deviceProperty: DeviceProperty): String? {
        val partState = poolPartStateMap[poolPartId] ?: return null
        val properties: List<DevicePropertyState> = partState.properties ?: return null
        return properties.firstOrNull { it.key == deviceProperty.key }?.value
    }

    /**
     * Uses the same lookup chain as getDevicePropertyValue but answers false instead of null when
     * anything is missing.
     */
    private fun getDeviceIsAvailableValue(poolPartId: String, deviceProperty: DeviceProperty): Boolean {
        val partState = poolPartStateMap[poolPartId] ?: return false
        val properties = partState.properties ?: return false
        val devicePropertyState = properties.firstOrNull { it.key == deviceProperty.key } ?: return false
        return devicePropertyState.isValueAvailable
    }

    /**
     * Returns the first part with any ON_OFF property whose state reads "true"; the heater is not
     * excluded, so it can be returned too.
     */
    private fun findSecondaryPoolPart() = pool.parts.firstOrNull { poolPart ->
        poolPart.properties.any {
            it.renderHint == DevicePropertyRenderHint.ON_OFF &&
                getDevicePropertyValue(poolPart.id, it)?.toBoolean() == true
        }
    }

}
