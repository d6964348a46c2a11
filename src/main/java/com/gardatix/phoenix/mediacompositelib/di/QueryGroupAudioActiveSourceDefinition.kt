package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioSources
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Koin definition for [QueryGroupAudioActiveSource]. */
internal object QueryGroupAudioActiveSourceDefinition :
    Function2<Scope, DefinitionParameters, QueryGroupAudioActiveSource> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryGroupAudioActiveSource(
        scope.get<QueryMediaGroup>(),
        scope.get<QueryGroupAudioSources>(),
        scope.get<QueryActiveSource>()
    )
}
