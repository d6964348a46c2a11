/*
 * Builds HomeTranslationsImpl for Koin from the Android Resources resolved out of the scope, so a
 * Resources definition must be reachable from this scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import android.content.res.Resources

import com.gardatix.phoenix.homelibskeleton.translations.HomeTranslationsImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeTranslationsImplDefinition :
        Function2<Scope, DefinitionParameters, HomeTranslationsImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeTranslationsImpl =
        HomeTranslationsImpl(scope.get<Resources>())
}
