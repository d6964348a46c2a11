package com.gardatix.phoenix.mediasourcelib.source

/**
 * File-private, so only code in this file can use this key.
 */
private const val SERIALIZED_TIMESTAMP = "Timestamp"
