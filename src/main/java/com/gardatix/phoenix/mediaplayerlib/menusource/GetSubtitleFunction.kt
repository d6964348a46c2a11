/*
 * Binds a menu when constructed and returns that menu's subtitle query as a Single each time it is
 * invoked.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle

import io.reactivex.Single

class GetSubtitleFunction(private val menu: IMenu) : () -> Single<RpcSubtitle> {

    override fun invoke(): Single<RpcSubtitle> {
        return menu.getSubtitle()
    }
}
