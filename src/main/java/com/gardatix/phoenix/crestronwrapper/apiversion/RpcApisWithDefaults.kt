/*
 * Fills in version 1 entries for four API types missing from a reported list and leaves reported
 * entries and their versions untouched.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.functions.Function

internal object RpcApisWithDefaults : Function<List<RpcApi>, List<RpcApi>> {

    // Adds version 1 entries for the APIs that the house doesn't report.
    override fun apply(rpcApis: List<RpcApi>): List<RpcApi> {
        // Copies the input so the caller's list is never modified; reported entries keep their
        // order, and defaults are appended after them.
        val apis = rpcApis.toMutableList()
        // Each check is independent: a list holding only SHADES at version 3 gains the other three
        // types at 1, while SHADES stays at 3.
        if (apis.none { it.type == RpcApiType.SECURITY_SYSTEMS }) apis.add(RpcApi(RpcApiType.SECURITY_SYSTEMS, 1))
        if (apis.none { it.type == RpcApiType.IMAGE_STORE }) apis.add(RpcApi(RpcApiType.IMAGE_STORE, 1))
        if (apis.none { it.type == RpcApiType.MEDIA_PRESETS }) apis.add(RpcApi(RpcApiType.MEDIA_PRESETS, 1))
        if (apis.none { it.type == RpcApiType.SHADES }) apis.add(RpcApi(RpcApiType.SHADES, 1))
        return apis
    }

}
