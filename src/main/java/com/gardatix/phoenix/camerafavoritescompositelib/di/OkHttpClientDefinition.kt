/*
 * Creates a plain OkHttpClient with default settings and no added timeouts, authenticators or
 * interceptors.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val OkHttpClientDefinition: Scope.(DefinitionParameters) -> OkHttpClient = {
    OkHttpClient()
}
