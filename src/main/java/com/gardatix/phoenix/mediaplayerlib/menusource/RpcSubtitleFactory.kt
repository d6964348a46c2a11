/*
 * Wraps a nullable subtitle string in an RpcSubtitle and passes null through unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle

object RpcSubtitleFactory : (String?) -> RpcSubtitle {

    override fun invoke(value: String?): RpcSubtitle {
        return RpcSubtitle(value)
    }
}
