/*
 * Resolves one field of a custom device definition into a stream of typed CustomDeviceField
 * values, starting from either a prefixed string key or a property key. String keys are dispatched
 * by prefix to literal parsing, translation lookup, local variables or property references.
 * Translated text and translated property states are fed back through invoke with depth raised by
 * one, and createQuery caps that depth so cyclic references end in an error. Property lookups join
 * the property's state with translated names of its available values and convert by property type.
 * Chained lookups use switchMap, so a new upstream emission replaces the previous inner stream.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.formatWithEscapedPercentage
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyWithState
import io.reactivex.Flowable
import java.util.Locale

/**
 * Largest depth still resolved; depth counts nested invoke calls made for translations and
 * translated property states, starting at 0.
 */
private const val MAX_DEPTH = 10
private const val FALSE = "false"
private const val TRUE = "true"
private const val LOCAL_VARIABLE_PREFIX = "$"
private const val PROPERTY_PREFIX = "{"
private const val PROPERTY_SUFFIX = "}"
/**
 * Matches only a whole key made of word characters in braces, such as {power}; a key like {power}
 * W or {a-b} does not match and stays a plain string.
 */
private val PROPERTY_REGEX = """\{[\w]+\}""".toRegex()
private const val LITERAL_PREFIX = "#"
private const val TRANSLATION_PREFIX = "^"
private const val TRANSLATION_PARAMETER_DELIMITER = "|"
private const val STRING_ARGUMENT_SIGN = "%s"
private const val EMPTY_SCOPE_ID = 0
/**
 * A translation key with parameters needs its format string plus at least one argument.
 */
private const val MIN_NUMBER_OF_FORMAT_ARGUMENTS = 2
private const val EMPTY = ""

