/*
 * Supplies Koin with an IRpcDoorsImpl: each call resolves the qualified command factory from the
 * given scope and hands it to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoorsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcDoorsImplDefinition : Function2<Scope, DefinitionParameters, IRpcDoorsImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcDoorsImpl {
        // Matched by type and exact qualifier text; Koin throws if nothing matches.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcDoorsImpl(actorFactory)
    }
}
