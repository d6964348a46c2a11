/*
 * Builds QueryBeginAccountLogin for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountLogin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBeginAccountLoginFactory : (Scope, DefinitionParameters) -> QueryBeginAccountLogin {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryBeginAccountLogin {
        // Every invocation constructs a new instance, and resolution throws if no
        // MediaSubsystemSource definition is reachable from this scope.
        return QueryBeginAccountLogin(scope.get<MediaSubsystemSource>())
    }
}
