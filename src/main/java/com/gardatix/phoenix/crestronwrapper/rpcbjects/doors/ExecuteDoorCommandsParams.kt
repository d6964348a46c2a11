/*
 * Parameters that apply one command type to several doors. Gson sends the list under "doors" and
 * the type under "commandType". Neither field has a default.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommandType
import com.google.gson.annotations.SerializedName

internal data class ExecuteDoorCommandsParams(
    @SerializedName("doors")
    val doorCommands: List<RpcDoorCommand>,
    @SerializedName("commandType")
    val commandType: RpcDoorCommandType
) : Params
