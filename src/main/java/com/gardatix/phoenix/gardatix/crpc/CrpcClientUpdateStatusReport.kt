/*
 * Builds an IRpcFirmware.ClientUpdateStatusReport request whose params map, stored in mOuterDict
 * under "params", holds the given status code under "status".
 */
package com.gardatix.phoenix.gardatix.crpc

import com.gardatix.phoenix.gardatix.json_rpc.Base

class CrpcClientUpdateStatusReport (statusCode: Int, commandIdGenerator: CommandIdGenerator) : Base("IRpcFirmware.ClientUpdateStatusReport", commandIdGenerator) {
    protected var mParamDict: MutableMap<String, Any> = HashMap()

    init {
        mParamDict["status"] = statusCode
        mOuterDict.put("params", mParamDict)
    }
}
