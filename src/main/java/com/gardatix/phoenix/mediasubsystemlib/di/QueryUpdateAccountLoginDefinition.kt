/*
 * Creates QueryUpdateAccountLogin over MediaSubsystemSource; because the object implements the
 * (Scope, DefinitionParameters) function type, Koin calls invoke whenever this use case is
 * requested.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountLogin

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryUpdateAccountLoginDefinition : (Scope, DefinitionParameters) -> QueryUpdateAccountLogin {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryUpdateAccountLogin {
        return QueryUpdateAccountLogin(scope.get<MediaSubsystemSource>())
    }
}
