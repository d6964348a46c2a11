/*
 * Pairs an optional raw byte payload with an optional relay error message.
 */
package com.gardatix.crestronremoteframework.relayservice

data class RelayEvent(var data: ByteArray?, var error: RelayErrorMessage?)
