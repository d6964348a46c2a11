/*
 * Wraps interruptsCompositeLibModuleDefinition into a public Koin Module; every definition comes
 * from that block.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import org.koin.core.module.Module
import org.koin.dsl.module

val interruptsCompositeLibModule: Module = module(moduleDeclaration = interruptsCompositeLibModuleDefinition)
