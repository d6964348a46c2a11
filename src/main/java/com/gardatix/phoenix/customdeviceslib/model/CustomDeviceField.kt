/*
 * Typed model of a custom device field: a sealed set of variants that share a key, a name and an
 * untyped value, with optional ranges, step sizes and selectable items for the numeric and string
 * kinds. Callers read a field through the as* accessors. Each returns the typed value when the
 * variant fits and otherwise logs a warning and falls back to the caller's default, so reading a
 * field as the wrong type never throws.
 */
package com.gardatix.phoenix.customdeviceslib.model

import timber.log.Timber

private const val STRING_DEFAULT_VALUE: String = ""
private const val INTEGER_DEFAULT_VALUE: Int = 0
private const val DECIMAL_DEFAULT_VALUE: Double = 0.0
private const val BOOLEAN_DEFAULT_VALUE = false

@Suppress("unused")
sealed class CustomDeviceField(open val key: CustomDeviceKey, open val fieldName: String, open val value: Any?) {

    /**
     * Holds no real value: the value passed to the base class is an empty string, and the key
     * defaults to None.
     */
    data class NoValue(
        override val fieldName: String,
        override val key: CustomDeviceKey = CustomDeviceKey.None
    ) : CustomDeviceField(key, fieldName, "")

    @Suppress("unused")
    data class IntegerValue(
        override val key: CustomDeviceKey,
        override val fieldName: String,
        override val value: Int,
        val minValue: Int? = null,
        val maxValue: Int? = null,
        val stepSize: Int? = null,
        val items: List<Item<Int>> = emptyList()
    ) : CustomDeviceField(key, fieldName, value)

    @Suppress("unused")
    data class DecimalValue(
        override val key: CustomDeviceKey,
        override val fieldName: String,
        override val value: Double,
        val minValue: Double? = null,
        val maxValue: Double? = null,
        val stepSize: Double? = null,
        val items: List<Item<Double>> = emptyList()
    ) : CustomDeviceField(key, fieldName, value)

    data class BooleanValue(
        override val key: CustomDeviceKey,
        override val fieldName: String,
        override val value: Boolean
    ) : CustomDeviceField(key, fieldName, value)

    data class StringValue(
        override val key: CustomDeviceKey,
        override val fieldName: String,
        override val value: String,
        val items: List<Item<String>> = emptyList()
    ) : CustomDeviceField(key, fieldName, value)

    @Suppress("unused")
    data class ActionListValue(
        override val key: CustomDeviceKey,
        override val fieldName: String,
        override val value: List<Action>
    ) : CustomDeviceField(key, fieldName, value) {

        data class Action(
            val name: String,
            val action: CustomDeviceAction
        )
    }

    /**
     * A choice offered for a field, with its label, its value and whether it can be picked.
     */
    data class Item<out T>(
        val name: String,
        val value: T,
        val isEnabled: Boolean
    )

    /**
     * Numeric, boolean and string variants are turned into text, and a blank result is replaced by
     * the default; for example StringValue "  " gives defaultValue, while IntegerValue 0 gives
     * "0".
     */
    fun asString(defaultValue: String = ""): String {
        return when (this) {
            is IntegerValue,
            is DecimalValue,
            is BooleanValue,
            is StringValue -> {
                value.toString().ifBlank { defaultValue }
            }
            else -> {
                Timber.w("Expected String value for '${this.fieldName}' but received $this")
                defaultValue
            }
        }
    }

    /**
     * Only IntegerValue succeeds; a DecimalValue of 3.0 is not converted and yields the default.
     */
    fun asInteger(defaultValue: Int = 0): Int {
        return when (this) {
            is IntegerValue -> value
            else -> {
                Timber.w("Expected Integer value for '${this.fieldName}' but received $this")
                defaultValue
            }
        }
    }

    fun asDecimal(defaultValue: Double = 0.0): Double {
        return when (this) {
            is DecimalValue -> value
            else -> {
                Timber.w("Expected Decimal value for '${this.fieldName}' but received $this")
                defaultValue
            }
        }
    }

    /**
     * A StringValue is parsed with toBoolean, so only "true" in any letter case gives true, and
     * other text such as "yes" gives false rather than the default.
     */
    fun asBoolean(defaultValue: Boolean = false): Boolean {
        return when (this) {
            is BooleanValue -> value
            is StringValue -> value.toBoolean()
            else -> {
                Timber.w("Expected Boolean value for '${this.fieldName}' but received $this")
                defaultValue
            }
        }
    }
}
