package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

/**
 * Each getter returns the RPC object for one subsystem, given the API version the caller holds.
 * That version may be EMPTY, whose version is null, so nothing here guarantees a number.
 */
interface RpcObjectProvider {

    fun getRpcSystem(version: RpcApiVersion): IRpcSystem?

    fun getRpcHouse(version: RpcApiVersion): IRpcHouse?

    fun getRpcQuickActions(version: RpcApiVersion): IRpcQuickActions?

    fun getRpcPyng(version: RpcApiVersion): IRpcPyng?

    fun getRpcImageStore(version: RpcApiVersion): IRpcImageStore?

}
