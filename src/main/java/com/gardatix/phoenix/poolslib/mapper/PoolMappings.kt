/*
 * Converts pool data from the RPC wrapper's model types into this library's own pool and
 * device-property models, using stateless extension functions that can be called in any order.
 * Pool definitions flow from RpcPoolList through toPool, which branches out to sections, parts
 * (with their device properties) and presets. Runtime status flows separately from
 * RpcPoolStateList through toPoolStates, which branches out to part states (with property states)
 * and preset states. Nullable RPC collections become empty lists, and a missing unit or render
 * hint becomes UNINITIALIZED. Enum conversions are exhaustive when-expressions with no else
 * branch.
 */
package com.gardatix.phoenix.poolslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyAttribute
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyAvailableValue
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyRenderHint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyUnit
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPool
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolPart
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolPartState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolPartType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolPreset
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolPresetState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolSection
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolType
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAttribute
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyRenderHint
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit
import com.gardatix.phoenix.poolslib.model.DeviceStateType
import com.gardatix.phoenix.poolslib.model.Pool
import com.gardatix.phoenix.poolslib.model.PoolList
import com.gardatix.phoenix.poolslib.model.PoolPart
import com.gardatix.phoenix.poolslib.model.PoolPartState
import com.gardatix.phoenix.poolslib.model.PoolPartType
import com.gardatix.phoenix.poolslib.model.PoolPreset
import com.gardatix.phoenix.poolslib.model.PoolPresetState
import com.gardatix.phoenix.poolslib.model.PoolSection
import com.gardatix.phoenix.poolslib.model.PoolState
import com.gardatix.phoenix.poolslib.model.PoolStateList
import com.gardatix.phoenix.poolslib.model.PoolType

/**
 * Fallback written into DevicePropertyState.id by toDevicePropertyState when the RPC state carries
 * no id.
 */
private const val EMPTY = ""

/**
 * Keeps order and size: each RpcPool becomes exactly one Pool at the same index, and an empty
 * input gives an empty list.
 */
fun List<RpcPool>.toPools(): List<Pool>{
    return map {
        it.toPool()
    }
}

/**
 * Null sections, parts or presets each become an empty list, so a pool sent with only an id and
 * name yields a Pool whose three lists are all empty. Identity fields and the minimum and maximum
 * response times are copied unchanged.
 */
fun RpcPool.toPool(): Pool = Pool(
    id = this.id,
    roomId = this.roomId,
    name = this.name,
    type = this.type.toPoolType(),
    sections = this.sections?.map { it.toPoolSection() } ?: emptyList(),
    parts = this.parts?.map { it.toPoolPart() } ?: emptyList(),
    presets = this.presets?.map { it.toPoolPreset() } ?: emptyList(),
    minimumResponseTime = this.minimumResponseTime,
    maximumResponseTime = this.maximumResponseTime
)

/**
 * One branch per constant and no else, so adding a constant to RpcPoolType stops this from
 * compiling until a matching PoolType branch is added; the same holds for every enum mapping
 * below.
 */
fun RpcPoolType.toPoolType(): PoolType = when (this) {
    RpcPoolType.POOL -> PoolType.POOL
    RpcPoolType.SPA -> PoolType.SPA
    RpcPoolType.UNKNOWN -> PoolType.UNKNOWN
}

/**
 * Carries only id and name across.
 */
fun RpcPoolSection.toPoolSection(): PoolSection = PoolSection(
    id = this.id,
    name = this.name
)

/**
 * A null property list becomes an empty list, and each property goes through toDeviceProperty.
 * sectionId is copied as is and is not checked against the pool's sections.
 */
fun RpcPoolPart.toPoolPart(): PoolPart = PoolPart(
    id = this.id,
    name = this.name,
    hardwareName = this.hardwareName,
    sectionId = this.sectionId,
    type = this.type.toPoolPartType(),
    properties = this.properties?.map { it.toDeviceProperty() } ?: emptyList()
)

/**
 * Copies the two capability flags so callers can tell which preset actions apply; the active
 * status itself arrives separately in PoolPresetState.
 */
fun RpcPoolPreset.toPoolPreset(): PoolPreset = PoolPreset(
    id = this.id,
    name = this.name,
    supportsIsActive = this.supportsIsActive,
    supportsToggle = this.supportsToggle
)

/**
 * A straight one-to-one mapping, with UNKNOWN passed through rather than treated as an error.
 */
