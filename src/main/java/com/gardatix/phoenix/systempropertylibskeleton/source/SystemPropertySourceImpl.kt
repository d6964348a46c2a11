/*
 * Turns signal-transport traffic into one RxJava stream of SystemProperty per signal name, and
 * passes writes back to the transport. On construction it registers itself as the listener for
 * every name in the creator map, seeds the processors with current values read according to each
 * signal's type, and pulses the WiFi-list trigger. After that, each transport callback turns the
 * raw value into a SystemProperty through the creator for that name and pushes it to the matching
 * processor, which systemProperties hands out. The two maps share signal names as keys, and a name
 * emits only when it is present in both.
 */
package com.gardatix.phoenix.systempropertylibskeleton.source

import com.gardatix.cresstoreredis.CresStoreException
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalListener
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.signal_transport.UnsetPropertyException

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor

import timber.log.Timber

/**
 * The creator map decides which names are registered, and the processor map decides which names
 * have a stream. A creator receives the raw value typed as Any: a Boolean, Int or String depending
 * on the signal, so it must accept that runtime type. Listener callbacks not overridden here fall
 * through to EmptySignalListener.
 */
class SystemPropertySourceImpl(
        private val systemPropertySignalNameToObjectMap: Map<String, (Any) -> SystemProperty>,
        private val signalTransport: SignalTransportInterface,
        private val systemPropertySignalNameToProcessorMap: Map<String, FlowableProcessor<SystemProperty>>
) : SystemPropertySource, SignalListenerInterface by EmptySignalListener() {

    //
    //  Constructor and Initialization
    //

    init {
        // The keys are copied into a mutable list so that a name can be dropped from the initial
        // reads without touching the map itself.
        val signalNames = systemPropertySignalNameToObjectMap.keys.toMutableList()

        // The listener is this object, so changes arrive through the handle*SignalChange overrides
        // below.
        signalTransport.registerSignalListener(signalNames, this)
        Timber.i("Registered for system property signals: $signalNames")

        // WIFI_SSID_COUNT stays registered for changes, but no initial value is fetched for it.
        signalNames.remove("WIFI_SSID_COUNT")

        // Every name passed here is a key of the creator map, so the creator lookups inside
        // getInitialValue always succeed for these calls. Names that lack a processor are skipped
        // there.
        for (signalName in signalNames) {
            getInitialValue(signalName)
        }

        // Trigger a refresh of the WiFi list.
        signalTransport.pulseSignal(SystemProperty.TriggerWiFiList().signalName)
    }

    //
    //  Private Functions
    //

    @Suppress("CascadeIf")
    private fun getInitialValue(signalName: String) {

        // Only signals that have a processor get an initial value
        systemPropertySignalNameToProcessorMap[signalName]?.let { processor ->

            // Read the current value according to the signal's type
            val signalType = signalTransport.getSignalInfo(signalName).signalType

            // Signal types that match no branch read nothing and emit nothing.
            when (signalType) {

                "analog" -> {
                    // An unset analog signal still emits, using DEFAULT_VALUE_FOR_INTEGER_SIGNAL.
                    // An unset BATTERY_LEVEL, for example, reaches subscribers as a property built
                    // from 0.
                    @Suppress("USELESS_CAST")
                    val initialValue = try {
                        signalTransport.getIntegerSignal(signalName)
                    } catch (e: UnsetPropertyException) {
                        DEFAULT_VALUE_FOR_INTEGER_SIGNAL
                    }

                    // Let's go ahead and create the system property object corresponding to the initial value
                    systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
                        @Suppress("DEPRECATION")
                        Timber.i("SystemPropertySourceImpl:getInitialValue $signalName=$initialValue")
                        // Whether a subscriber that arrives later still sees this seed depends on
                        // the kind of processor supplied in the constructor map.
                        processor.onNext(
                                systemPropertyCreator.invoke(initialValue)
                        )
                    }

                }

                "serial" -> {
                    // An unset serial signal falls back to DEFAULT_VALUE_FOR_STRING_SIGNAL instead
                    // of skipping the emission.
                    val initialValue = try {
                        signalTransport.getStringSignal(signalName)
                    } catch (e: UnsetPropertyException) {
                        DEFAULT_VALUE_FOR_STRING_SIGNAL
                    }

                    // Let's go ahead and create the system property object corresponding to the initial value
                    systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
                        @Suppress("DEPRECATION")
                        Timber.i("SystemPropertySourceImpl:getInitialValue $signalName=$initialValue")
                        processor.onNext(
                                systemPropertyCreator.invoke(initialValue)
                        )
                    }
                }

                "cresstore" -> {
                    // Of the cresstore signals, only FIRMWARE_VERSION is read at startup. Any
                    // other cresstore signal first emits when handleCresstoreSignalChange fires.
                    when (signalName) {
                        "FIRMWARE_VERSION" -> {
                            val initialValue = try {
                                signalTransport.getCresStoreSignal(signalName)
                            } catch (e: UnsetPropertyException) {
                                // This return leaves getInitialValue entirely, so an unset
                                // FIRMWARE_VERSION emits nothing, unlike the analog, serial and
                                // digital branches, which substitute defaults.
                                return
                            }
                            // Let's go ahead and create the system property object corresponding to the initial value
                            systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
                                @Suppress("DEPRECATION")
                                Timber.i("SystemPropertySourceImpl:getInitialValue $signalName=$initialValue")
                                processor.onNext(
                                        systemPropertyCreator.invoke(initialValue)
                                )
                            }
                        }
                        else -> Unit
                    }
                }

                "digital" -> {
                    // An unset digital signal falls back to DEFAULT_VALUE_FOR_BOOLEAN_SIGNAL.
                    val initialValue = try {
                        signalTransport.getBooleanSignal(signalName)
                    } catch (e: UnsetPropertyException) {
                        DEFAULT_VALUE_FOR_BOOLEAN_SIGNAL
                    }

                    // Let's go ahead and create the system property object corresponding to the initial value
                    systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
                        @Suppress("DEPRECATION")
                        Timber.i("SystemPropertySourceImpl:getInitialValue $signalName=$initialValue")
                        processor.onNext(
                                systemPropertyCreator.invoke(initialValue)
                        )
                    }
                }

                "so_analog" -> {
                    // This branch reads the value the same way as "analog", but the two differ
                    // when the signal is unset.
                    @Suppress("USELESS_CAST")
                    val initialValue = try {
                        signalTransport.getIntegerSignal(signalName)
                    } catch (e: UnsetPropertyException) {
                        // For an unset so_analog signal there is no default: the method returns
                        // and the stream stays empty until a change arrives.
                        return
                    }

                    // Let's go ahead and create the system property object corresponding to the initial value
                    systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
                        @Suppress("DEPRECATION")
                        Timber.i("SystemPropertySourceImpl:getInitialValue $signalName=$initialValue")
                        processor.onNext(
                                systemPropertyCreator.invoke(initialValue)
                        )
                    }

                }

                else -> {}

            }

        }
    }

    //
    //  SystemPropertySource Interface Implementation
    //


    override fun systemProperties(systemPropertySignalName: String): Flowable<SystemProperty> {

        // Every call for the same name returns the same processor instance, so all consumers share
        // a single stream fed by init and the change handlers.
        systemPropertySignalNameToProcessorMap[systemPropertySignalName]?.let { processor ->
            return processor  // Let's return the processor as a flowable
        }

        // A name missing from the processor map fails immediately here rather than yielding an
        // empty Flowable.
        throw IllegalStateException("No processor for the Signal Name!")
    }

    override fun pulseSystemProperty(systemProperty: SystemProperty) {

        Timber.v("pulseSystemProperty($systemProperty)")

        // Only the signal name is used for a pulse; any value carried in systemProperty is
        // ignored.
        signalTransport.pulseSignal(systemProperty.signalName)

    }

    override fun setSystemPropertyValue(systemProperty: SystemProperty) {

        Timber.v("setSystemPropertyValue($systemProperty)")

        // The smart cast picks the matching sendSignal overload. Any other runtime type, such as a
        // Long or Double, is logged at debug and never sent.
        when (val propertyValue = systemProperty.value) {
            // Each property value type needs to be handled differently, so the "sendSignal" below is an overloaded
            // function
            is Boolean -> signalTransport.sendSignal(
                    systemProperty.signalName,
                    propertyValue
            )
            is Int -> signalTransport.sendSignal(
                    systemProperty.signalName,
                    propertyValue
            )
            is String -> signalTransport.sendSignal(
                    systemProperty.signalName,
                    propertyValue
            )
            else -> Timber.d("Unknown SystemProperty value type!")
        }

    }

    @Throws(CresStoreException::class)
    override fun getCrestoreSystemPropertyValue(systemProperty: SystemProperty): String {

        Timber.v("getCrestoreSystemPropertyValue($systemProperty)")

        // Any exception thrown by the transport propagates to the caller unchanged. Nothing here
        // is cached or routed through the processors.
        return signalTransport.getCresStoreSignal(systemProperty.signalName)

    }

    //
    //  Signal Transport Interface Implementation
    //

    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {

        // This only chooses the log level: these two names log at debug and all others at info.
        // The emission below is the same for every name.
        when (signalName) {
            "BATTERY_IS_CHARGING" -> Timber.d("SystemPropertySourceImpl::handleBooleanSignalChange($signalName, $signalValue)")
            "SYSTEM_BACKLIGHT_OFF" -> Timber.d("SystemPropertySourceImpl::handleBooleanSignalChange($signalName, $signalValue)")
            else -> Timber.i("SystemPropertySourceImpl:handleBooleanSignalChange($signalName, $signalValue)")
        }

        // Let's go ahead and create the system property object corresponding to the new value
        systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
            systemPropertySignalNameToProcessorMap[signalName]?.let { processor ->
                processor.onNext(
                        systemPropertyCreator.invoke(signalValue)
                )
            }
        }
    }

    /**
     * The Int reaches the creator boxed as Any. A name that is missing from either map is logged
     * but produces no emission.
     */
    override fun handleIntegerSignalChange(signalName: String, signalValue: Int) {

        // Only BATTERY_LEVEL logs at debug; every other name logs at info.
        when (signalName) {
            "BATTERY_LEVEL" -> Timber.d("SystemPropertySourceImpl::handleIntegerSignalChange($signalName, $signalValue)")
            else -> Timber.i("SystemPropertySourceImpl:handleIntegerSignalChange($signalName, $signalValue)")
        }

        // Let's go ahead and create the system property object corresponding to the new value
        systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
            systemPropertySignalNameToProcessorMap[signalName]?.let { processor ->
                processor.onNext(
                        systemPropertyCreator.invoke(signalValue)
                )
            }
        }
    }

    /**
     * Serial changes follow the same path as the boolean and integer handlers: a creator and
     * processor lookup by name, then onNext.
     */
    override fun handleStringSignalChange(signalName: String, signalValue: String) {

        @Suppress("DEPRECATION")
        Timber.i("SystemPropertySourceImpl:handleStringSignalChange($signalName, $signalValue)")

        // Let's go ahead and create the system property object corresponding to the new value
        systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
            systemPropertySignalNameToProcessorMap[signalName]?.let { processor ->
                processor.onNext(
                        systemPropertyCreator.invoke(signalValue)
                )
            }
        }
    }

    /**
     * Unlike the startup read, which handles only FIRMWARE_VERSION, this handler emits for every
     * cresstore name that has both a creator and a processor.
     */
    override fun handleCresstoreSignalChange(signalName: String, signalValue: String) {
        @Suppress("DEPRECATION")
        Timber.i("SystemPropertySourceImpl:handleCresstoreSignalChange($signalName, $signalValue)")

        // Let's go ahead and create the system property object corresponding to the new value
        systemPropertySignalNameToObjectMap[signalName]?.let { systemPropertyCreator ->
            systemPropertySignalNameToProcessorMap[signalName]?.let { processor ->
                processor.onNext(
                        systemPropertyCreator.invoke(signalValue)
                )
            }
        }
    }
}
