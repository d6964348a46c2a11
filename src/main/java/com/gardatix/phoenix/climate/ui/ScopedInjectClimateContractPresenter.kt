/*
 * Resolves the climate presenter on each call from the scope held by the fragment's scopeRetainer,
 * rather than from Koin's root scope, and passes the optional qualifier and parameters through.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.coreui.base.BaseFragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ScopedInjectClimateContractPresenter(private val fragment: BaseFragment<*>,
                                                    private val qualifier: Qualifier?,
                                                    private val parameters: ParametersDefinition?) : Function0<ClimateContract.Presenter?> {
    override fun invoke(): ClimateContract.Presenter? = fragment.scopeRetainer.scope.get(qualifier, parameters)
}
