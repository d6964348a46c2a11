/*
 * On entry, asks over CRPC for the TimeZoneId property of PyngServiceSmartObject and starts the
 * state timer. The first reply handled here moves control to the in-session state whatever it
 * contains. A numeric TimeZoneId in the result is passed to the touchpanel first, and a missing or
 * unparsable value is logged and skipped.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcGetProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.google.gson.Gson
import com.google.gson.JsonObject
import timber.log.Timber

internal class GettingTimeZoneState(private val stateContext: CmngStateContext,
                                    private val commandIdGenerator: CommandIdGenerator,
                                    private val uiToTouchpanel: UIToTouchpanel)
    : CmngStateWithTimer(stateContext) {

    private lateinit var inSessionState: InSessionState

    fun addTransitions(inSessionState: InSessionState) {
        this.inSessionState = inSessionState
    }

    override fun doOnEnter() {
        val request = CrpcGetProperty("PyngServiceSmartObject", "TimeZoneId", commandIdGenerator)
        stateContext.writeCrpcMessage(request.string)
        startStateTimer()
    }

    override fun doOnExit() {
        stopStateTimer()
    }

    override fun handleCrpcMessage(crpcMessage: String) {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(crpcMessage, JsonObject::class.java)
            Timber.d(jsonObject?.toString())
            val resultObject = jsonObject?.getAsJsonObject("result")
            // asInt on a non-numeric value such as "UTC" throws NumberFormatException, which is
            // caught below; a missing field or result yields null through the safe calls.
            val timeZoneId = resultObject?.get("TimeZoneId")?.asInt
            if (timeZoneId == null) {
                Timber.w("TimeZoneId in JSON is null, continuing without it")
            } else {
                uiToTouchpanel.setTimeZoneId(timeZoneId)
            }
        } catch (ex: Exception) {
            Timber.w(ex, "Caught exception in handleCrpcMessage, continuing without TimeZoneId")
        }

        // This sits outside the try, so the transition happens on success, on a null value and
        // after an exception alike.
        stateContext.transitionToState(inSessionState)
    }
}
