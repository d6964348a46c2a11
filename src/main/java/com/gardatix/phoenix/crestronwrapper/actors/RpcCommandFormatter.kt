/*
 * Contract for building a command string from an instance, a method, a request id and optional
 * params.
 */
package com.gardatix.phoenix.crestronwrapper.actors

interface RpcCommandFormatter {
    fun format(instanceName: String, methodName: String, id: Int, params: Any? = null): String
}
