package com.gardatix.phoenix.extensions

import org.koin.core.parameter.DefinitionParameters

/**
 * Returns [defaultValue] if the value is not present.
 */
fun <T> DefinitionParameters.get(index: Int, defaultValue: T): T {
    // An index past the end gives defaultValue, while a stored null is returned as it is.
    return if (index < values.size) values[index] as T else defaultValue
}
