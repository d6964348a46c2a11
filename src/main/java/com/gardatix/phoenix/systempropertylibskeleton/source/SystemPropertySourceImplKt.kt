package com.gardatix.phoenix.systempropertylibskeleton.source

/**
 * Default value for a digital signal that hasn't been set.
 */
internal const val DEFAULT_VALUE_FOR_BOOLEAN_SIGNAL = false

/**
 * Default value for a analog signal that hasn't been set.
 */
internal const val DEFAULT_VALUE_FOR_INTEGER_SIGNAL = 0

/**
 * Default value for a serial signal that hasn't been set.
 */
internal const val DEFAULT_VALUE_FOR_STRING_SIGNAL: String = ""
