/*
 * Turns the custom-devices RPC service into reactive streams of devices, device states and device
 * definitions, and forwards set-value and command calls to it. Events pushed by the service reach
 * consumers that are registered with the event dispatcher during construction. Those consumers
 * feed PublishProcessors, whose serialized outputs are exposed as public fields or folded into the
 * flows. Each of the four cached flows merges an empty value on data-source invalidation with a
 * flow built through the API-version provider, then drops repeats and is shared. Definitions are
 * combined with the latest property-definition update before they are handed out, and each
 * command's RPC result is checked through a Completable.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceDefinitionChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DevicePropertyDefinitionChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinition
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.exceptions.InvalidXmlException
import com.gardatix.phoenix.customdeviceslib.mapper.toDeviceProperties
import com.gardatix.phoenix.customdeviceslib.mapper.toDeviceStates
import com.gardatix.phoenix.customdeviceslib.mapper.toRPCCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceStateListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.model.DeviceList
import com.gardatix.phoenix.customdeviceslib.model.DevicePropertyList
import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.customdeviceslib.parser.CustomDeviceParserProvider
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

/**
 * All wiring happens in the constructor, and the flow factories receive both this instance and
 * pyngReadyPublisher.
 */
class CustomDevicesSourceImpl(
        private val apiVersionProvider: ApiVersionProvider,
        dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher,
        pyngReadyPublisher: PyngReadyPublisher,
        private val customDeviceParserProvider: CustomDeviceParserProvider
) : CustomDevicesSource {

    /**
     * The public state-event stream has two feeders: pushed state changes arrive as
     * AddedOrUpdated, and device removals arrive as Removed via publishStateChangedIfRemoved.
     */
    private val deviceStateChangedEventPublisher: PublishProcessor<CustomDeviceStateListObjectChangedEvent<DeviceState>> = PublishProcessor.create()
    /**
     * serialize() lets onNext be called from several threads while subscribers still receive
     * events one at a time. A PublishProcessor keeps nothing, so events published before a
     * subscriber attaches are lost to it.
     */
    val deviceStateChangedEvent: Flowable<CustomDeviceStateListObjectChangedEvent<DeviceState>> = deviceStateChangedEventPublisher.serialize()
    private val deviceListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<Device>> = PublishProcessor.create()
    val deviceListChangedEvent = deviceListChangedEventPublisher.serialize()

    private val deviceDefinitionChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<DeviceDefinition>> = PublishProcessor.create()
    val deviceDefinitionChangedEvent = deviceDefinitionChangedEventPublisher.serialize()

    /**
     * Fed only by consumeDevicePropertyChangedEvent, and kept private because it is consumed
     * solely by the deviceDefinitionsProperties flow.
     */
    private val deviceDefinitionPropertyChangedEventPublisher: PublishProcessor<DevicePropertyList> = PublishProcessor.create()
    private val deviceDefinitionPropertyChangedEvent = deviceDefinitionPropertyChangedEventPublisher.serialize()

    private val devices: Flowable<DeviceList>
    private val deviceStates: Flowable<DeviceStateList>
    private val deviceDefinitions: Flowable<DeviceDefinitionList>
    private val deviceDefinitionsProperties: Flowable<DevicePropertyList>

    /**
     * Each consumer is bound to the same event group name and a distinct event name, and it
     * decodes its arguments with the shared Moshi instance.
     */
    init {
        //register method handlers
        eventDispatcher.register(
                DeviceListChangedEventConsumer(
                        "IRpcCustomDevices.Event",
                        "DeviceListChangedEvent",
                        "IRpcCustomDevices.Event",
                        "DeviceListChangedEvent",
                        DeviceListChangedEventArgs::class.java,
                        MoshiProvider.get(),
                        deviceListChangedEventPublisher
                )
        )

        // An inline consumer is used here because state events need no extra state; it only
        // forwards the decoded arguments to consumeDeviceStatesChangedEvent.
        eventDispatcher.register(object : EventConsumer<DeviceStatesChangedEventArgs>("IRpcCustomDevices.Event", "DeviceStatesChangedEvent", DeviceStatesChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: DeviceStatesChangedEventArgs) {
                consumeDeviceStatesChangedEvent(params)
            }
        })

        // Unlike the device-list consumer, this one also receives this instance along with its
        // publisher.
        eventDispatcher.register(
                DeviceDefinitionListChangedEventConsumer(
                        "IRpcCustomDevices.Event",
                        "DeviceDefinitionChangedEvent",
                        "IRpcCustomDevices.Event",
                        "DeviceDefinitionChangedEvent",
                        DeviceDefinitionChangedEventArgs::class.java,
                        MoshiProvider.get(),
                        deviceDefinitionChangedEventPublisher,
                        this
                )
        )

        eventDispatcher.register(
                DevicePropertyDefinitionChangedEventConsumer(
                        "IRpcCustomDevices.Event",
                        "DevicePropertyDefinitionChangedEvent",
                        "IRpcCustomDevices.Event",
                        "DevicePropertyDefinitionChangedEvent",
                        DevicePropertyDefinitionChangedEventArgs::class.java,
                        MoshiProvider.get(),
                        this
                )
        )

        // On invalidation, DevicesEmptyMapper turns the signal into an empty device list. Two
        // invalidations in a row then yield equal values, and distinctUntilChanged passes only the
        // first, as judged by the model's equals.
        devices = Flowable.merge(
                dataSourceInvalidator.onDataSourceInvalidated().map(DevicesEmptyMapper),
                apiVersionProvider.withRpcCustomDevices(AllDevicesFlowFactory(this, pyngReadyPublisher))
        ).distinctUntilChanged().shareReplayLatest()

        deviceStates = Flowable.merge(
                dataSourceInvalidator.onDataSourceInvalidated().map(EmptyDeviceStateListMapper),
                apiVersionProvider.withRpcCustomDevices(DeviceStatesFunction(this, pyngReadyPublisher))
        ).distinctUntilChanged().shareReplayLatest()

        deviceDefinitions = Flowable.merge(
                dataSourceInvalidator.onDataSourceInvalidated().map(EmptyDeviceDefinitionListMapper),
                apiVersionProvider.withRpcCustomDevices(DeviceDefinitionListFlowFactory(this, pyngReadyPublisher))
        ).distinctUntilChanged().shareReplayLatest()

        // This flow has no request behind it. Apart from invalidation, its only input is the
        // pushed property-change events, so it stays silent until the first such event arrives.
        deviceDefinitionsProperties = Flowable.merge(
                dataSourceInvalidator.onDataSourceInvalidated().map(EmptyDevicePropertyListMapper),
                apiVersionProvider.withRpcCustomDevices<DevicePropertyList> {
                    deviceDefinitionPropertyChangedEvent.resubscribeWhen(pyngReadyPublisher.isPyngReady())
                }
        ).distinctUntilChanged().shareReplayLatest()
    }

    /**
     * Without startWith(EMPTY), combineLatest would hold back every definition list until some
     * property change had been pushed. For example, a definitions list A emits merge(A, EMPTY) at
     * once, and a later update for device 5 emits merge(A, props5). Only the latest
     * DevicePropertyList, which covers a single device, takes part in the combination. An update
     * for another device therefore replaces it.
     */
    override fun deviceDefinitions() =
            Flowable.combineLatest(
                    deviceDefinitions,
                    deviceDefinitionsProperties.startWith(DevicePropertyList.EMPTY),
                    DeviceDefinitionPropertyMerger
            )

    override fun devices() =
            devices

    override fun deviceStates() =
            deviceStates

    /**
     * The RPC result is checked by SetDeviceStateResultAction, which Completable.fromAction runs
     * only when the returned Completable is subscribed. If the action throws, that Completable
     * terminates with the error.
     */
    override fun setValue(deviceId: Int, propertyId: String, value: String) =
            apiVersionProvider.withRpcCustomDevices { iRpcCustomDevice ->
                iRpcCustomDevice.setValue(deviceId, propertyId, value).flatMapCompletable(this@CustomDevicesSourceImpl::validateSetDeviceStateCommandResultSuccess)
            }

    override fun doCommand(deviceId: Int, command: String, properties: List<String>) =
            apiVersionProvider.withRpcCustomDevices { iRpcCustomDevice ->
                iRpcCustomDevice.doCommand(deviceId, command, properties)
                        .flatMapCompletable(this@CustomDevicesSourceImpl::validateSetDeviceStateCommandResultSuccess)
            }

    /**
     * The library trigger type is converted to its RPC form before the call. The result is checked
     * the same way as for setValue.
     */
    override fun doCommandWithPressRelease(deviceId: Int, command: String, parameters: List<String>, triggerType: CustomDeviceCommandTriggerType) =
            apiVersionProvider.withRpcCustomDevices { iRpcCustomDevice ->
                iRpcCustomDevice.doCommandWithPressRelease(deviceId, command, parameters, toRPCCommandTriggerType(triggerType))
                        .flatMapCompletable(this@CustomDevicesSourceImpl::validateSetDeviceStateCommandResultSuccess)
            }

    /**
     * Only Removed events produce a state event, with the same removed ids and revstamp, so state
     * subscribers can drop the states of removed devices. Every other event type is ignored.
     */
    fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<Device>) {
        when (event) {
            is ListObjectChangedEvent.Removed -> deviceStateChangedEventPublisher.onNext(
                    CustomDeviceStateListObjectChangedEvent.Removed(
                            event.removedIds,
                            event.revstamp
                    )
            )
            else -> Unit
        }
    }

    /**
     * A null state list is published as an empty AddedOrUpdated event, which keeps the revstamp
     * rather than being skipped.
     */
    fun consumeDeviceStatesChangedEvent(params: DeviceStatesChangedEventArgs) {
        deviceStateChangedEventPublisher.onNext(
                CustomDeviceStateListObjectChangedEvent.AddedOrUpdated(
                        toDeviceStates(params.rpcDeviceStateList.states ?: listOf()),
                        params.rpcDeviceStateList.revstamp
                )
        )
    }

    fun validateSetDeviceStateCommandResultSuccess(rpcDeviceOperationResult: RpcDeviceOperationResult): Completable {
        return Completable.fromAction(SetDeviceStateResultAction(rpcDeviceOperationResult))
    }

    /**
     * A definition is still built when its UI definition cannot be parsed, with a null raw
     * definition. That happens when no parser matches the uiDefinition or when the parser throws
     * InvalidXmlException. Any other exception propagates to the caller.
     */
    private fun toDeviceDefinition(rpcDeviceDefinition: RpcDeviceDefinition): DeviceDefinition {
        val rawCustomDeviceDefinition = try {
            val parser = customDeviceParserProvider.getParserForUIDefinition(rpcDeviceDefinition.uiDefinition)
            parser?.parse(rpcDeviceDefinition.uiDefinition)
        } catch (e: InvalidXmlException) {
            // The failure is logged as a warning, so one bad UI definition does not fail the whole
            // definition list.
            Timber.w(e)
            null
        }
        // Null properties become an empty list, while the id and translated strings are copied
        // unchanged.
        return DeviceDefinition(
                rpcDeviceDefinition.id,
                toDeviceProperties(rpcDeviceDefinition.properties ?: emptyList()),
                rawCustomDeviceDefinition,
                rpcDeviceDefinition.translatedStrings
        )
    }

    /**
     * Maps each element through toDeviceDefinition in order, so a list of n definitions yields n
     * results, including any with a null raw definition.
     */
    fun toDeviceDefinitions(rpcDeviceDefinitions: List<RpcDeviceDefinition>) =
            rpcDeviceDefinitions.map { rpcDeviceDefinition -> toDeviceDefinition(rpcDeviceDefinition) }

    /**
     * Null definitions become an empty list, while the revstamp is kept either way.
     */
    fun toDeviceDefinitionList(rpcDeviceDefinitionList: RpcDeviceDefinitionList) =
            DeviceDefinitionList(rpcDeviceDefinitionList.definitions?.map(::toDeviceDefinition) ?: listOf(), rpcDeviceDefinitionList.revstamp)

    /**
     * A null UpdatedDevicePropertyDefinitions is published as an empty property list for the
     * device, not dropped. That empty list then replaces the previous property list in
     * deviceDefinitions().
     */
    fun consumeDevicePropertyChangedEvent(param: DevicePropertyDefinitionChangedEventArgs) {
        deviceDefinitionPropertyChangedEventPublisher.onNext(
                DevicePropertyList(
                        param.deviceId,
                        toDeviceProperties(param.UpdatedDevicePropertyDefinitions ?: listOf()))
        )
    }

}
