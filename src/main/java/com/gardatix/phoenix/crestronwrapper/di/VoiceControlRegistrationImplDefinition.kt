/*
 * Supplies Koin with a VoiceControlRegistrationImpl whose only dependency is the command factory
 * resolved by qualifier; nothing from the definition parameters is used.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.VoiceControlRegistrationImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VoiceControlRegistrationImplDefinition : (Scope, DefinitionParameters) -> VoiceControlRegistrationImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoiceControlRegistrationImpl {
        // Koin throws if no PyngCommandFactory is registered under exactly this name.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return VoiceControlRegistrationImpl(pyngCommandFactory)
    }
}
