/*
 * A connection exception that carries the message ALREADY_CONNECTED.
 */
package com.gardatix.phoenix.gardatix.facade_common

class PyngAlreadyConnectedException : PyngConnectionException("ALREADY_CONNECTED")
