/*
 * Turns a combined verification string into a VerifyRegistration command with separate client id
 * and code parameters. The command is built and issued by the injected PyngCommandFactory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable

internal class IRpcPyngImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcPyng {

    override fun verifyRegistration(verificationString: String): Completable {
        // Expected format is "clientId:verificationCode"
        val split = verificationString.split(":").toTypedArray()
        // Targets the VoiceControlRegistration instance, not the pyng instance, and returns the
        // factory's Completable unchanged.
        return pyngCommandFactory.createCommand(
            IRpcPyng.INSTANCE_NAME_VOICE_CONTROL,
            IRpcPyng.COMMAND_VERIFY_REGISTRATION,
            VerifyRegistrationParams(split[0], split[1])
        )
    }

    /**
     * The Gson SerializedName annotations fix the JSON keys as clientId and verificationCode,
     * independent of the field names.
     */
    private class VerifyRegistrationParams constructor(@SerializedName("clientId")
                                                       private val clientId: String,
                                                       @SerializedName("verificationCode")
                                                       private val verificationCode: String
    ) : Params
}
