/*
 * Subclassing Gson's TypeToken keeps the full generic type List<RpcArchitecturalGroup> readable at
 * runtime through its type property.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcArchitecturalGroup
import com.google.gson.reflect.TypeToken

class ArchitecturalGroupListTypeToken: TypeToken<List<RpcArchitecturalGroup>>()
