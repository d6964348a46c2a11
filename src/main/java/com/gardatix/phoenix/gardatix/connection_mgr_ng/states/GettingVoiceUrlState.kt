/*
 * Asks the CRPC server for the voice dialog service address and picks the next connection state
 * from the reply. On entry it maps the touchpanel's registration object name, sends a get-property
 * request for DialogServiceAddress and starts the state timer. The first CRPC message received
 * decides the exit: a non-blank address is stored on the touchpanel and leads to nextState, while
 * anything else leads to inSessionState. addTransitions must run before any message arrives, since
 * both targets are lateinit.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcGetProperty
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.google.gson.Gson
import com.google.gson.JsonObject
import timber.log.Timber

/**
 * This class is responsible for getting voice control registration object url from RPC server
 */
internal class GettingVoiceUrlState(
    private val stateContext: CmngStateContext, private val commandIdGenerator: CommandIdGenerator,
    private val uiToTouchpanel: UIToTouchpanel
) : CmngStateWithTimer(stateContext) {
    private lateinit var nextState: CmngState
    private lateinit var inSessionState: InSessionState

    fun addTransitions(inSessionState: InSessionState, nextState: CmngState) {
        this.inSessionState = inSessionState
        this.nextState = nextState
    }

    /**
     * Get voice control registration url
     */
    override fun doOnEnter() {
        // A null name gives null, so no request is sent and only the timer runs; a
        // case-insensitive match such as "voicecontrolregistrationobject" becomes
        // "VoiceControlRegistration", and any other name passes through unchanged.
        val voiceRegistrationObject = uiToTouchpanel.voiceRegistrationObjectName?.let {
            if (it.equals("VoiceControlRegistrationObject", true)) {
                "VoiceControlRegistration"
            } else {
                it
            }
        }
        voiceRegistrationObject?.let {
            stateContext.writeCrpcMessage(CrpcGetProperty(it, "DialogServiceAddress", commandIdGenerator).string)
        }
        // start the state timer
        // so even if we don't receive voice control registration url it's still able to transit to the next connection state
        startStateTimer()
    }

    override fun doOnExit() {
        stopStateTimer()
    }

    override fun handleCrpcMessage(crpcMessage: String) {
        try {
            val jsonObj = Gson().fromJson(crpcMessage, JsonObject::class.java)
            // Expects a reply shaped like {"result":{"DialogServiceAddress":"..."}}; a missing
            // part yields null, while a non-primitive value makes asString throw, which the catch
            // below handles.
            val url = jsonObj?.getAsJsonObject("result")?.get("DialogServiceAddress")?.asString
            if (!url.isNullOrBlank()) {
                uiToTouchpanel.setVoiceServiceUrl(url)
                stateContext.transitionToState(nextState)
                // Returning here skips the fallback transition below.
                return
            }
        } catch (exc: Exception) {
            Timber.w(
                exc,
                "GettingVoiceUrlState:Caught exception in handleCrpcMessage, continuing without voice control registration URL"
            )
        }

        // Reached for a missing or blank address or a caught exception, so every reply leaves this
        // state.
        Timber.w("GettingVoiceUrlState:Unable to get voice control registration url in handleCrpcMessage")
        stateContext.transitionToState(inSessionState)
    }
}
