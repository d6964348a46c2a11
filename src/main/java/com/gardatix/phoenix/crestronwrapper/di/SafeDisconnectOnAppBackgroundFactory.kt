/*
 * Koin definition function that builds the SafeDisconnectOnAppBackground use case around the
 * connection manager registered as "Pyng connection manager", so only that Pyng manager is wired
 * in, and the definition parameters are ignored.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectOnAppBackground
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SafeDisconnectOnAppBackgroundFactory :
    Function2<Scope, DefinitionParameters, SafeDisconnectOnAppBackground> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SafeDisconnectOnAppBackground(scope.get<PyngConnectionManager>(named("Pyng connection manager")))
}
