package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

/**
 * What a media source can be routed to: it has an id and a name (a room is one).
 */
abstract class RpcMediaRoutingTarget(
    open val id: Int,
    open val name: String
)
