/*
 * Holds one host's address, password and optional port and serial number.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

data class PyngConnectionHost(
    val host: String,
    val password: String,
    val port: Int? = null,
    val serialNumber: String? = null)
