/*
 * Declares a query for the time zone id. The constants name the PyngServiceSmartObject instance,
 * its GetProperty command and the TimeZoneId property.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.model.RpcTimeZoneId

import io.reactivex.Single

interface PyngServiceSmartObject {

    fun getTimeZoneId(): Single<RpcTimeZoneId>

    companion object {

        const val PROPERTY_TIME_ZONE_ID = "TimeZoneId"
        const val INSTANCE_NAME = "PyngServiceSmartObject"

        const val COMMAND_GET_PROPERTY = "GetProperty"
    }
}
