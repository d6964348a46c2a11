/*
 * Builds HomeSourceImpl for Koin from the home DAO, the active-home DAO and the deleted-home
 * publisher, each resolved from the current scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.data.ActiveHomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDao
import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisher
import com.gardatix.phoenix.homelibskeleton.repo.HomeSourceImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeSourceImplDefinition :
        Function2<Scope, DefinitionParameters, HomeSourceImpl> {
    /**
     * The publisher is requested by its interface type, so the module must bind
     * DeletedHomePublisher itself, not only DeletedHomePublisherImpl.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeSourceImpl =
        HomeSourceImpl(
            scope.get<HomeDao>(),
            scope.get<ActiveHomeDao>(),
            scope.get<DeletedHomePublisher>()
        )
}
