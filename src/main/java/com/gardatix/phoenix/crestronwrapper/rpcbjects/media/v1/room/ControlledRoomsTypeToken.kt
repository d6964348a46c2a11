/*
 * Subclassing Gson's TypeToken keeps the full generic type List<RpcMediaSmartObjectRoom> readable
 * at runtime through its type property.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoom
import com.google.gson.reflect.TypeToken

class ControlledRoomsTypeToken: TypeToken<List<RpcMediaSmartObjectRoom>>()
