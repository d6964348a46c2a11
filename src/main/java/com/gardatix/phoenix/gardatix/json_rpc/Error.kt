/*
 * Holds a JSON-RPC error: code, message, optional data and the id of the call.
 */
package com.gardatix.phoenix.gardatix.json_rpc

import org.json.JSONException
import org.json.JSONObject

class Error {
    var message: String = ""
        private set
    var code: Int = -1
        private set
    var data: JSONObject? = null
        private set
    var id: Int = -1
        private set

    constructor( code: Int, message: String, data: JSONObject, id: Int) {
        this.code = code
        this.message = message
        this.data = data
        this.id = id
    }

    /**
     * Reads a JSON-RPC error object; a missing "code" or "message" throws JSONException.
     */
    @Throws(JSONException::class)
    constructor( errorObj: JSONObject, id: Int) {

        this.code = errorObj.getInt("code")
        this.message = errorObj.getString("message")
        // A missing or non-object "data" leaves data null.
        this.data = errorObj.optJSONObject("data")
        this.id = id
    }
}
