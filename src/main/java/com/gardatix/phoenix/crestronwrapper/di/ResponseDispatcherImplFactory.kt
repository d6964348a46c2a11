/*
 * Koin definition function that creates a new ResponseDispatcherImpl with no dependencies,
 * ignoring the scope and definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResponseDispatcherImplFactory :
    Function2<Scope, DefinitionParameters, ResponseDispatcherImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ResponseDispatcherImpl()
}
