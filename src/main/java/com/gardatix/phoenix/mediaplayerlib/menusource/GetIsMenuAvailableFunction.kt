/*
 * Binds a menu when constructed and returns that menu's availability query as a Single each time
 * it is invoked.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable

import io.reactivex.Single

class GetIsMenuAvailableFunction(private val menu: IMenu) : () -> Single<RpcIsMenuAvailable> {

    override fun invoke(): Single<RpcIsMenuAvailable> {
        return menu.getIsMenuAvailable()
    }
}
