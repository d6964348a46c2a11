package com.gardatix.phoenix.mediagrouplib.source

/**
 * Private to this file, so other files cannot reference it.
 */
private const val SERIALIZED_TIMESTAMP = "Timestamp"
