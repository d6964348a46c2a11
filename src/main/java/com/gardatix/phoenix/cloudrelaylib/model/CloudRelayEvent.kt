/*
 * Pairs an optional raw byte payload with a required relay error message.
 */
package com.gardatix.phoenix.cloudrelaylib.model

data class CloudRelayEvent(val data: ByteArray?, val error: CloudRelayErrorMessage)
