/*
 * Supplies Koin with a ConnectToPyng use case, built around the connection manager resolved from
 * the current scope; the definition parameters are not used.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ConnectToPyngDefinition : (Scope, DefinitionParameters) -> ConnectToPyng {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectToPyng {
        // Lookup is by type plus this exact qualifier, so the string must equal the one used at
        // registration.
        val pyngConnectionManager = scope.get<PyngConnectionManager>(named("Pyng connection manager"))
        return ConnectToPyng(pyngConnectionManager)
    }
}
