/*
 * Builds a JSON-RPC 2.0 request string by filling a fixed template with the instance and method
 * names, the params serialized by Gson, and the id.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.google.gson.Gson

import java.util.Locale

class RpcCommandFormatterImpl(private val gson: Gson) : RpcCommandFormatter {

    override fun format(instanceName: String, methodName: String, id: Int, params: Any?): String {
        return String.format(
                LOCALE,
                COMMAND,
                instanceName,
                methodName,
                gson.toJson(params),
                id
        )
    }

    companion object {
        /**
         * Example: instance Lights, method getAll, id 7 and no params give method Lights.getAll,
         * params null (Gson writes a null object as null) and id 7. Locale.US keeps the id in
         * ASCII digits.
         */
        private const val COMMAND =
                "{\"jsonrpc\": \"2.0\",\"method\": \"%s.%s\",\"params\": %s, \"id\": %d}"
        private val LOCALE = Locale.US
    }
}
