/*
 * Builds the ActiveHomeDao for Koin by resolving the HomeDatabase from the scope and returning its
 * activeHomeDao(), so a HomeDatabase definition must be resolvable first.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.data.ActiveHomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDatabase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActiveHomeDaoDefinition :
    Function2<Scope, DefinitionParameters, ActiveHomeDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActiveHomeDao =
        scope.get<HomeDatabase>().activeHomeDao()
}
