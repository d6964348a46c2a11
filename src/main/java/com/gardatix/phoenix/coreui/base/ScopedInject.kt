package com.gardatix.phoenix.coreui.base

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves an instance from the fragment's own scope (named by its scope name), so the
 * instance lives exactly as long as the fragment.
 */
inline fun <reified T> BaseFragment<*>.scopedInject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { scopeRetainer.scope.get<T>(qualifier, parameters) }
