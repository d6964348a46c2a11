package com.gardatix.phoenix.mediacompositelib.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the media composite library as the app loads it (PhoenixModules imports it): every
 * declaration of [MediaCompositeLibModuleDeclarations].
 */
val mediaCompositeLibModule: Module = module {
    MediaCompositeLibModuleDeclarations(this)
}
