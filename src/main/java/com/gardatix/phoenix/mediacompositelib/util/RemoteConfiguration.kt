/*
 * Maps a media source type to a new remote-control configuration object; every listed type gets a
 * fresh instance on each call.
 */
package com.gardatix.phoenix.mediacompositelib.util

import com.gardatix.phoenix.mediacompositelib.config.AppleTvConfig
import com.gardatix.phoenix.mediacompositelib.config.BaseRemoteConfig
import com.gardatix.phoenix.mediacompositelib.config.BluRayConfig
import com.gardatix.phoenix.mediacompositelib.config.CableBoxDVRConfig
import com.gardatix.phoenix.mediacompositelib.config.EmptyConfig
import com.gardatix.phoenix.mediacompositelib.config.MediaServerConfig
import com.gardatix.phoenix.mediacompositelib.config.RokuConfig
import com.gardatix.phoenix.mediacompositelib.config.TiVoConfig
import com.gardatix.phoenix.mediasourcelib.model.SourceType

fun SourceType.toConfig(): BaseRemoteConfig =
    when (this) {
        SourceType.BLU_RAY -> BluRayConfig()
        // DVR and cable box sources share one configuration class. Any source type not listed
        // here, including values added to the enum later, falls to the else branch and gets
        // EmptyConfig.
        SourceType.DVR -> CableBoxDVRConfig()
        SourceType.CABLE_BOX -> CableBoxDVRConfig()
        SourceType.MEDIA_SERVER -> MediaServerConfig()
        SourceType.APPLE_TV -> AppleTvConfig()
        SourceType.ROKU -> RokuConfig()
        SourceType.TIVO -> TiVoConfig()
        else -> EmptyConfig()
    }
