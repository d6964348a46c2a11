/*
 * Supplies ClimateResources from Koin's root scope through a zero-argument function.
 */
package com.gardatix.phoenix.climate.ui

import android.content.ComponentCallbacks
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectClimateResources(private val thisInject: ComponentCallbacks,
                                      private val qualifier: Qualifier?,
                                      private val parameters: ParametersDefinition?) : Function0<ClimateResources?> {
    /**
     * Each call repeats the lookup through the component's Koin instance, passing the qualifier
     * and parameters unchanged; nothing is cached here.
     */
    override fun invoke(): ClimateResources? = thisInject.getKoin().rootScope.get(qualifier, parameters)
}
