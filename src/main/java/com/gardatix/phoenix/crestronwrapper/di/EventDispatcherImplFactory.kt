/*
 * Koin definition function that builds a new EventDispatcherImpl with no dependencies, ignoring
 * both the scope and the definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventDispatcherImplFactory :
    Function2<Scope, DefinitionParameters, EventDispatcherImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        EventDispatcherImpl()
}
