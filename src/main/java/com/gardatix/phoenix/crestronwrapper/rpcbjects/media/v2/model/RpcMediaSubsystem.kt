package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcSubsystemCapability
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * // model for room media subsystem
 * ```
 * @property revstamp Identifies the subsystem timestamp
 * @property sources Identifies an array of [RpcMediaSource]
 * @property endpoints Identifies an array of [RpcMediaEndpoint]
 * @property rooms Identifies an array of [RpcMediaRoom]
 * @property serviceProviders Identifies an array of [RpcMediaServiceProvider]
 * @property capabilites Identifies an array of [RpcSubsystemCapability]
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSubsystem(
            @Json(name = "SystemRevstamp")
            val revstamp: Long,

            @Json(name = "Sources")
            val sources: List<RpcMediaSource>?,

            @Json(name = "Endpoints")
            val endpoints: List<RpcMediaEndpoint>?,

            @Json(name = "Rooms")
            val rooms: List<RpcMediaRoom>?,

            @Json(name = "ServiceProviders")
            val serviceProviders: List<RpcMediaServiceProvider>?,

            @Json(name = "Capabilities")
            val capabilites: List<RpcSubsystemCapability>?
)
