/*
 * Koin definition that constructs a new ResponseDispatcherImpl on each invocation. It takes no
 * dependencies from the scope and ignores its parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResponseDispatcherDefinition : Function2<Scope, DefinitionParameters, ResponseDispatcherImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ResponseDispatcherImpl =
        ResponseDispatcherImpl()
}
