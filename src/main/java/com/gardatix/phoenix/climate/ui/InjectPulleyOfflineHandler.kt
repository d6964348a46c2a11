/*
 * Supplies a PulleyOfflineHandler from Koin's root scope through a zero-argument function.
 */
package com.gardatix.phoenix.climate.ui

import android.content.ComponentCallbacks
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectPulleyOfflineHandler(private val thisInject: ComponentCallbacks,
                                          private val qualifier: Qualifier?,
                                          private val parameters: ParametersDefinition?) : Function0<PulleyOfflineHandler?> {
    /**
     * Resolution happens only when this is invoked, so the component's Koin instance must be
     * available by then; the qualifier and parameters pass through as given.
     */
    override fun invoke(): PulleyOfflineHandler? = thisInject.getKoin().rootScope.get(qualifier, parameters)
}
