/*
 * Wraps a QueryMediaSource resolved from the Koin scope in a new instance of the use case this
 * object returns, once per invocation.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsSourceSiriusXm
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsSourceSiriusXmFactory : Function2<Scope, DefinitionParameters, QueryIsSourceSiriusXm> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsSourceSiriusXm {
        // Resolution fails if no QueryMediaSource definition is in scope.
        val source: QueryMediaSource = scope.get()
        return QueryIsSourceSiriusXm(source)
    }
}
