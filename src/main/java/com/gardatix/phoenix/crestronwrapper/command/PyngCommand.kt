/*
 * Holds one command's id, JSON-RPC text, query-or-command kind and timeout; isQuery is derived
 * from the kind.
 */
package com.gardatix.phoenix.crestronwrapper.command

data class PyngCommand(
    val id: Int,
    val jsonRpc: String,
    val type: Type,
    val timeout: Long
) {
    enum class Type {
        QUERY,
        COMMAND
    }

    val isQuery: Boolean
        get() = type == Type.QUERY
}
