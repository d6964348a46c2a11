/*
 * Builds QueryBeginAccountAuthentication for Koin by handing it the MediaSubsystemSource resolved
 * from the same scope that asks for the use case.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountAuthentication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBeginAccountAuthenticationFactory : (Scope, DefinitionParameters) -> QueryBeginAccountAuthentication {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryBeginAccountAuthentication {
        // Every invocation constructs a new instance, and Koin's get throws if the scope cannot
        // resolve a MediaSubsystemSource.
        return QueryBeginAccountAuthentication(scope.get<MediaSubsystemSource>())
    }
}
