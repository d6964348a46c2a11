package com.gardatix.phoenix.mediasubsystemlib.model.room

/**
 * What a media source can be routed to: it has an id and a name (a room is one). id and name are
 * open so data-class subclasses can override them as their own constructor properties.
 */
abstract class MediaRoutingTarget(
    open val id: Int,
    open val name: String
)
