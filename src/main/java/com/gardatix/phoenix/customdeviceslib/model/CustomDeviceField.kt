package com.gardatix.phoenix.customdeviceslib.model

/**
 * Per-type fallback values, private to this file.
 */
private const val STRING_DEFAULT_VALUE: String = ""
private const val INTEGER_DEFAULT_VALUE: Int = 0
private const val DECIMAL_DEFAULT_VALUE: Double = 0.0
private const val BOOLEAN_DEFAULT_VALUE = false
