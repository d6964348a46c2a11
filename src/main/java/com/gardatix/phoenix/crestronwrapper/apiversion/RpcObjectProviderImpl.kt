package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

/**
 * Zero stands for no API, and is distinct from EMPTY's null version.
 */
private const val NO_API = 0

/**
 * Picks one implementation per RPC area from the version reported in RpcApiVersion. In each getter
 * the branches run from the highest threshold down, and the first match wins. A version of -1 maps
 * to null. Any other version below every threshold throws IllegalStateException through error();
 * getRpcPyng is the exception to that.
 */
class RpcObjectProviderImpl(
    private val iRpcHouseOne: IRpcHouse,
    private val iRpcHouseTwo: IRpcHouse,
    private val iRpcHouseFour: IRpcHouse,
    private val iRpcImageStoreOne: IRpcImageStore,
    private val iRpcImageStoreTwo: IRpcImageStore,
    private val iRpcQuickActionsOne: IRpcQuickActions,
    private val iRpcSystem: IRpcSystem,
    private val iRpcPyngOne: IRpcPyng
) : RpcObjectProvider {

    override fun getRpcHouse(rpcApiVersion: RpcApiVersion): IRpcHouse? {
        return when {
            // Each `>=` test must stay ordered from the highest threshold down. If TWO came before
            // FOUR, a FOUR-level version would also match TWO and always get iRpcHouseTwo.
            rpcApiVersion.version ?: 0 >= RpcApiVersions.House.FOUR.value -> iRpcHouseFour
            rpcApiVersion.version ?: 0 >= RpcApiVersions.House.TWO.value -> iRpcHouseTwo
            rpcApiVersion.version ?: 0 >= RpcApiVersions.House.ONE.value -> iRpcHouseOne
            rpcApiVersion.version == -1 -> null
            else -> error("Pyng doesn't have the required API version for House")
        }
    }

    override fun getRpcImageStore(rpcApiVersion: RpcApiVersion): IRpcImageStore? =
        when {
            rpcApiVersion.version ?: 0 >= RpcApiVersions.ImageStore.TWO.value -> iRpcImageStoreTwo
            rpcApiVersion.version ?: 0 >= RpcApiVersions.ImageStore.ONE.value -> iRpcImageStoreOne
            rpcApiVersion.version == -1 -> null
            else -> error("Pyng doesn't have the required API version for ImageStore")
        }

    override fun getRpcQuickActions(rpcApiVersion: RpcApiVersion): IRpcQuickActions? =
        when {
            rpcApiVersion.version ?: 0 >= RpcApiVersions.QuickActions.ONE.value -> iRpcQuickActionsOne
            rpcApiVersion.version == -1 -> null
            else -> error("Pyng doesn't have the required API version for QuickActions")
        }

    override fun getRpcSystem(rpcApiVersion: RpcApiVersion): IRpcSystem? =
        when {
            // The lowest accepted System version is TWO. A version that reaches only System.ONE
            // lands in error().
            rpcApiVersion.version ?: 0 >= RpcApiVersions.System.TWO.value -> iRpcSystem
            rpcApiVersion.version == -1 -> null
            else -> error("Pyng doesn't have the required API version for System")
        }

    override fun getRpcPyng(rpcApiVersion: RpcApiVersion): IRpcPyng? =
        when {
            // This getter never throws. Versions below ONE, including a null version read as 0,
            // still get iRpcPyngOne through the else branch. Only -1, if it is not already caught
            // by this first branch, gives null.
            rpcApiVersion.version ?: 0 >= RpcApiVersions.Pyng.ONE.value -> iRpcPyngOne
            rpcApiVersion.version == -1 -> null
            else -> iRpcPyngOne
        }

}
