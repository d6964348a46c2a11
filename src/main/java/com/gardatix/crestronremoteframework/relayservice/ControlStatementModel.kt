/*
 * Holds a relay control statement, with every field nullable for absent keys.
 */
package com.gardatix.crestronremoteframework.relayservice

data class ControlStatementModel(
    val dt: String?,
    val rc: String?,
    val msg: String?,
    val rt: String?,
    val di: String?,
    val em: String?,
    val ci: String?
)
