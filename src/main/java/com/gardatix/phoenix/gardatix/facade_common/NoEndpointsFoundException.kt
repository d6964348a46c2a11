/*
 * A connection exception that carries the message NO_ENDPOINTS_FOUND.
 */
package com.gardatix.phoenix.gardatix.facade_common

class NoEndpointsFoundException : PyngConnectionException("NO_ENDPOINTS_FOUND")
