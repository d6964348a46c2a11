/*
 * Supplies CommonTranslations from Koin's root scope through a zero-argument function.
 */
package com.gardatix.phoenix.climate.ui

import android.content.ComponentCallbacks
import com.gardatix.phoenix.translations.CommonTranslations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectCommonTranslations(private val thisInject: ComponentCallbacks,
                                        private val qualifier: Qualifier?,
                                        private val parameters: ParametersDefinition?) : Function0<CommonTranslations?> {
    /**
     * A null qualifier selects the type's unqualified definition, and the lookup is repeated on
     * each call rather than stored.
     */
    override fun invoke(): CommonTranslations? = thisInject.getKoin().rootScope.get(qualifier, parameters)
}
