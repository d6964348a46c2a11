package com.gardatix.phoenix.mediacompositelib.di

import android.content.res.Resources
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResourcesImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [MediaCompositeResourcesImpl].
 */
internal object MediaCompositeResourcesDefinition :
    Function2<Scope, DefinitionParameters, MediaCompositeResourcesImpl> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = MediaCompositeResourcesImpl(
        scope.get<Resources>()
    )
}
