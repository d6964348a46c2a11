/*
 * A room as a routing target: id and name are passed to MediaRoutingTarget, and endpointIds holds
 * the ids of the room's endpoints.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.room

data class MediaRoom(
    override val id: Int,
    override val name: String,
    val endpointIds: List<Int>
) : MediaRoutingTarget(id, name) {
}
