package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredVolumeInfo
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Koin definition for [QueryPreferredVolumeInfo]. */
internal object QueryPreferredVolumeInfoDefinition : Function2<Scope, DefinitionParameters, QueryPreferredVolumeInfo> {

    /** @see Function2.invoke */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ) =
        QueryPreferredVolumeInfo(
            scope.get<QueryMediaGroupForRoom>(),
            scope.get<QueryMediaRoom>(),
            scope.get<QueryMediaGroup>(),
        )
}
