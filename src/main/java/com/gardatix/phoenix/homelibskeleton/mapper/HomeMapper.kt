/*
 * Converts between the storage HomeEntity and the Home model, and between the RPC pairing types
 * and the app's pairing types. Each function is a pure positional copy into a constructor, so the
 * argument order must track the constructor parameter order. The order differs between the two
 * home directions.
 */
package com.gardatix.phoenix.homelibskeleton.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingResultCode
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResult
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResultCode
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.model.HomeEntity

fun toHome(homeEntity: HomeEntity) : Home {
    // This is an identity check. Only the shared EMPTY instance maps to Home.EMPTY; an entity that
    // merely equals it goes through the full constructor.
    if (homeEntity === HomeEntity.EMPTY) {
        return Home.EMPTY
    } else {
        // A null remote address becomes "" here. toHomeEntity then passes "" back rather than
        // null, so a null does not survive the round trip. The entity's ipAddressOrHostname
        // becomes the model's local address.
        return Home(homeEntity.id,
            homeEntity.friendlyNameOrLocation,
            homeEntity.password,
            homeEntity.ipAddressOrHostname,
            homeEntity.remoteIpAddressOrHostname ?: "",
            homeEntity.remotePort,
            homeEntity.localPort,
            homeEntity.systemName,
            homeEntity.dealerName,
            homeEntity.dealerPhone,
            homeEntity.dealerEmail,
            homeEntity.latitude,
            homeEntity.longitude,
            homeEntity.primaryImageKey,
            homeEntity.pyngUUID,
            homeEntity.serialNumber,
            homeEntity.macAddress,
            homeEntity.cloudReachabilityStatus,
            homeEntity.cloudRemoteId,
            homeEntity.cloudPort)
    }
}

/**
 * This has no EMPTY check, so Home.EMPTY yields a new HomeEntity that is never identical to
 * HomeEntity.EMPTY. The constant null sits right after remoteIpAddressOrHostname, in the
 * thirteenth position.
 */
fun toHomeEntity(home: Home) = HomeEntity(
    home.id,
    home.friendlyNameOrLocation,
    home.password,
    home.localIpAddressOrHostname,
    home.systemName,
    home.dealerName,
    home.dealerPhone,
    home.dealerEmail,
    home.latitude,
    home.longitude,
    home.primaryImageKey,
    home.remoteIpAddressOrHostname,
    null,
    home.remotePort,
    home.localPort,
    home.pyngUUID,
    home.serialNumber,
    home.macAddress,
    home.cloudReachabilityStatus,
    home.cloudRemoteId,
    home.cloudPort
)

/**
 * The RPC message is passed explicitly, so the result code's built-in default message is not used
 * here.
 */
fun toCloudPairingResult(rpcCloudPairingResult: RpcCloudPairingResult): CloudPairingResult {
    return CloudPairingResult(toCloudPairingResultCode(rpcCloudPairingResult.resultCode),
        rpcCloudPairingResult.pairingResultMessage)
}

/**
 * The when has no else branch, so it compiles only while these branches cover every
 * RpcCloudPairingResultCode value; a new value there needs a branch here.
 */
fun toCloudPairingResultCode(rpcCloudPairingResultCode: RpcCloudPairingResultCode): CloudPairingResultCode {
    return when (rpcCloudPairingResultCode) {
        RpcCloudPairingResultCode.UNINITIALIZED -> CloudPairingResultCode.UNINITIALIZED
        RpcCloudPairingResultCode.PAIRING_SUCCESSFUL ->
            CloudPairingResultCode.PAIRING_SUCCESSFUL
        RpcCloudPairingResultCode.TOKEN_REJECTED -> CloudPairingResultCode.TOKEN_REJECTED
        RpcCloudPairingResultCode.COMMUNICATION_ERROR ->
            CloudPairingResultCode.COMMUNICATION_ERROR
        RpcCloudPairingResultCode.CLIENT_CERTIFICATE_ERROR ->
            CloudPairingResultCode.CLIENT_CERTIFICATE_ERROR
    }
}
