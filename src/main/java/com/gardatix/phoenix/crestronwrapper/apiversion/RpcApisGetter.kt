/*
 * Stateless singleton function that pulls the reported API list out of house information.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation

internal object RpcApisGetter : (RpcHouseInformation) -> List<RpcApi> {

    override fun invoke(houseInformation: RpcHouseInformation): List<RpcApi> {
        // A null rpcApis becomes an empty list, so later steps never receive null.
        return houseInformation.rpcApis.orEmpty()
    }

}
