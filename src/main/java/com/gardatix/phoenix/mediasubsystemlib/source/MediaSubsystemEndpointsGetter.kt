package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint

/**
 * `(MediaSubsystem) -> List<MediaEndpoint>` meant for simply getting the endpoints out of a media subsystem.
 */
internal object MediaSubsystemEndpointsGetter : (MediaSubsystem) -> List<MediaEndpoint> {

    /**
     * Returns the subsystem's endpoint list as is, without copying or filtering.
     */
    override fun invoke(subsystem: MediaSubsystem) = subsystem.endpoints
}
