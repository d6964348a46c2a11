/*
 * Declares the RPC call that submits a registration verification string, plus the instance,
 * command and event names used to address it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng

import io.reactivex.Completable

interface IRpcPyng {
    companion object {
        const val INSTANCE_NAME = "pyng"
        const val COMMAND_VERIFY_REGISTRATION = "VerifyRegistration"
        const val INSTANCE_NAME_VOICE_CONTROL = "VoiceControlRegistration"
        const val EVENT = INSTANCE_NAME + ".Event"
    }

    fun verifyRegistration(verificationString: String): Completable
}
