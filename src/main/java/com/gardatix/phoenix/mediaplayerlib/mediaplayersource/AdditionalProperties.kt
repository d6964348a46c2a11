/*
 * Groups seven values from the media player RPC model into one read-only object that only code in
 * the same module can see, since the class is internal.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcFastForwardSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProviderName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec

/**
 * Every property is a non-null val set once by the constructor, so an instance never changes and
 * all seven values must be given together.
 */
internal class AdditionalProperties (
        val trackSec: RpcTrackSec,
        val rewindSpeed: RpcRewindSpeed,
        val fastForwardSpeed: RpcFastForwardSpeed,
        val playerState: RpcPlayerState,
        val textLines: RpcTextLines,
        val providerName: RpcProviderName,
        val playerName: RpcPlayerName
)
