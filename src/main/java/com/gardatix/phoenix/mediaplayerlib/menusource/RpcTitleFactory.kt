/*
 * Wraps a nullable title string in an RpcTitle and passes null through unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle

object RpcTitleFactory : (String?) -> RpcTitle {

    override fun invoke(value: String?): RpcTitle {
        return RpcTitle(value)
    }

}
