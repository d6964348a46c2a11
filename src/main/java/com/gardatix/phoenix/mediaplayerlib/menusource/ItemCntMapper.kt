/*
 * Produces a copy of a fixed menu state event with only its item count replaced by the fetched
 * count; the held event itself stays unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMenuStateChangedEvent

import io.reactivex.functions.Function

class ItemCntMapper(private val stateChangedEvent: RpcMenuStateChangedEvent) : Function<RpcItemCnt, RpcMenuStateChangedEvent> {

    override fun apply(rpcItemCnt: RpcItemCnt): RpcMenuStateChangedEvent {
        return stateChangedEvent.copy(itemCnt = rpcItemCnt.itemCnt)
    }
}
