/*
 * Ignores its Unit input and returns the bound menu's item-count query, so a signal that carries
 * no data becomes a fresh count fetch each time it is applied.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Unit

class LevelClearedItemCntFunction(private val menu: IMenu) : Function<Unit, Single<RpcItemCnt>> {

    override fun apply(unit: Unit): Single<RpcItemCnt> {
        return menu.getItemCnt()
    }
}
