/*
 * Registers the wrapper's dependency graph as Koin singletons on a module handed in by the caller.
 * Two parallel connection stacks are wired under string qualifiers, one named with a "Pyng" prefix
 * and one with "Media". Each stack has its own PyngConnectionController and its own commands
 * scheduler, built from a command factory, token bucket, issued-commands tracker, rpc receiver,
 * and response and event dispatchers that it looks up by matching names. Among the RPC objects,
 * all except the two media-rooms variants talk over the Pyng controller. A definition's lambda
 * runs only when that definition is resolved, so forward references work regardless of declaration
 * order, but every qualifier string must match its lookup exactly.
 */
package com.gardatix.phoenix.crestronwrapper.di

import android.app.Application
import android.content.Context
import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcherImpl
import com.gardatix.phoenix.crestronwrapper.actors.PyngAuthenticationFailedPublisher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactoryImpl
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcherImpl
import com.gardatix.phoenix.crestronwrapper.actors.RpcCommandFormatter
import com.gardatix.phoenix.crestronwrapper.actors.RpcCommandFormatterImpl
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiverImpl
import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcherImpl
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProviderImpl
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcObjectProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcObjectProviderImpl
import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLogger
import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLoggerImpl
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsSchedulerImpl
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucket
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucketImpl
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTracker
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTrackerImpl
import com.gardatix.phoenix.crestronwrapper.pyngconnection.MediaConnectionManagerAdapter
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerAdapter
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCamerasImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCamerasImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimateImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevicesImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevicesImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.mock.IRpcCustomDevicesMock
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoorsImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplFour
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStoreImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStoreImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplThree
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLights
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLightsImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactoryImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManagerImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManagerImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManagerImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMediaImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSourcesImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSourcesSixImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.IRpcMediaRoomsImplThree
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRoomsImplFour
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.IRpcMediaImplSix
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresetsImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpa
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpaImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyngImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObject
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObjectImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActionsImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenesImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenesImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystemsImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystemsImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShadesImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShadesImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystemImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.VoiceControlRegistration
import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.VoiceControlRegistrationImpl
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSourceImpl
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToMediaPyng
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.DisconnectCloudRelay
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import com.gardatix.phoenix.crestronwrapper.usecase.QueryTouchpanelProperties
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectOnAppforeground
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromMediaPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectOnAppBackground
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implements the function type (Module) -> Unit, so the object can be called like a function on a
 * Module; the call only adds definitions to that module and returns nothing.
 */
