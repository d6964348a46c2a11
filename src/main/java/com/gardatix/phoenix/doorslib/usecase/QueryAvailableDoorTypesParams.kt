/*
 * Input for QueryAvailableDoorTypes; by default no capability filtering is applied.
 */
package com.gardatix.phoenix.doorslib.usecase

data class QueryAvailableDoorTypesParams(val withFeedBackSupported: Boolean = false)
