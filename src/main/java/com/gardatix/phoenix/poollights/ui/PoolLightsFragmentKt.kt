/*
 * Bundle keys shared by newInstance and the fragment's lazy argument readers.
 */
package com.gardatix.phoenix.poollights.ui

internal const val POOL_ID = "pool_id"
internal const val POOL_PART_ID = "pool_part_id"
internal const val DEVICE_PROPERTY_KEY = "device_property_key"
internal const val INTERACTION_TIMEOUT_ID_KEY = "interaction_timeout_key"