internal object GardatixWrapperModuleConfig : (Module) -> Unit {
    /**
     * Run this once per Koin setup: a second run would add the same type and qualifier pairs
     * again, which Koin either overrides or rejects depending on its override setting.
     */
    override fun invoke(module: Module) {
        // One Gson instance and, below, one Moshi instance are shared by every definition that
        // resolves either type without a qualifier.
        module.single { Gson() }
        module.single { Moshi.Builder().build() }

        // The use cases are unqualified, so each is found by its own class type. Each single get()
        // is filled from the unqualified definition that matches that constructor's parameter
        // type.
        module.single { QueryPyngAuthenticationFailedEvents(get()) }
        module.single { ConnectToPyng(get()) }
        module.single { ReconnectOnAppforeground(get()) }
        module.single { SafeDisconnectOnAppBackground(get()) }
        module.single { SafeDisconnectFromPyng(get()) }
        module.single { ReconnectToPyng(get()) }
        module.single { DisconnectCloudRelay(get()) }
        // The same class is registered twice under different qualifiers. The qualifier decides
        // whether the instance is given the Pyng controller or the Media controller, so callers
        // must ask for "Pyng ready with delay" or "Media ready with delay" by name.
        module.single(named("Pyng ready with delay")) { QueryIsPyngReadyWithDelay(get<Context>(), get(named("Pyng connection controller"))) }
        module.single(named("Media ready with delay")) { QueryIsPyngReadyWithDelay(get<Context>(), get(named("Media connection controller"))) }

        // Only this house variant also receives Android Resources, read from the resolved Context
        // when the singleton is first built.
        module.single(named("IRPCHouseOne")) {
            IRpcHouseImplOne(
                get(named("Pyng connection controller")),
                get<Context>().resources,
                get()
            )
        }

        // Numbered variants of one feature (house, cameras, image store, interrupts, security,
        // shades, scenes) exist side by side as separate singletons. They are bound only under
        // their names, so a caller must request one by its exact qualifier string; an unqualified
        // lookup of the class finds none of them.
        module.single(named("IRPCHouseTwo")) { IRpcHouseImplTwo(get(named("Pyng connection controller")), get()) }
        module.single(named("IRPCHouseFour")) { IRpcHouseImplFour(get(named("Pyng connection controller"))) }

        module.single(named("IRPCCamerasOne")) { IRpcCamerasImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRPCCamerasTwo")) { IRpcCamerasImplTwo(get(named("Pyng connection controller"))) }
        module.single(named("IRPCImageStoreOne")) { IRpcImageStoreImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRPCImageStoreTwo")) { IRpcImageStoreImplTwo(get(named("Pyng connection controller"))) }
        module.single(named("IRPCInterruptsOne")) { IRpcInterruptsImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRPCInterruptsTwo")) { IRpcInterruptsImplTwo(get(named("Pyng connection controller"))) }
        module.single(named("IRPCInterruptsThree")) { IRpcInterruptsImplThree(get(named("Pyng connection controller"))) }
        // The cast sets the bound type. Without "as IRpcLights" the single would be registered
        // only as IRpcLightsImpl, and an unqualified get<IRpcLights>() would find nothing. The
        // same holds for the doors, climate, quick-actions, media-presets and other cast
        // definitions below.
        module.single { IRpcLightsImpl(get(named("Pyng connection controller"))) as IRpcLights }
        module.single { IRpcDoorsImpl(get(named("Pyng connection controller"))) as IRpcDoors }
        module.single(named("IRPCSecurityOne")) { IRpcSecuritySystemsImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRPCSecurityTwo")) { IRpcSecuritySystemsImplTwo(get(named("Pyng connection controller"))) }
        module.single(named("IRPCShadesOne")) { IRpcShadesImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRPCShadesTwo")) { IRpcShadesImplTwo(get(named("Pyng connection controller"))) }
        module.single { IRpcClimateImpl(get(named("Pyng connection controller"))) as IRpcClimate }
        module.single(named("IRpcScenesOne")) { IRpcScenesImplOne(get(named("Pyng connection controller"))) }
        module.single(named("IRpcScenesTwo")) { IRpcScenesImplTwo(get(named("Pyng connection controller"))) }
        module.single { IRpcQuickActionsImpl(get(named("Pyng connection controller"))) as IRpcQuickActions }
        module.single { IRpcMediaPresetsImpl(get(named("Pyng connection controller"))) as IRpcMediaPresets }

        // These three smart-object managers are unqualified and bound to their interfaces, so each
        // interface has exactly one instance here, and all three use the Pyng controller.
        module.single { IMediaSmartObjectRoomManagerImpl(get(named("Pyng connection controller"))) as IMediaSmartObjectRoomManager }
        module.single { IMediaSmartObjectGroupManagerImpl(get(named("Pyng connection controller"))) as IMediaSmartObjectGroupManager }
        module.single { IMediaSmartObjectSourceManagerImpl(get(named("Pyng connection controller"))) as IMediaSmartObjectSourceManager }

        // The qualifier strings are the lookup keys and do not follow the class names.
        // "IRpcMediaFiveImpl" yields an IRpcMediaImplSix, and "IRpcMediaSourcesFiveImpl" yields an
        // IRpcMediaSourcesSixImpl.
        module.single(named("IRpcMediaImpl")) { IRpcMediaImpl(get(named("Pyng connection controller"))) }
        module.single(named("IRpcMediaFiveImpl")) { IRpcMediaImplSix(get(named("Pyng connection controller"))) }
        module.single(named("IRpcMediaSourcesImpl")) { IRpcMediaSourcesImpl(get(named("Pyng connection controller"))) }
        module.single(named("IRpcMediaSourcesFiveImpl")) { IRpcMediaSourcesSixImpl(get(named("Pyng connection controller"))) }

        // Pool/spa, system, service smart object and voice-control registration are each bound
        // unqualified under their interface, one instance apiece, all on the Pyng controller.
        module.single { IRpcPoolSpaImpl(get(named("Pyng connection controller"))) as IRpcPoolSpa }
        module.single { IRpcSystemImpl(get(named("Pyng connection controller"))) as IRpcSystem }
        module.single { PyngServiceSmartObjectImpl(get(named("Pyng connection controller"))) as PyngServiceSmartObject }
        module.single { VoiceControlRegistrationImpl(get(named("Pyng connection controller"))) as VoiceControlRegistration }

        // The real and mock custom-devices objects are both bound as IRpcCustomDevices under
        // different names, so there is no unqualified IRpcCustomDevices; the qualifier picks which
        // one a caller receives. The ImplTwo entry has no cast and is bound only under its own
        // class.
        module.single(named("IRpcCustomDevicesImpl")) { IRpcCustomDevicesImpl(get(named("Pyng connection controller"))) as IRpcCustomDevices }
        module.single(named("IRpcCustomDevicesImplTwo")) { IRpcCustomDevicesImplTwo(get(named("Pyng connection controller"))) }
        module.single(named("IRpcCustomDevicesMock")) { IRpcCustomDevicesMock(get(named("Pyng connection controller"))) as IRpcCustomDevices }
        module.single { IRpcPyngImpl(get(named("Pyng connection controller"))) as IRpcPyng }

        // This media-rooms variant and the next one are built on the Media connection controller,
        // so they share that controller instance with the Media scheduler and Media token bucket
        // rather than with the Pyng stack.
        module.single(named("IRPCMediaRoomsThree")) {
            IRpcMediaRoomsImplThree(
                get(
                    named(
                        "Media connection controller"
                    )
                )
            ) as IRpcMediaRooms
        }
        // Both versions are bound as IRpcMediaRooms under different names. A lookup must name
        // "IRPCMediaRoomsThree" or "IRPCMediaRoomsFour", because no unqualified IRpcMediaRooms
        // exists.
        module.single(named("IRPCMediaRoomsFour")) {
            IRpcMediaRoomsImplFour(
                get(
                    named(
                        "Media connection controller"
                    )
                )
            ) as IRpcMediaRooms
        }

        // The broadcaster, name resolver, FacadeManager and CommandIdGenerator are unqualified
        // singletons. Whichever stack resolves one of them by type gets the same single instance.
        module.single { CmngUdpBroadcaster(get()) }
        module.single { GardatixNameResolver(get()) }
        module.single { FacadeManager() }
        module.single { CommandIdGenerator() }
        // The formatter is bound as RpcCommandFormatter, so lookups by that interface receive this
        // one instance.
        module.single {
            RpcCommandFormatterImpl(
                get()
            ) as RpcCommandFormatter
        }
        // The logger's two dependencies are resolved by constructor parameter type from
        // unqualified definitions.
        module.single { CommandsLoggerImpl(get(), get()) as CommandsLogger }
        // This instance is the root of the Pyng stack. It is shared by every Pyng-side RPC object
        // above and by the Pyng token bucket, scheduler and connection manager. The Media
        // controller is a separate instance, even though both are built from the same Context.
        module.single(named("Pyng connection controller")) { PyngConnectionController(get<Context>()) }
        // Resolving this scheduler first builds, by their "Pyng ..." names, the factory, token
        // bucket, tracker, receiver and both dispatchers. Later lookups of any of them return
        // those same objects. A renamed qualifier without a matching definition fails only at
        // runtime, when this lambda first runs.
        module.single(named("Pyng commands scheduler")) {
            PyngCommandsSchedulerImpl(
                get(
                    named(
                        "Pyng connection controller"
                    )
                ),
                get(named("Pyng command factory")),
                get(named("Pyng token bucket")),
                get(named("Pyng issued commands tracker")),
                get(named("Pyng rpc receiver")),
                get(named("Pyng response dispatcher")),
                get(named("Pyng event dispatcher"))
            ) as PyngCommandsScheduler
        }
        // The factory's two dependencies are unqualified, so the Pyng and Media factories receive
        // the same instances of them.
        module.single(named("Pyng command factory")) {
            PyngCommandFactoryImpl(
                get(),
                get()
            ) as PyngCommandFactory
        }
        // The token bucket is given the same controller instance that the Pyng scheduler receives,
        // which ties both to one connection.
        module.single(named("Pyng token bucket")) {
            PyngCommandsTokenBucketImpl(
                get<Context>(),
                get(named("Pyng connection controller"))
            ) as PyngCommandsTokenBucket
        }
        // The tracker, receiver and both dispatchers each take one unqualified dependency, which
        // their Media counterparts share.
        module.single(named("Pyng issued commands tracker")) {
            IssuedPyngCommandsTrackerImpl(
                get()
            ) as IssuedPyngCommandsTracker
        }
        module.single(named("Pyng rpc receiver")) {
            RpcReceiverImpl(
                get()
            ) as RpcReceiver
        }
        // The commands scheduler also serves as the ready publisher
        module.single<PyngReadyPublisher>(named("Pyng ready publisher")) {
            // Because this calls get instead of constructing an object, the alias returns the
            // existing scheduler singleton, so readiness comes from the same instance that
            // schedules commands. It compiles only because PyngCommandsScheduler is a subtype of
            // PyngReadyPublisher.
            get<PyngCommandsScheduler>(named("Pyng commands scheduler"))
        }
        module.single(named("Pyng response dispatcher")) {
            ResponseDispatcherImpl(
                get()
            ) as ResponseDispatcher
        }
        module.single(named("Pyng event dispatcher")) {
            EventDispatcherImpl(
                get()
            ) as EventDispatcher
        }
        // The rpc receiver also publishes authentication failures
        module.single<PyngAuthenticationFailedPublisher> {
            // The alias is unqualified and points only at the Pyng receiver, which must be a
            // subtype of PyngAuthenticationFailedPublisher. The Media receiver has no such
            // binding, so an unqualified lookup of this interface always reaches the Pyng stack.
            get<RpcReceiver>(named("Pyng rpc receiver"))
        }
        // The adapter is unqualified, and its single dependency is resolved by type.
        module.single { PyngConnectionManagerAdapter(get()) }
        // This manager has no cast, so it is bound as PyngConnectionManagerImpl under its name,
        // while the Media manager below is bound as PyngConnectionManager. A lookup must use the
        // matching type together with the qualifier for each one.
        module.single(named("Pyng connection manager")) {
            PyngConnectionManagerImpl(
                get(named("Pyng connection controller")),
                get(),
                get(),
                get()
            )
        }

        // The Media stack mirrors the Pyng stack definition for definition, with every qualifier
        // switched to the "Media" prefix. It creates a second controller instance from the same
        // Context.
        module.single(named("Media connection controller")) { PyngConnectionController(get<Context>()) }
        // Keep every name in this list Media-prefixed. Putting a "Pyng" name here would make both
        // schedulers share that part and its state.
        module.single(named("Media commands scheduler")) {
            PyngCommandsSchedulerImpl(
                get(
                    named(
                        "Media connection controller"
                    )
                ),
                get(named("Media command factory")),
                get(named("Media token bucket")),
                get(named("Media issued commands tracker")),
                get(named("Media rpc receiver")),
                get(named("Media response dispatcher")),
                get(named("Media event dispatcher"))
            ) as PyngCommandsScheduler
        }
        module.single(named("Media command factory")) {
            PyngCommandFactoryImpl(
                get(),
                get()
            ) as PyngCommandFactory
        }
        // The Media token bucket is tied to the Media controller, so it shares nothing with the
        // Pyng bucket except whatever the Context provides.
        module.single(named("Media token bucket")) {
            PyngCommandsTokenBucketImpl(
                get<Context>(),
                get(named("Media connection controller"))
            ) as PyngCommandsTokenBucket
        }
        module.single(named("Media issued commands tracker")) {
            IssuedPyngCommandsTrackerImpl(
                get()
            ) as IssuedPyngCommandsTracker
        }
        module.single(named("Media rpc receiver")) {
            RpcReceiverImpl(
                get()
            ) as RpcReceiver
        }
        // The same aliasing as the Pyng ready publisher applies: this returns the Media scheduler
        // singleton rather than a new object, and it is reachable only by the "Media ready
        // publisher" name.
        module.single<PyngReadyPublisher>(named("Media ready publisher")) {
            get<PyngCommandsScheduler>(named("Media commands scheduler"))
        }
        module.single(named("Media response dispatcher")) {
            ResponseDispatcherImpl(
                get()
            ) as ResponseDispatcher
        }
        module.single(named("Media event dispatcher")) {
            EventDispatcherImpl(
                get()
            ) as EventDispatcher
        }
        // This adapter is unqualified and distinct by type from PyngConnectionManagerAdapter, so
        // both can coexist without names.
        module.single { MediaConnectionManagerAdapter(get()) }
        // The cast binds this manager under the PyngConnectionManager interface with the "Media
        // connection manager" name, and it is built on the Media controller.
        module.single(named("Media connection manager")) {
            PyngConnectionManagerImpl(
                get(named("Media connection controller")),
                get(),
                get(),
                get()
            ) as PyngConnectionManager
        }
        // The touchpanel dispatcher is bound under its interface. The touchpanel and video facades
        // that follow are each built from the resolved Context.
        module.single { TouchpanelEventDispatcherImpl(get()) as TouchpanelEventDispatcher }
        module.single { UIToTouchpanel(get<Context>()) }
        // The cast requires the resolved Context to be an Application instance. Any other Context
        // makes this definition throw ClassCastException when it is first resolved.
        module.single { QueryTouchpanelProperties(get<Context>() as Application) }
        module.single { UIToVideo(get<Context>()) }
        // The media player factory is bound as MediaPlayerFactory and built from the resolved
        // Context.
        module.single { MediaPlayerFactoryImpl(get<Context>()) as MediaPlayerFactory }

        // These two media use cases take no constructor arguments, whereas ConnectToPyng and
        // SafeDisconnectFromPyng each receive one resolved dependency.
        module.single { ConnectToMediaPyng() }
        module.single { SafeDisconnectFromMediaPyng() }

        // SystemServicesSource and DeviceInformation each take one dependency, resolved by its
        // constructor parameter type.
        module.single { SystemServicesSourceImpl(get()) as SystemServicesSource }
        module.single { DeviceInformation(get()) }

        // Both providers are bound under their interfaces. RpcObjectProviderImpl's two get() calls
        // are filled by whichever unqualified singletons match its constructor parameter types.
        module.single { ApiVersionProviderImpl(get()) as ApiVersionProvider }
        module.single { RpcObjectProviderImpl(get(), get()) as RpcObjectProvider }
    }
}
