/*
 * Builds the Crpc.Register request that announces this client. It combines fixed protocol fields
 * (version 1.0, cip-direct/json-rpc type, 65535 max packet size, UTF-8 JSON) with device and app
 * details copied from DeviceInformation. All of these go into one params map under mOuterDict's
 * "params" key.
 */
package com.gardatix.phoenix.gardatix.crpc

import android.util.Log

import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.json_rpc.Base

class CrpcRegister(deviceInformation: DeviceInformation, commandIdGenerator: CommandIdGenerator) : Base("Crpc.Register", commandIdGenerator) {

    companion object {
        private var TAG = "CrpcRegister"
    }
    init {
        // Verbose log of the name that is sent as "name" below.
        Log.v(TAG, "Name: ${deviceInformation.nameForPyng}")
        // A HashMap, so the params keep no insertion order.
        val paramsDict = HashMap<String, Any>()
        paramsDict.put("ver", "1.0")
        paramsDict.put("type", "cip-direct/json-rpc")
        paramsDict.put("name", deviceInformation.nameForPyng)
        paramsDict.put("uuid", deviceInformation.deviceUUID)
        paramsDict.put("maxPacketSize", 65535)
        paramsDict.put("encoding", "UTF-8")
        paramsDict.put("format", "JSON")
        paramsDict.put("deviceMake", deviceInformation.deviceMake)
        paramsDict.put("deviceModel", deviceInformation.deviceModel)
        paramsDict.put("osVersion", deviceInformation.osVersion)
        paramsDict.put("appVersion", deviceInformation.appVersion)
        paramsDict.put("appType", deviceInformation.appType)
        paramsDict.put("formFactor", deviceInformation.formFactor)
        paramsDict.put("lastUpdateStatus", deviceInformation.lastFirmwareUpdateStatus)
        mOuterDict.put("params", paramsDict)
    }
}
