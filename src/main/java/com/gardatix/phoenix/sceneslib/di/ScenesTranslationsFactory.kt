/*
 * Builds ScenesTranslationsImpl for Koin from the Android Resources registered in the requesting
 * scope.
 */
package com.gardatix.phoenix.sceneslib.di

import android.content.res.Resources
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScenesTranslationsFactory : Function2<Scope, DefinitionParameters, ScenesTranslationsImpl>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScenesTranslationsImpl
    {
        // Resources must be bound in the Koin graph, because this code looks it up by type.
        val resources = scope.get<Resources>()
        return ScenesTranslationsImpl(resources)
    }
}
