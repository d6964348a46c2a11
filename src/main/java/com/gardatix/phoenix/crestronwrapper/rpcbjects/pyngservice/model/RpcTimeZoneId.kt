/*
 * Holds the time zone id returned by the GetProperty query. Moshi reads it from the TimeZoneId
 * JSON key through a generated adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcTimeZoneId(@Json(name = PyngServiceSmartObject.PROPERTY_TIME_ZONE_ID)
                         val timeZoneId: Int)
