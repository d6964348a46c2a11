/*
 * Lists the status codes carried by CloudPairingStatusChangedEventArgs. The codes mirror
 * RpcCloudPairingResultCode, but this list has PairingSuccessful in place of PairingStarted and
 * has no client certificate error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json

enum class RpcCloudPairingStatusCode (val message: String) {
    @Json(name = "Uninitialized")
    UNINITIALIZED("Invalid value; this means the server has a bug where it did not set he value properly"),
    @Json(name = "PairingSuccessful")
    PAIRING_SUCCESSFUL("Pairing completed successfully"),
    @Json(name = "TokenRejected")
    TOKEN_REJECTED("The provided token was not accepted"),
    @Json(name = "CommunicationError")
    COMMUNICATION_ERROR("A communications error occurred while trying to complete the pairing process")
}
