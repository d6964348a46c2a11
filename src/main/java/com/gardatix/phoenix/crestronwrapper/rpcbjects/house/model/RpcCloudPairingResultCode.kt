/*
 * Lists the outcomes of a pairing request, each with a fixed explanatory message that
 * RpcCloudPairingResult uses as its default text.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json

enum class RpcCloudPairingResultCode (val message: String) {
    @Json(name = "Uninitialized")
    UNINITIALIZED("Invalid value; this means the server has a bug where it did not set the value properly."),

    /**
     * On the wire this constant is written and read as PairingStarted, not as PairingSuccessful.
     */
    @Json(name = "PairingStarted")
    PAIRING_SUCCESSFUL("Pairing was started successfully."),

    @Json(name = "TokenRejected")
    TOKEN_REJECTED("The provided token was not accepted"),
    @Json(name = "CommunicationError")
    COMMUNICATION_ERROR("A communications error occurred while trying to complete the pairing process"),
    @Json(name = "ClientCertificateError")
    CLIENT_CERTIFICATE_ERROR("Pairing is unavailable due to a client certificate issue (Tutela certificate is not available/valid)")
}
