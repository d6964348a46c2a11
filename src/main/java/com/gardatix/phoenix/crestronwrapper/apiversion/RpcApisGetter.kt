package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation

internal object RpcApisGetter : (RpcHouseInformation) -> List<RpcApi> {

    /**
     * Returns the house's list as reported, with no default entries added.
     */
    override fun invoke(p1: RpcHouseInformation): List<RpcApi> {
        return p1.rpcApis.orEmpty()
    }

}