fun RpcPoolPartType.toPoolPartType(): PoolPartType = when (this) {
    RpcPoolPartType.FILTER_PUMP -> PoolPartType.FILTER_PUMP
    RpcPoolPartType.HEATER -> PoolPartType.HEATER
    RpcPoolPartType.AIR_TEMPERATURE -> PoolPartType.AIR_TEMPERATURE
    RpcPoolPartType.WATER_TEMPERATURE -> PoolPartType.WATER_TEMPERATURE
    RpcPoolPartType.OTHER_PUMP -> PoolPartType.OTHER_PUMP
    RpcPoolPartType.RELAY -> PoolPartType.RELAY
    RpcPoolPartType.SENSOR -> PoolPartType.SENSOR
    RpcPoolPartType.SETPOINT -> PoolPartType.SETPOINT
    RpcPoolPartType.LIGHTS -> PoolPartType.LIGHTS
    RpcPoolPartType.POOL_LIGHTS -> PoolPartType.POOL_LIGHTS
    RpcPoolPartType.UNKNOWN -> PoolPartType.UNKNOWN
}

/**
 * A missing unit or render hint is replaced by its UNINITIALIZED constant, so an absent unit and
 * an RPC unit of UNINITIALIZED both come out as UNINITIALIZED. Attribute and available-value lists
 * default to empty. type is converted without a null fallback, unlike unit and renderHint. The
 * numeric range fields and parentPropertyKey are copied unconverted.
 */
fun RpcDeviceProperty.toDeviceProperty(): DeviceProperty = DeviceProperty(
    key = this.key,
    name = this.name,
    localizedNameKey = this.localizedNameKey,
    attributes = this.attributes?.map { it.toPoolDevicePropertyAttribute()} ?: emptyList(),
    type = this.type.toDevicePropertyType(),
    subtype = this.subtype,
    unit = this.unit?.toPoolDevicePropertyUnit() ?: DevicePropertyUnit.UNINITIALIZED,
    renderHint = this.renderHint?.toPoolDevicePropertyRenderHint() ?: DevicePropertyRenderHint.UNINITIALIZED,
    minValue = this.minValue,
    maxValue = this.maxValue,
    stepSize = this.stepSize,
    availableValues = this.availableValues?.map { it.toDevicePropertyAvailableValues() } ?: emptyList(),
    parentPropertyKey = this.parentPropertyKey,
    className = this.className
)

/**
 * Only NONE and READ_ONLY exist on the RPC side, so the result is always one of these two.
 */
fun RpcDevicePropertyAttribute.toPoolDevicePropertyAttribute(): DevicePropertyAttribute = when (this) {
    RpcDevicePropertyAttribute.NONE -> DevicePropertyAttribute.NONE
    RpcDevicePropertyAttribute.READ_ONLY -> DevicePropertyAttribute.READ_ONLY
}

/**
 * Maps each value type one-to-one, including the OBJECT and OBJECT_LIST container types.
 */
fun RpcDevicePropertyType.toDevicePropertyType(): DevicePropertyType = when(this) {
    RpcDevicePropertyType.BOOLEAN -> DevicePropertyType.BOOLEAN
    RpcDevicePropertyType.STRING -> DevicePropertyType.STRING
    RpcDevicePropertyType.INTEGER -> DevicePropertyType.INTEGER
    RpcDevicePropertyType.DECIMAL -> DevicePropertyType.DECIMAL
    RpcDevicePropertyType.OBJECT_LIST -> DevicePropertyType.OBJECT_LIST
    RpcDevicePropertyType.OBJECT -> DevicePropertyType.OBJECT
    RpcDevicePropertyType.UNINITIALIZED -> DevicePropertyType.UNINITIALIZED
}

/**
 * Converts the unit tag only. No numeric value is converted between units, so a CELSIUS property
 * stays in Celsius.
 */
fun RpcDevicePropertyUnit.toPoolDevicePropertyUnit(): DevicePropertyUnit = when(this) {
    RpcDevicePropertyUnit.NONE -> DevicePropertyUnit.NONE
    RpcDevicePropertyUnit.CELSIUS -> DevicePropertyUnit.CELSIUS
    RpcDevicePropertyUnit.FAHRENHEIT -> DevicePropertyUnit.FAHRENHEIT
    RpcDevicePropertyUnit.PERCENTAGE -> DevicePropertyUnit.PERCENTAGE
    RpcDevicePropertyUnit.MILLIVOLTS -> DevicePropertyUnit.MILLIVOLTS
    RpcDevicePropertyUnit.PARTS_PER_MILLION -> DevicePropertyUnit.PARTS_PER_MILLION
    RpcDevicePropertyUnit.GRAMS_PER_LITER -> DevicePropertyUnit.GRAMS_PER_LITER
    RpcDevicePropertyUnit.HOURS -> DevicePropertyUnit.HOURS
    RpcDevicePropertyUnit.MINUTES -> DevicePropertyUnit.MINUTES
    RpcDevicePropertyUnit.SECONDS -> DevicePropertyUnit.SECONDS
    RpcDevicePropertyUnit.MILLISECONDS -> DevicePropertyUnit.MILLISECONDS
    RpcDevicePropertyUnit.YEARS -> DevicePropertyUnit.YEARS
    RpcDevicePropertyUnit.MONTHS -> DevicePropertyUnit.MONTHS
    RpcDevicePropertyUnit.DAYS -> DevicePropertyUnit.DAYS
    RpcDevicePropertyUnit.PH -> DevicePropertyUnit.PH
    RpcDevicePropertyUnit.UNINITIALIZED -> DevicePropertyUnit.UNINITIALIZED
}

