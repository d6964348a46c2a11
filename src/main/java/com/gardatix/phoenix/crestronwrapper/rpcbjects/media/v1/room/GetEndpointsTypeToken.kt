/*
 * Captures the generic type List<RpcMediaSmartObjectEndpoint> at runtime by subclassing Gson's
 * TypeToken, which erasure would otherwise lose.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint
import com.google.gson.reflect.TypeToken

class GetEndpointsTypeToken : TypeToken<List<RpcMediaSmartObjectEndpoint>>()
