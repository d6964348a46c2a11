/*
 * Wraps a nullable list of strings in an RpcListSpecificFunctions and passes null through instead
 * of substituting an empty list.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions

object RpcListSpecificFunctionsFactory : (List<String>?) -> RpcListSpecificFunctions {

    override fun invoke(list: List<String>?): RpcListSpecificFunctions {
        return RpcListSpecificFunctions(list)
    }
}
