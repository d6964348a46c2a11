package com.gardatix.phoenix.customdeviceslib.util

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceKey

/**
 * Values cannot contain commas. Empty pieces are kept, so "a,,b" gives ["a", "", "b"] and "" gives
 * [""].
 */
private const val PARAMETER_DELIMITER = ","

fun NavigationCustomDeviceInputParameter.toDomainModel(): CustomDeviceInputParameter =
    when (this) {
        is NavigationCustomDeviceInputParameter.StringValue -> {
            CustomDeviceInputParameter.StringValue(value)
        }

        is NavigationCustomDeviceInputParameter.Key -> {
            // A Key parameter must wrap a PropertyKey; a LocalVariableKey or None makes this cast
            // throw ClassCastException.
            CustomDeviceInputParameter.Key(key.toDomainModel() as CustomDeviceKey.PropertyKey)
        }
    }

fun NavigationCustomDeviceKey.toDomainModel(): CustomDeviceKey =
    when (this) {
        is NavigationCustomDeviceKey.LocalVariableKey -> {
            CustomDeviceKey.LocalVariableKey(key)
        }

        is NavigationCustomDeviceKey.PropertyKey -> {
            CustomDeviceKey.PropertyKey(key, id)
        }

        NavigationCustomDeviceKey.None -> {
            CustomDeviceKey.None
        }
    }

/**
 * Splits a comma-delimited string into individual string parameters, trimming any surrounding whitespace.
 *
 * The receiver is the raw string containing parameters separated by commas.
 * @return A list of trimmed string parameters. Returns an empty list if the receiver is null.
 */
fun String?.splitInputParameters(): List<String> =
    this?.split(PARAMETER_DELIMITER)?.map { it.trim() } ?: emptyList()
