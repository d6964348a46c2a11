/*
 * Binds a menu when constructed and returns that menu's title query as a Single each time it is
 * invoked.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle

import io.reactivex.Single

class GetTitleFunction(private val menu: IMenu) : () -> Single<RpcTitle> {

    override fun invoke(): Single<RpcTitle> {
        return menu.getTitle()
    }
}
