/*
 * Relay failure reasons passed to RelayServiceCallback.onFailure by the connection code.
 */
package com.gardatix.crestronremoteframework.relayservice

enum class RelayErrorCode {
    UNABLETOCONNECT,
    SIZEPREFIXZERO,
    NSERROR,
    TERMINATED,
    SERVICETYPENOTREGISTERED,
    DISCONNECTIONDUETOPREVIOUSREQUEST
}
