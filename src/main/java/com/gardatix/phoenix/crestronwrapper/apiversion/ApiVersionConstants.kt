/*
 * Declares -1 as the API version constant named for no connection.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

const val NO_CONNECTION_API_VERSION = -1
