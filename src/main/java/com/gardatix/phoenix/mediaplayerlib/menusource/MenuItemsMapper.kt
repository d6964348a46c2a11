/*
 * Converts raw data responses one for one into MenuItem values built from l1, l2 and url, keeping
 * their order; an empty list gives an empty list.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcGetDataResponse
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem

import io.reactivex.functions.Function

object MenuItemsMapper : Function<List<RpcGetDataResponse>, List<MenuItem>> {

    override fun apply(responses: List<RpcGetDataResponse>): List<MenuItem> {
        return responses.map { rpcItem -> MenuItem(rpcItem.l1, rpcItem.l2, rpcItem.url) }
    }
}
