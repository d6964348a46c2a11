/*
 * Wraps a nullable availability flag in an RpcIsMenuAvailable and passes null through without
 * substituting a default.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable

object RpcIsMenuAvailableFactory : (Boolean?) -> RpcIsMenuAvailable {

    override fun invoke(value: Boolean?): RpcIsMenuAvailable {
        return RpcIsMenuAvailable(value)
    }

}
