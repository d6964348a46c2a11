package com.gardatix.phoenix.systempropertylibskeleton.source

import com.gardatix.cresstoreredis.CresStoreException
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.signal_transport.SignalListenerInterface

import io.reactivex.Flowable

/**
 * Exposes each system property signal as a Flowable and writes values or pulses back through the
 * signal transport. As a SignalListenerInterface, it also receives the change callbacks that feed
 * those Flowables.
 */
interface SystemPropertySource : SignalListenerInterface {
    /**
     * Gets the [Flowable] for the specified system property.
     *
     * @param systemPropertySignalName name of the system property signal the consumer has interest in
     *
     * @return a Flowable for the specified system property
     */

    fun systemProperties(systemPropertySignalName: String): Flowable<SystemProperty>

    /**
     * Pulses a system property signal.
     *
     * @param systemProperty the system property to be pulsed
     */
    fun pulseSystemProperty(systemProperty: SystemProperty)

    /**
     * Set the value on a system property signal.
     *
     * @param systemProperty [SystemProperty] object that contains both signalName and value to be set
     */
    fun setSystemPropertyValue(systemProperty: SystemProperty)

    /**
     * Get the string value from Crestore for key in [SystemProperty]
     *
     * @param systemProperty [SystemProperty] object that contains key for crestore
     */
    @Throws(CresStoreException::class)
    fun getCrestoreSystemPropertyValue(systemProperty: SystemProperty): String
}