/**
 * Constants are matched by name, so the branch order here does not matter.
 */
fun RpcDevicePropertyRenderHint.toPoolDevicePropertyRenderHint(): DevicePropertyRenderHint = when(this) {
    RpcDevicePropertyRenderHint.UNINITIALIZED -> DevicePropertyRenderHint.UNINITIALIZED
    RpcDevicePropertyRenderHint.NONE -> DevicePropertyRenderHint.NONE
    RpcDevicePropertyRenderHint.ON_OFF -> DevicePropertyRenderHint.ON_OFF
    RpcDevicePropertyRenderHint.ON_OFF_VALUES -> DevicePropertyRenderHint.ON_OFF_VALUES
    RpcDevicePropertyRenderHint.SETPOINT_TARGET -> DevicePropertyRenderHint.SETPOINT_TARGET
    RpcDevicePropertyRenderHint.SETPOINT_ACTUAL -> DevicePropertyRenderHint.SETPOINT_ACTUAL
    RpcDevicePropertyRenderHint.SLIDER -> DevicePropertyRenderHint.SLIDER
    RpcDevicePropertyRenderHint.STATUS -> DevicePropertyRenderHint.STATUS
}

/**
 * Turns one pool's runtime snapshot into a PoolState. Null part or preset state lists become empty
 * lists, and the RPC presetStates field fills the model's poolPresetState field. deviceState is
 * converted with no null fallback.
 */
fun RpcPoolState.toPoolStates(): PoolState = PoolState(
    poolId = this.poolId,
    state = this.deviceState.toDeviceState(),
    isEnabled = this.isEnabled,
    partStates = this.partStates?.map { it.toPoolPartState() } ?: emptyList(),
    poolPresetState = this.presetStates?.map { it.toPoolPresetState() } ?: emptyList()
)

/**
 * Links to a PoolPart by poolPartId. A null property list becomes an empty list.
 */
fun RpcPoolPartState.toPoolPartState(): PoolPartState = PoolPartState(
    poolPartId = this.poolPartId,
    properties = this.properties?.map { it.toDevicePropertyState() } ?: emptyList()
)

/**
 * isActive is copied as is; PoolPreset.supportsIsActive is what tells callers whether it applies.
 */
fun RpcPoolPresetState.toPoolPresetState(): PoolPresetState = PoolPresetState(
    poolPresetId = this.poolPresetId,
    isActive = this.isActive
)

/**
 * A null id becomes EMPTY and null memberIds becomes an empty list. value, objectClass and the two
 * flags are copied without conversion.
 */
fun RpcDevicePropertyState.toDevicePropertyState(): DevicePropertyState = DevicePropertyState(
            key = this.key,
            value = this.value,
            isEnabled = this.isEnabled,
            isValueAvailable = this.isValueAvailable,
            id = this.id ?: EMPTY,
            objectClass = this.objectClass,
            memberIds = this.memberIds ?: emptyList()
)


/**
 * The revstamp is copied unchanged next to the converted pools, so a caller can compare it with a
 * later list's stamp. A null pool list gives an empty PoolList that still keeps the revstamp.
 */
fun RpcPoolList.toPoolList(): PoolList = PoolList(
        pools = this.pools?.map { it.toPool() } ?: emptyList(),
        poolListRevstamp = this.poolListRevstamp
)

/**
 * Same shape as toPoolList, for the state side. Each entry goes through toPoolStates, and a null
 * list becomes empty while the revstamp is still kept.
 */
fun RpcPoolStateList.toPoolStateList(): PoolStateList = PoolStateList(
    poolStatesList = this.poolStatesList?.map { it.toPoolStates() } ?: emptyList(),
    poolStateRevstamp = this.poolStateRevstamp
)

/**
 * ONLINE, OFFLINE and UNINITIALIZED map one-to-one; no other state can come out of this mapping.
 */
fun RpcPoolDeviceStateType.toDeviceState(): DeviceStateType = when(this) {
        RpcPoolDeviceStateType.ONLINE -> DeviceStateType.ONLINE
        RpcPoolDeviceStateType.OFFLINE -> DeviceStateType.OFFLINE
        RpcPoolDeviceStateType.UNINITIALIZED -> DeviceStateType.UNINITIALIZED
}

/**
 * Copies each selectable value's label, localization keys, category and enabled flag into the
 * library model field by field.
 */
fun RpcDevicePropertyAvailableValue.toDevicePropertyAvailableValues(): DevicePropertyAvailableValue = DevicePropertyAvailableValue(
    name = this.name,
    localizedNameKey = this.localizedNameKey,
    value = this.value,
    category = this.category,
    localizedCategoryKey = this.localizedCategoryKey,
    enabled = this.enabled
)