class QueryCustomDeviceField constructor(
    private val queryCustomDeviceTranslation: QueryCustomDeviceTranslation,
    private val localVariableSource: LocalVariableSource,
    private val queryCustomCustomDevicePropertyWithState: QueryCustomDevicePropertyWithState,
    private val queryCustomDeviceKey: QueryCustomDeviceKey,
    private val queryCustomDeviceAction: QueryCustomDeviceAction
) :
    QueryUseCaseWithCachedParam<QueryCustomDeviceField.Param, CustomDeviceField>() {

    override fun createQuery(param: Param): Flowable<CustomDeviceField> =
        if (param.depth > MAX_DEPTH) {
            Flowable.error(IllegalStateException("Recursion detected while trying to resolve field: (${param.key}, ${param.fieldName}) (depth > 10)"))
        } else when (param) {
            is Param.StringKey -> queryStringKey(param)
            is Param.PropertyKey -> queryPropertyKey(param)
        }.distinctUntilChanged()

    // "#" literal, "^" translation, "$" local variable, otherwise a property reference or a plain string
    private fun queryStringKey(param: Param.StringKey): Flowable<CustomDeviceField> =
        when {
            // Branches are tried in order, so the first character alone picks the route: #^a is
            // the literal ^a, and ^x is never read as a property. The blank check also lets the
            // compiler treat key as non-null in the later branches. A key matching no prefix or
            // pattern is returned unchanged as a StringValue with no key.
            param.key.isNullOrBlank() -> CustomDeviceField.NoValue(param.fieldName).asFlowable()
            param.key.startsWith(LITERAL_PREFIX) -> toLiteralValue(param.fieldName, param.key)
            param.key.startsWith(TRANSLATION_PREFIX) -> toTranslatedValue(
                param.deviceId, param.fieldName, param.scopeId, param.layoutParameters, param.inputParameters,
                param.expectedType, param.depth, param.key
            )
            param.key.startsWith(LOCAL_VARIABLE_PREFIX) -> toLocalVariable(
                param.deviceId, param.fieldName, param.scopeId, param.layoutParameters, param.inputParameters,
                param.expectedType, param.depth, param.key
            )
            // The regex must match the whole key, so only a bare braced name is looked up as a
            // property.
            PROPERTY_REGEX.matches(param.key) -> toPropertyValueFromStringKey(
                param.deviceId, param.fieldName, param.scopeId, param.layoutParameters, param.inputParameters,
                param.expectedType, param.depth, param.key
            )
            else -> CustomDeviceField.StringValue(CustomDeviceKey.None, param.fieldName, param.key).asFlowable()
        }

    private fun queryPropertyKey(param: Param.PropertyKey): Flowable<CustomDeviceField> =
        if (param.key.key.isBlank() && param.key.id.isBlank()) {
            CustomDeviceField.NoValue(param.fieldName).asFlowable()
        } else {
            // Property keys carry no expected type, so null is passed on.
            toPropertyValue(
                param.deviceId, param.fieldName, param.scopeId, param.layoutParameters, param.inputParameters,
                null, param.depth, param.key
            )
        }

    /**
     * Parsing order decides the type: #5 gives IntegerValue 5, #5.5 gives DecimalValue 5.5, #TRUE
     * gives BooleanValue true, and #on gives StringValue on. A number outside Int range, such as
     * #3000000000, fails toIntOrNull and becomes a DecimalValue.
     */
    private fun toLiteralValue(fieldName: String, value: String): Flowable<CustomDeviceField> {
        val literalValue = value.removePrefix(LITERAL_PREFIX)
        return when {
            literalValue.toIntOrNull() != null -> Flowable.just(
                CustomDeviceField.IntegerValue(
                    CustomDeviceKey.None,
                    fieldName,
                    literalValue.toInt()
                )
            )
            literalValue.toDoubleOrNull() != null -> Flowable.just(
                CustomDeviceField.DecimalValue(
                    CustomDeviceKey.None,
                    fieldName,
                    literalValue.toDouble()
                )
            )
            // The boolean test ignores letter case; the repeated toBooleanOrNull call returns the
            // same non-null result as the check.
            literalValue.toBooleanOrNull() != null -> Flowable.just(
                CustomDeviceField.BooleanValue(
                    CustomDeviceKey.None,
                    fieldName,
                    literalValue.toBooleanOrNull()!!
                )
            )
            else -> CustomDeviceField.StringValue(CustomDeviceKey.None, fieldName, literalValue).asFlowable()
        }
    }

    private fun toTranslatedValue(
        deviceId: Int,
        fieldName: String,
        scopeId: Int,
        layoutParameters: List<String>,
        inputParameters: List<CustomDeviceInputParameter>,
        expectedType: DevicePropertyType?,
        depth: Int,
        key: String
    ): Flowable<CustomDeviceField> =
        if (key.contains(TRANSLATION_PARAMETER_DELIMITER)) {
            // Example: ^greeting | #Bob splits into ^greeting and #Bob after trimming. Each part
            // is resolved as its own key at depth + 1, so only the first part needs the
            // translation prefix, and later parts may be literals, variables or properties.
            key.split(TRANSLATION_PARAMETER_DELIMITER).map { it.trim() }
                .let { fields ->
                    if (fields.isEmpty()) {
                        Flowable.just(emptyList<String>())
                    } else {
                        // combineLatest emits nothing until every part has emitted once, then
                        // re-emits whenever any part changes, keeping the values in part order.
                        // Each field is reduced to the string form of its value before formatting.
                        Flowable.combineLatest(
                            fields
                                .map { field ->
                                    invoke(
                                        Param.StringKey(
                                            deviceId,
                                            field,
                                            fieldName,
                                            scopeId,
                                            layoutParameters,
                                            inputParameters,
                                            expectedType,
                                            depth + 1
                                        )
                                    )
                                        .map { it.value.toString() }
                                }
                        ) { values -> values.filterIsInstance<String>() }
                    }
                }
                .map { values ->
                    // The first value is the format string, the rest are its "%s" arguments
                    if (values.size < MIN_NUMBER_OF_FORMAT_ARGUMENTS) {
                        return@map CustomDeviceField.NoValue(fieldName)
                    }
                    val formatString = values[0]
                    val arguments = values.drop(1).toTypedArray()
                    // Counts %s markers by splitting: Hi %s and %s splits into three pieces,
                    // giving 2.
                    val split = formatString.split(STRING_ARGUMENT_SIGN).size - 1

                    // Arguments must match markers exactly: the format Hi %s with the single
                    // argument Bob gives a StringValue built by formatWithEscapedPercentage, while
                    // two arguments for one marker give NoValue.
                    return@map if (split == arguments.size) {
                        CustomDeviceField.StringValue(
                            CustomDeviceKey.None,
                            fieldName,
                            formatString.formatWithEscapedPercentage(*arguments)
                        )
                    } else {
                        CustomDeviceField.NoValue(fieldName)
                    }
                }
        } else {
            // Without parameters, the translation is looked up by the key minus ^, and the
            // translated text is itself resolved as a key at depth + 1. A translation may
            // therefore point at a literal, variable, property or another translation, and a cycle
            // runs into the depth cap.
            queryCustomDeviceTranslation(QueryCustomDeviceTranslation.Param(deviceId, key.removePrefix(TRANSLATION_PREFIX)))
                .switchMap { translatedValue ->
                    invoke(
                        Param.StringKey(
                            deviceId,
                            translatedValue,
                            fieldName,
                            scopeId,
                            layoutParameters,
                            inputParameters,
                            expectedType,
                            depth + 1
                        )
                    )
                }
        }

    private fun toLocalVariable(
        deviceId: Int,
        fieldName: String,
        scopeId: Int,
        layoutParameters: List<String>,
        inputParameters: List<CustomDeviceInputParameter>,
        expectedType: DevicePropertyType?,
        depth: Int,
        key: String
    ): Flowable<CustomDeviceField> {
        val localVariableKey = key.removePrefix(LOCAL_VARIABLE_PREFIX)
        // A stored local variable wins: while the source emits a non-null value for this scope and
        // name, it is returned as a StringValue keyed by the name without $. Only a null value
        // falls through to the key lookup, which receives the full key still carrying $.
        return localVariableSource.queryLocalVariable(scopeId, localVariableKey)
            .switchMap { localVariable ->
                localVariable.value?.let {
                    CustomDeviceField.StringValue(
                        CustomDeviceKey.LocalVariableKey(localVariableKey),
                        fieldName,
                        it
                    ).asFlowable()
                } ?: queryCustomDeviceKey(
                    QueryCustomDeviceKey.Param(deviceId, key, layoutParameters, inputParameters)
                )
                    .switchMap { customDeviceKey ->
                        if (customDeviceKey is CustomDeviceKey.LocalVariableKey) {
                            // A LocalVariableKey result from the key lookup supplies its key text
                            // as the field's value.
                            CustomDeviceField.StringValue(
                                CustomDeviceKey.LocalVariableKey(localVariableKey),
                                fieldName,
                                customDeviceKey.key
                            ).asFlowable()
                        } else {
                            // Any other key kind is tried as a property reference with the same
                            // depth and the $-prefixed key; brace stripping leaves the $ in place.
                            toPropertyValueFromStringKey(
                                deviceId, fieldName, scopeId, layoutParameters, inputParameters, expectedType, depth, key
                            ).map { customDeviceField ->
                                if (customDeviceField is CustomDeviceField.NoValue &&
                                    customDeviceField.key == CustomDeviceKey.None
                                ) {
                                    // An unresolved boolean local variable is initialised to false
                                    if (expectedType == DevicePropertyType.BOOLEAN) {
                                        // This write is a side effect inside map and runs on every
                                        // unresolved emission while the expected type is boolean;
                                        // other expected types leave the variable unset.
                                        localVariableSource.setLocalVariable(scopeId, localVariableKey, false.toString())
                                    }
                                    // The NoValue is re-keyed to the local variable, so a caller
                                    // can still tell which variable the field refers to.
                                    customDeviceField.copy(key = CustomDeviceKey.LocalVariableKey(localVariableKey))
                                } else {
                                    customDeviceField
                                }
                            }
                        }
                    }
            }
    }

    private fun toPropertyValueFromStringKey(
        deviceId: Int,
        fieldName: String,
        scopeId: Int,
        layoutParameters: List<String>,
        inputParameters: List<CustomDeviceInputParameter>,
        expectedType: DevicePropertyType?,
        depth: Int,
        key: String
    ): Flowable<CustomDeviceField> =
        queryCustomDeviceKey(
            QueryCustomDeviceKey.Param(
                deviceId,
                key.removePrefix(PROPERTY_PREFIX).removeSuffix(PROPERTY_SUFFIX),
                layoutParameters,
                inputParameters
            )
        )
            .switchMap { customDeviceKey ->
                if (customDeviceKey is CustomDeviceKey.PropertyKey) {
                    // Braces are stripped before the lookup, so {power} is resolved as power using
                    // the layout and input parameters. Only a PropertyKey result reaches the
                    // device property; any other key kind yields NoValue for the field.
                    toPropertyValue(
                        deviceId, fieldName, scopeId, layoutParameters, inputParameters, expectedType, depth,
                        customDeviceKey
                    )
                } else {
                    Flowable.just(CustomDeviceField.NoValue(fieldName))
                }
            }

    private fun toPropertyValue(
        deviceId: Int,
        fieldName: String,
        scopeId: Int,
        layoutParameters: List<String>,
        inputParameters: List<CustomDeviceInputParameter>,
        expectedType: DevicePropertyType?,
        depth: Int,
        key: CustomDeviceKey.PropertyKey
    ): Flowable<CustomDeviceField> =
        queryCustomCustomDevicePropertyWithState(
            QueryCustomDevicePropertyWithState.Param(deviceId, key.key, key.id)
        )
            .switchMap { devicePropertyWithState ->
                when {
                    // A string state starting with ^ is treated as a translation key. It is
                    // resolved at depth + 1, and its text is rewrapped as a StringValue under the
                    // original property key, without the available-value lookup done in the other
                    // branch.
                    devicePropertyWithState.property.type == DevicePropertyType.STRING &&
                            devicePropertyWithState.state.value.startsWith(TRANSLATION_PREFIX) -> invoke(
                        Param.StringKey(
                            deviceId,
                            devicePropertyWithState.state.value,
                            fieldName,
                            scopeId,
                            layoutParameters,
                            inputParameters,
                            expectedType,
                            depth + 1
                        )
                    ).map { customDeviceField ->
                        CustomDeviceField.StringValue(key, fieldName, customDeviceField.value.toString())
                    }
                    else -> queryAvailableValuesWithLocalizedName(deviceId, devicePropertyWithState)
                        .switchMap { availableValues ->
                            toCustomDeviceField(fieldName, key, devicePropertyWithState, availableValues)
                        }
                }
            }

    /**
     * Pairs each available value with its display name. Names come from the translation of
     * localizedNameKey, falling back to the value's own name when the translation is an empty
     * string. A value without localizedNameKey gets an empty name.
     */
    private fun queryAvailableValuesWithLocalizedName(
        deviceId: Int,
        devicePropertyWithState: DevicePropertyWithState
    ): Flowable<List<Pair<DevicePropertyAvailableValue, String>>> =
        devicePropertyWithState.property.availableValues
            .let { availableValues ->
                if (availableValues.isEmpty()) {
                    // combineLatest over no sources completes without emitting, so an empty list
                    // is emitted directly to keep the downstream switchMap producing a field.
                    Flowable.just(emptyList<String>())
                } else {
                    // combineLatest keeps the source order, so localizedNames[index] below belongs
                    // to the available value at the same index. The pairing is emitted only after
                    // every translation has emitted once.
                    Flowable.combineLatest(
                        availableValues
                            .map { availableValue ->
                                availableValue.localizedNameKey?.let { localizedNameKey ->
                                    queryCustomDeviceTranslation(
                                        QueryCustomDeviceTranslation.Param(deviceId, localizedNameKey)
                                    )
                                        .map { localizedName ->
                                            localizedName.ifEmpty { availableValue.name }
                                        }
                                } ?: Flowable.just(EMPTY)
                            }
                    ) { localizedNames -> localizedNames.filterIsInstance<String>() }
                }
            }
            .map { localizedNames ->
                devicePropertyWithState.property.availableValues.mapIndexed { index, devicePropertyAvailableValue ->
                    devicePropertyAvailableValue to localizedNames[index]
                }
            }

    /**
     * Object, object-list and uninitialized types produce a NoValue that still carries the
     * property key, while parse failures in the helpers below produce a NoValue without it.
     * Because this is a when expression over the enum, adding a DevicePropertyType constant
     * requires a new branch here.
     */
    private fun toCustomDeviceField(
        fieldName: String,
        key: CustomDeviceKey.PropertyKey,
        devicePropertyWithState: DevicePropertyWithState,
        availableValues: List<Pair<DevicePropertyAvailableValue, String>>
    ): Flowable<CustomDeviceField> =
        when (devicePropertyWithState.property.type) {
            DevicePropertyType.BOOLEAN -> Flowable.just(toBooleanValue(key, fieldName, devicePropertyWithState))
            DevicePropertyType.STRING -> Flowable.just(
                toStringValue(key, fieldName, devicePropertyWithState, availableValues)
            )
            DevicePropertyType.INTEGER -> Flowable.just(
                toSafeInt(key, fieldName, devicePropertyWithState, availableValues)
            )
            DevicePropertyType.DECIMAL -> Flowable.just(
                toSafeDecimal(key, fieldName, devicePropertyWithState, availableValues)
            )
            DevicePropertyType.OBJECT -> Flowable.just(CustomDeviceField.NoValue(fieldName, key))
            DevicePropertyType.UNINITIALIZED -> Flowable.just(CustomDeviceField.NoValue(fieldName, key))
            DevicePropertyType.OBJECT_LIST -> Flowable.just(CustomDeviceField.NoValue(fieldName, key))
        }

    /**
     * Accepts true or false in any letter case; any other state, including an empty one, yields
     * NoValue without the property key.
     */
    private fun toBooleanValue(
        key: CustomDeviceKey.PropertyKey,
        fieldName: String,
        devicePropertyWithState: DevicePropertyWithState
    ): CustomDeviceField =
        devicePropertyWithState.state.value.toBooleanOrNull()?.let { value ->
            CustomDeviceField.BooleanValue(key, fieldName, value)
        } ?: CustomDeviceField.NoValue(fieldName)

    /**
     * The state is kept as raw text. Every available value becomes an item with its localized
     * name, and a missing enabled flag counts as enabled.
     */
    private fun toStringValue(
        key: CustomDeviceKey.PropertyKey,
        fieldName: String,
        devicePropertyWithState: DevicePropertyWithState,
        availableValues: List<Pair<DevicePropertyAvailableValue, String>>
    ): CustomDeviceField.StringValue =
        CustomDeviceField.StringValue(
            key,
            fieldName,
            devicePropertyWithState.state.value,
            availableValues.map { (availableValue, localizedName) ->
                CustomDeviceField.Item(
                    localizedName,
                    availableValue.value,
                    availableValue.enabled ?: true
                )
            }
        )

    /**
     * Example: state 42 with minValue 0, maxValue 100 and stepSize 5 gives IntegerValue 42 with
     * those bounds, while state 42.0 fails toIntOrNull and yields NoValue. Bounds or steps that
     * are absent or not integers become null, and available values whose value is not an integer
     * are dropped from the items.
     */
    private fun toSafeInt(
        key: CustomDeviceKey.PropertyKey,
        fieldName: String,
        devicePropertyWithState: DevicePropertyWithState,
        availableValues: List<Pair<DevicePropertyAvailableValue, String>>
    ): CustomDeviceField =
        devicePropertyWithState.state.value.toIntOrNull()?.let { value ->
            CustomDeviceField.IntegerValue(
                key,
                fieldName,
                value,
                devicePropertyWithState.property.minValue?.toIntOrNull(),
                devicePropertyWithState.property.maxValue?.toIntOrNull(),
                devicePropertyWithState.property.stepSize?.toIntOrNull(),
                availableValues.mapNotNull { (availableValue, localizedName) ->
                    availableValue.value.toIntOrNull()?.let {
                        CustomDeviceField.Item(
                            localizedName,
                            it,
                            availableValue.enabled ?: true
                        )
                    }
                }
            )
        } ?: CustomDeviceField.NoValue(fieldName)

    /**
     * Same rules as toSafeInt with Double parsing, so a state of 42 is accepted as 42.0, and
     * integer-valued bounds parse as well.
     */
    private fun toSafeDecimal(
        key: CustomDeviceKey.PropertyKey,
        fieldName: String,
        devicePropertyWithState: DevicePropertyWithState,
        availableValues: List<Pair<DevicePropertyAvailableValue, String>>
    ): CustomDeviceField =
        devicePropertyWithState.state.value.toDoubleOrNull()?.let { value ->
            CustomDeviceField.DecimalValue(
                key,
                fieldName,
                value,
                devicePropertyWithState.property.minValue?.toDoubleOrNull(),
                devicePropertyWithState.property.maxValue?.toDoubleOrNull(),
                devicePropertyWithState.property.stepSize?.toDoubleOrNull(),
                availableValues.mapNotNull { (availableValue, localizedName) ->
                    availableValue.value.toDoubleOrNull()?.let {
                        CustomDeviceField.Item(
                            localizedName,
                            it,
                            availableValue.enabled ?: true
                        )
                    }
                }
            )
        } ?: CustomDeviceField.NoValue(fieldName)

    /**
     * Lowercases with Locale.US so the comparison does not depend on the device locale, for
     * example on the dotted and dotless i of Turkish.
     */
    private fun String.toBooleanOrNull(): Boolean? =
        when (this.toLowerCase(Locale.US)) {
            TRUE -> true
            FALSE -> false
            else -> null
        }

    /**
     * Base type of the two request kinds; key is typed Any? here and narrowed by each subclass. As
     * data classes, the subclasses compare by every field, so two requests differing only in depth
     * or expected type are unequal.
     */
    sealed class Param(
        open val deviceId: Int,
        open val key: Any?,
        open val fieldName: String,
        open val scopeId: Int = 0,
        open val layoutParameters: List<String> = listOf(),
        open val inputParameters: List<CustomDeviceInputParameter> = listOf(),
        open val depth: Int = 0
    ) {
        /**
         * A textual key that may be null and is routed by prefix. expectedType is read only when
         * deciding whether an unresolved local variable is set to false.
         */
        data class StringKey(
            override val deviceId: Int,
            override val key: String?,
            override val fieldName: String,
            override val scopeId: Int = 0,
            override val layoutParameters: List<String> = listOf(),
            override val inputParameters: List<CustomDeviceInputParameter> = listOf(),
            val expectedType: DevicePropertyType? = null,
            override val depth: Int = 0
        ) : Param(deviceId, key, fieldName, scopeId, layoutParameters, inputParameters, depth)

        /**
         * A key already split into key and id, resolved directly as a device property without
         * prefix parsing.
         */
        data class PropertyKey(
            override val deviceId: Int,
            override val key: CustomDeviceKey.PropertyKey,
            override val fieldName: String,
            override val scopeId: Int = 0,
            override val layoutParameters: List<String> = listOf(),
            override val inputParameters: List<CustomDeviceInputParameter> = listOf(),
            override val depth: Int = 0
        ) : Param(deviceId, key, fieldName, scopeId, layoutParameters, inputParameters, depth)
    }
}
