/*
 * Failure used when PYNG is not connected, with the message PYNG_NOT_CONNECTED.
 */
package com.gardatix.phoenix.gardatix.facade_common

class PyngNotConnectedException : PyngConnectionException("PYNG_NOT_CONNECTED")
