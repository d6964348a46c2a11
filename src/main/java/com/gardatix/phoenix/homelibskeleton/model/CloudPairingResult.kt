/*
 * Pairs a result code with a message that defaults to the code's own.
 */
package com.gardatix.phoenix.homelibskeleton.model

data class CloudPairingResult(val resultCode: CloudPairingResultCode,
                       val pairingResultMessage: String = resultCode.message)
