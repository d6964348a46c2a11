/*
 * Declares an Exception subclass that only passes a message to its base constructor.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

class UnsupportedApiException(message: String) : Exception(message)
