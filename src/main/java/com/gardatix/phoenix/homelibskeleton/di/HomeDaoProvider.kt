/*
 * Koin definition function that supplies a HomeDao and ignores any definition parameters.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.data.HomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeDaoProvider : Function2<Scope, DefinitionParameters, HomeDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeDao {
        // The DAO comes from the HomeDatabase resolved in the same scope, so a HomeDatabase
        // definition must be reachable from here.
        return scope.get<HomeDatabase>().homeDao()
    }
}
