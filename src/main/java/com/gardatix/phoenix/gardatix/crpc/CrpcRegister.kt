package com.gardatix.phoenix.gardatix.crpc

import android.util.Log

import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.json_rpc.Base

/**
 * Registration request; params describe this device and app and fix the protocol version, type,
 * encoding and format.
 */
class CrpcRegister(deviceInformation: DeviceInformation, commandIdGenerator: CommandIdGenerator) : Base("Crpc.Register", commandIdGenerator) {

    companion object {
        private var TAG = "CrpcRegister"
    }
    init {
        Log.v(TAG, "Name: ${deviceInformation.getNameForPyng()}")
        val paramsDict = HashMap<String, Any>()
        paramsDict.put("ver", "1.0")
        paramsDict.put("type", "cip-direct/json-rpc")
        paramsDict.put("name", deviceInformation.getNameForPyng())
        paramsDict.put("uuid", deviceInformation.getDeviceUUID())
        // 65535 is 0xFFFF, the largest unsigned 16-bit value.
        paramsDict.put("maxPacketSize", 65535)
        paramsDict.put("encoding", "UTF-8")
        paramsDict.put("format", "JSON")
        paramsDict.put("deviceMake", deviceInformation.getDeviceMake())
        paramsDict.put("deviceModel", deviceInformation.getDeviceModel())
        paramsDict.put("osVersion", deviceInformation.getOsVersion())
        paramsDict.put("appVersion", deviceInformation.getAppVersion())
        paramsDict.put("appType", deviceInformation.getAppType())
        paramsDict.put("formFactor", deviceInformation.getFormFactor())
        // Reports the last firmware update status at registration.
        paramsDict.put("lastUpdateStatus", deviceInformation.getLastFirmwareUpdateStatus())
        mOuterDict.put("params", paramsDict)
    }
}
