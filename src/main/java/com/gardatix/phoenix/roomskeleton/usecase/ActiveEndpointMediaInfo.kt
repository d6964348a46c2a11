/*
 * Value pair linking an endpoint id to an adapted media source id.
 */
package com.gardatix.phoenix.roomskeleton.usecase

data class ActiveEndpointMediaInfo(
    val endpoint: Int,
    val adaptedMediaSourceId: Int
) {
    companion object {
        val EMPTY = ActiveEndpointMediaInfo(0, 0)
    }
}
