/*
 * Koin definition that builds IRpcMediaRoomsImplThree from the PyngCommandFactory registered under
 * a named qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.IRpcMediaRoomsImplThree
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcMediaRoomsImplThreeDefinition : Function2<Scope, DefinitionParameters, IRpcMediaRoomsImplThree> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcMediaRoomsImplThree {
        // This qualifier string must equal the one in the factory's registration and in the other
        // definitions that share the factory.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcMediaRoomsImplThree(pyngCommandFactory)
    }
}
