/*
 * Supplies Koin with an IRpcSecuritySystemsImplOne constructed around the command factory fetched
 * from the calling scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystemsImplOne
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcSecuritySystemsImplOneDefinition : Function2<Scope, DefinitionParameters, IRpcSecuritySystemsImplOne> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcSecuritySystemsImplOne {
        // Any difference in this qualifier text, even in case or spacing, makes the lookup fail.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcSecuritySystemsImplOne(actorFactory)
    }
}
