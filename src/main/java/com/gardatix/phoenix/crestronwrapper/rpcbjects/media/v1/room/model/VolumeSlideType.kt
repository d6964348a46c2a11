/*
 * Maps each volume slide phase to a fixed integer code.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

enum class VolumeSlideType(val value: Int) {
    BEGIN(0),
    CONTINUE_SLIDE(1),
    END(2)
}
