/*
 * Binds a menu when constructed and returns that menu's query for its list-specific functions as a
 * Single each time it is invoked.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions

import io.reactivex.Single

class GetListSpecificFunctionsFunction(private val menu: IMenu) : () -> Single<RpcListSpecificFunctions> {

    override fun invoke(): Single<RpcListSpecificFunctions> {
        return menu.getListSpecificFunctions()
    }
}
