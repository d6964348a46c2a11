/*
 * Builds the JSON envelopes the relay client sends for connect, payload, disconnect and
 * keep-alive. Every envelope carries the device serial as di, the token as jt, the client id as
 * ci, st set to 1, and li read from RemoteConnectionService.JWTEmail at build time. rc is "cl" for
 * control messages, where rt picks the action, and "pl" for payload. Note that startRelay takes
 * the token before the client id, while stopRelay and sendKeepAlive take the client id first.
 */
package com.gardatix.crestronremoteframework.relayservice

import android.util.Base64

import org.json.JSONException
import org.json.JSONObject

class ControlMessages {
    /**
     * This is the only builder here that declares JSONException.
     */
    @Throws(JSONException::class)
    fun startRelay(serialNumber: String, token: String, clientUDID: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("di", serialNumber)
        jsonObject.put("jt", token)
        jsonObject.put("rc", "cl")
        jsonObject.put("rt", "cc")
        jsonObject.put("ci", clientUDID)
        jsonObject.put("st", 1)
        jsonObject.put("li", RemoteConnectionService.JWTEmail)
        return jsonObject
    }

    fun sendMessageRelay(serialNumber: String, token: String, clientUDID: String, payload: ByteArray): JSONObject {
        // The timestamp is epoch milliseconds and is sent as ts.
        val unixTimestamp = System.currentTimeMillis()
        // NO_WRAP keeps the Base64 text on one line, so the bytes 1, 2, 3 become "AQID" with no
        // trailing newline.
        val byteBufferToBase64 = Base64.encodeToString(payload, Base64.NO_WRAP)
        val jsonObject = JSONObject()
        jsonObject.put("di", serialNumber)
        jsonObject.put("jt", token)
        jsonObject.put("rc", "pl")
        jsonObject.put("pt", 1)
        jsonObject.put("dt", byteBufferToBase64)
        jsonObject.put("ci", clientUDID)
        jsonObject.put("st", 1)
        jsonObject.put("li", RemoteConnectionService.JWTEmail)
        jsonObject.put("ts", unixTimestamp)
        return jsonObject
    }

    fun stopRelay(serialNumber: String, clientUDID: String, token: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("di", serialNumber)
        jsonObject.put("jt", token)
        jsonObject.put("rc", "cl")
        jsonObject.put("rt", "dc")
        jsonObject.put("ci", clientUDID)
        jsonObject.put("rn", 0)
        jsonObject.put("re", "ss")
        jsonObject.put("st", 1)
        jsonObject.put("li", RemoteConnectionService.JWTEmail)
        return jsonObject
    }

    fun sendKeepAlive(serialNumber: String, clientUDID: String, token: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("di", serialNumber)
        jsonObject.put("jt", token)
        jsonObject.put("rc", "cl")
        jsonObject.put("rt", "ka")
        jsonObject.put("ci", clientUDID)
        jsonObject.put("st", 1)
        jsonObject.put("li", RemoteConnectionService.JWTEmail)
        return jsonObject
    }
}
