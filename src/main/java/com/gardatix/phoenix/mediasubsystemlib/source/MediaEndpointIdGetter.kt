package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint

/**
 * `(MediaEndpoint) -> Int` meant for obtaining the media endpoint id.
 */
internal object MediaEndpointIdGetter : (MediaEndpoint) -> Int {

    /**
     * Key selector used to match endpoints by id when merging changes.
     */
    override fun invoke(endpoint: MediaEndpoint) = endpoint.id
}
