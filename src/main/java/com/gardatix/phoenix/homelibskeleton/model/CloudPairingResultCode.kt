/*
 * Lists the cloud pairing outcomes, each matched by name from the RPC codes. Each carries a fixed
 * readable message that CloudPairingResult falls back on when no message is supplied.
 */
package com.gardatix.phoenix.homelibskeleton.model

enum class CloudPairingResultCode(val message: String) {
    UNINITIALIZED("Invalid value; this means the server has a bug where it did not set the value properly."),
    PAIRING_SUCCESSFUL("Pairing completed successfully"),
    TOKEN_REJECTED("The provided token was not accepted"),
    COMMUNICATION_ERROR("A communications error occurred while trying to complete the pairing process"),
    CLIENT_CERTIFICATE_ERROR("Pairing is unavailable due to a client certificate issue (Tutela certificate is not available/valid)");


}
