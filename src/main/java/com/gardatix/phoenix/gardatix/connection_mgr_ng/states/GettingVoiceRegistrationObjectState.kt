/*
 * Finds the object that implements IVoiceControlRegistration and stores its name on the touchpanel
 * interface. On entry the stored name is cleared, a CRPC GetObjects request is sent and the state
 * timer starts. The reply's result.objects.object array is read as PyngObject entries. When a
 * non-blank name is found, control moves to the configured next state. In every other case,
 * including parse failures, it moves to the in-session state.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcGetObjects
import com.gardatix.phoenix.gardatix.crpc.PyngObject
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.text.isNullOrBlank
import timber.log.Timber

internal class GettingVoiceRegistrationObjectState(private val stateContext: CmngStateContext,
                                                   private val commandIdGenerator: CommandIdGenerator,
                                                   private val uiToTouchpanel: UIToTouchpanel) :
        CmngStateWithTimer(stateContext) {

    private lateinit var inSessionState: InSessionState
    private lateinit var nextState: CmngState

    fun addTransitions(inSessionState: InSessionState, nextState: CmngState) {
        this.inSessionState = inSessionState
        this.nextState = nextState
    }

    override fun doOnEnter() {
        // Cleared first so that a name from an earlier pass cannot satisfy the check after
        // parsing.
        uiToTouchpanel.voiceRegistrationObjectName = null
        val crpcGetObjs = CrpcGetObjects(commandIdGenerator)
        stateContext.writeCrpcMessage(crpcGetObjs.string)
        startStateTimer()
    }

    override fun doOnExit() {
        stopStateTimer()
    }

    override fun handleCrpcMessage(crpcMessage: String) {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(crpcMessage, JsonObject::class.java)
            val jsonArray = jsonObject?.getAsJsonObject("result")?.getAsJsonObject("objects")
                ?.getAsJsonArray("object")
            if (jsonArray == null) {
                Timber.w("Unable to parse JSON in handleCrpcMessage, continuing without GetObjects result")
                stateContext.transitionToState(inSessionState)
                return
            }

            val pyngObjects = mutableListOf<PyngObject?>()
            for (jsonElement in jsonArray) {
                // Entries are kept nullable because a JSON null element deserializes to null; the
                // safe call below skips them.
                pyngObjects.add(gson.fromJson(jsonElement, PyngObject::class.java))
            }

            for (pyngObject in pyngObjects) {
                if (pyngObject?.implementsInterface("IVoiceControlRegistration") == true) {
                    // When several objects match, the last one in array order wins: with matches A
                    // then B, A is logged as detected, B triggers the warning, and B's name is
                    // kept.
                    if (uiToTouchpanel.voiceRegistrationObjectName == null) {
                        Timber.i("IVoiceControlRegistration-implementing object detected: ${pyngObject.name}")
                    } else {
                        Timber.w("Multiple IVoiceControlRegistration-implementing objects detected. Switching to use last: ${pyngObject.name}")
                    }
                    uiToTouchpanel.voiceRegistrationObjectName = pyngObject.name
                }
            }

            // A match whose name is blank also fails this check, so it leads to the in-session
            // state just as no match at all does.
            if (!uiToTouchpanel.voiceRegistrationObjectName.isNullOrBlank()) {
                // We got the IVoiceControlRegistration-implementing object name; continue to next state
                stateContext.transitionToState(nextState)
                return
            }
        } catch (ex: Exception) {
            Timber.w(ex, "Caught exception in handleCrpcMessage, continuing without GetObjects result")
        }

        Timber.w("Unable to get IVoiceControlRegistration-implementing object in handleCrpcMessage")
        stateContext.transitionToState(inSessionState)
    }
}
