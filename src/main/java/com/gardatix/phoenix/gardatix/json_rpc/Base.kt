/*
 * Base of outgoing JSON-RPC 2.0 calls, kept as a map that Gson serializes.
 */
package com.gardatix.phoenix.gardatix.json_rpc

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The constructor fills "jsonrpc" and "method" and takes one id from the generator, so each
 * instance keeps a single id however often it is serialized.
 */
abstract class Base(methodName: String, private val mCommandIdGenerator: CommandIdGenerator) {
    var error: Error? = null
        private set // Optional
    protected var mOuterDict: MutableMap<String, Any> = mutableMapOf()

    val commandId : Int

    init {
        mOuterDict["jsonrpc"] = JSON_RPC_VERSION_2
        mOuterDict["method"] = methodName
        commandId = mCommandIdGenerator.nextId()
    }

    /**
     * Writes "id" into the map before serializing, as the string property does; the two differ
     * only in that this one turns off Gson's HTML escaping of characters such as < and &.
     */
    fun getStringWithNoHtmlEscaping(): String {
        mOuterDict["id"] = this.commandId
        return GsonBuilder().disableHtmlEscaping().create().toJson(mOuterDict)
    }

    val string: String
        get() {
            mOuterDict["id"] = this.commandId
            return Gson().toJson(mOuterDict)
        }

    companion object {
        private const val JSON_RPC_VERSION_2 = "2.0"
    }
}
