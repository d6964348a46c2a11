/*
 * Supplies ClimateTranslations from Koin's root scope through a zero-argument function.
 */
package com.gardatix.phoenix.climate.ui

import android.content.ComponentCallbacks
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectClimateTranslations(private val thisInject: ComponentCallbacks,
                                         private val qualifier: Qualifier?,
                                         private val parameters: ParametersDefinition?) : Function0<ClimateTranslations?> {
    /**
     * The lookup goes to the root scope rather than a fragment scope, and it is redone on every
     * invoke with the stored qualifier and parameters.
     */
    override fun invoke(): ClimateTranslations? = thisInject.getKoin().rootScope.get(qualifier, parameters)
}
