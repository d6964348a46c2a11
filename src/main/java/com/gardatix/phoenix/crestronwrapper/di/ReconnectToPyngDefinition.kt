/*
 * Koin definition that builds a ReconnectToPyng use case around the PyngConnectionManager bound
 * under "Pyng connection manager".
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectToPyng
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ReconnectToPyngDefinition : Function2<Scope, DefinitionParameters, ReconnectToPyng> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ReconnectToPyng =
        ReconnectToPyng(scope.get<PyngConnectionManager>(named("Pyng connection manager")))
}
