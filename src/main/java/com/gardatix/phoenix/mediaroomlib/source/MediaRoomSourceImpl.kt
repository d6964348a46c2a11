package com.gardatix.phoenix.mediaroomlib.source

/**
 * Keys for the serialized timestamp and value fields, matched by exact string.
 */
private const val SERIALIZED_TIMESTAMP = "Timestamp"
private const val VALUE_KEY = "Value"
