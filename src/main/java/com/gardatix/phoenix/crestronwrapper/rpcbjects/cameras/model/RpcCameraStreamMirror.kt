/*
 * Mirroring options for a camera stream, each mapped by Moshi to its JSON name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.Json

enum class RpcCameraStreamMirror{
    @Json(name="None")
    NONE,
    @Json(name="MirrorX")
    MIRROR_X,
    @Json(name="MirrorY")
    MIRROR_Y

}
