/*
 * Builds one Koin module that registers every singleton of the wrapper. It creates a Gson instance
 * and two readiness queries. It also holds a set of versioned RPC objects and two parallel
 * connection stacks, Pyng and Media, that use the same types and are told apart only by string
 * qualifiers. Consumers resolve an object with get plus named(constant). A lookup therefore
 * succeeds only when both the requested type and the qualifier string match a registration here.
 * Koin singles are built lazily on first lookup and then reused, so any object that several others
 * depend on is shared between them.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngAuthenticationFailedPublisher
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.RpcCommandFormatter
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcObjectProvider
import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLogger
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsScheduler
import com.gardatix.phoenix.crestronwrapper.command.scheduler.PyngCommandsTokenBucket
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTracker
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.IMediaSmartObjectGroupManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.IMediaSmartObjectRoomManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.IMediaSmartObjectSourceManager
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObject
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLights
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpa
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.VoiceControlRegistration
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCamerasImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCamerasImplTwo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplFour
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouseImplTwo
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val GARDATIX_CIP_PORT = 41794
/**
 * These strings are the registry keys for the Pyng and Media stacks. Each Pyng and Media pair must
 * hold different text: two singles with the same type and the same qualifier would collide instead
 * of giving two stacks.
 */
const val PYNG_CONNECTION_MANAGER = "Pyng connection manager"
const val MEDIA_CONNECTION_MANAGER = "Media connection manager"
const val PYNG_CONNECTION_CONTROLLER = "Pyng connection controller"
const val MEDIA_CONNECTION_CONTROLLER = "Media connection controller"
const val PYNG_RESPONSE_DISPATCHER = "Pyng response dispatcher"
const val MEDIA_RESPONSE_DISPATCHER = "Media response dispatcher"

const val DEVICE_TYPE = "DEVICE_TYPE"
const val PYNG_RPC_RECEIVER = "Pyng rpc receiver"
const val MEDIA_RPC_RECEIVER = "Media rpc receiver"
const val PYNG_EVENT_DISPATCHER = "Pyng event dispatcher"
const val MEDIA_EVENT_DISPATCHER = "Media event dispatcher"

const val PYNG_READY_PUBLISHER = "Pyng ready publisher"
const val MEDIA_READY_PUBLISHER = "Media ready publisher"
const val PYNG_READY_WITH_DELAY = "Pyng ready with delay"
const val MEDIA_READY_WITH_DELAY = "Media ready with delay"

const val PYNG_ISSUED_COMMANDS_TRACKER = "Pyng issued commands tracker"
const val MEDIA_ISSUED_COMMANDS_TRACKER = "Media issued commands tracker"
const val PYNG_COMMANDS_TOKEN_BUCKET = "Pyng token bucket"
const val MEDIA_COMMANDS_TOKEN_BUCKET = "Media token bucket"
const val PYNG_COMMAND_FACTORY = "Pyng command factory"
const val MEDIA_COMMAND_FACTORY = "Media command factory"
const val PYNG_COMMANDS_SCHEDULER = "Pyng commands scheduler"
const val MEDIA_COMMANDS_SCHEDULER = "Media commands scheduler"
private const val PYNG_COMMANDS_MAX_IN_FLIGHT_COUNT = 10

/**
 * Qualifiers that keep several versions of one RPC family registered side by side. Renaming a
 * value changes the key, so every get(named(...)) should go through the constant and not a copied
 * literal.
 */
const val IRPC_SCENES_ONE = "IRpcScenesOne"
const val IRPC_SCENES_TWO = "IRpcScenesTwo"
const val IRPC_SHADES_ONE = "IRPCShadesOne"
const val IRPC_SHADES_TWO = "IRPCShadesTwo"
const val IRPC_SECURITY_ONE = "IRPCSecurityOne"
const val IRPC_SECURITY_TWO = "IRPCSecurityTwo"
const val IRPC_INTERRUPTS_ONE = "IRPCInterruptsOne"
const val IRPC_INTERRUPTS_TWO = "IRPCInterruptsTwo"
const val IRPC_INTERRUPTS_THREE = "IRPCInterruptsThree"
const val IRPC_CUSTOM_DEVICES = "IRpcCustomDevicesImpl"
const val IRPC_CUSTOM_DEVICES_MOCK = "IRpcCustomDevicesMock"
const val IRPC_CUSTOM_DEVICES_TWO = "IRpcCustomDevicesImplTwo"
const val IRPC_HOUSE_ONE = "IRPCHouseOne"
const val IRPC_HOUSE_TWO = "IRPCHouseTwo"
const val IRPC_HOUSE_FOUR = "IRPCHouseFour"
const val IRPC_CAMERAS_ONE = "IRPCCamerasOne"
const val IRPC_CAMERAS_TWO = "IRPCCamerasTwo"
const val IRPC_MEDIA_ROOMS_THREE = "IRPCMediaRoomsThree"
const val IRPC_MEDIA_ROOMS_FOUR = "IRPCMediaRoomsFour"
const val IRPC_IMAGE_STORE_ONE = "IRPCImageStoreOne"
const val IRPC_IMAGE_STORE_TWO = "IRPCImageStoreTwo"
const val IRPC_MEDIA_SOURCE_BASE = "IRpcMediaSourcesImpl"
const val IRPC_MEDIA_SOURCE_FIVE = "IRpcMediaSourcesFiveImpl"
const val IRPC_MEDIA_BASE = "IRpcMediaImpl"
const val IRPC_MEDIA_FIVE = "IRpcMediaFiveImpl"

/**
 * Declaration order inside the block does not decide build order, because each get is resolved
 * when the enclosing single is first created. A missing dependency therefore fails at lookup time,
 * not when the module loads.
 */
val gardatixWrapperModule = module {
  // Gson that skips fields marked @Expose(serialize = false)
  single {
    // The strategy is added for serialization only, so toJson omits the marked fields while
    // fromJson still fills them.
    GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy {
      // No whole class is excluded; the decision is made field by field.
      override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
      }
      override fun shouldSkipField(f: FieldAttributes?): Boolean {
        // A null descriptor is treated as a field to keep.
        if (f == null) {
          return false
        }
        // When a field has no @Expose, the safe call yields null, and null == false is false, so
        // the field is kept. Only an explicit serialize = false skips it. For example,
        // @Expose(serialize = false) val x is left out of toJson, while a plain val y is written.
        return f.getAnnotation(Expose::class.java)?.serialize == false
      }
    }).create()
  }

  // Both readiness queries share the Scheduler registered as "BACKGROUND_SCHEDULER" and differ
  // only in their publisher and delay. If no loaded module defines that Scheduler, creating either
  // query throws when it is first requested.
  single<QueryIsPyngReadyWithDelay>(named(PYNG_READY_WITH_DELAY)) { QueryIsPyngReadyWithDelay(get<PyngReadyPublisher>(named(PYNG_READY_PUBLISHER)), get<Scheduler>(named("BACKGROUND_SCHEDULER")), QueryIsPyngReadyWithDelay.PYNG_CONNECTIVITY_STATUS_DELAY) }
  // Uses the Media publisher and the Media delay constant, so the Media connection's readiness is
  // reported separately from Pyng's.
  single<QueryIsPyngReadyWithDelay>(named(MEDIA_READY_WITH_DELAY)) { QueryIsPyngReadyWithDelay(get<PyngReadyPublisher>(named(MEDIA_READY_PUBLISHER)), get<Scheduler>(named("BACKGROUND_SCHEDULER")), QueryIsPyngReadyWithDelay.MEDIA_CONNECTIVITY_STATUS_DELAY) }

  // PYNG:
  single(named(IRPC_HOUSE_ONE)) { IRpcHouseImplOne(get<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY))) }
  // Without a type argument, single registers under the inferred concrete type. That is why this
  // lookup asks for IRpcHouseImplOne; asking for an interface with this qualifier would find
  // nothing. Two wraps the same One singleton that direct lookups of IRPC_HOUSE_ONE return.
  single(named(IRPC_HOUSE_TWO)) { IRpcHouseImplTwo(get<IRpcHouseImplOne>(named(IRPC_HOUSE_ONE)), get<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY))) }
  // Resolving Four builds Two, and Two builds One, each exactly once. All three versions then
  // share the Pyng command factory.
  single(named(IRPC_HOUSE_FOUR)) { IRpcHouseImplFour(get<IRpcHouseImplTwo>(named(IRPC_HOUSE_TWO)), get<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY))) }

  // Cameras follow the same chain as House: the second version wraps the first singleton and uses
  // the Pyng command factory.
  single(named(IRPC_CAMERAS_ONE)) { IRpcCamerasImplOne(get<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY))) }
  single(named(IRPC_CAMERAS_TWO)) { IRpcCamerasImplTwo(get<IRpcCamerasImplOne>(named(IRPC_CAMERAS_ONE)), get<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY))) }
  // Each definition value is a ready-made factory lambda. The type it returns is the type the
  // single is registered under.
  single(named(IRPC_INTERRUPTS_ONE), definition = IRpcInterruptsImplOneDefinition)
  single(named(IRPC_INTERRUPTS_TWO), definition = IRpcInterruptsImplTwoDefinition)
  single(named(IRPC_INTERRUPTS_THREE), definition = IRpcInterruptsImplThreeDefinition)

  single(named(IRPC_IMAGE_STORE_ONE), definition = IRpcImageStoreImplOneDefinition)
  single(named(IRPC_IMAGE_STORE_TWO), definition = IRpcImageStoreImplTwoDefinition)
  // Unqualified registrations under an interface allow only one binding per type. A consumer asks
  // for IRpcQuickActions without any name.
  single<IRpcQuickActions>(definition = IRpcQuickActionsImplDefinition)
  single<IRpcLights>(definition = IRpcLightsImplDefinition)
  single(named(IRPC_SCENES_ONE), definition = IRpcScenesImplOneDefinition)
  single(named(IRPC_SCENES_TWO), definition = IRpcScenesImplTwoDefinition)
  single(named(IRPC_SHADES_ONE), definition = IRpcShadesImplOneDefinition)
  single(named(IRPC_SHADES_TWO), definition = IRpcShadesImplTwoDefinition)
  single<IRpcClimate>(definition = IRpcClimateImplDefinition)
  single<IRpcDoors>(definition = IRpcDoorsImplDefinition)
  single(named(IRPC_SECURITY_ONE), definition = IRpcSecuritySystemsImplOneDefinition)
  single(named(IRPC_SECURITY_TWO), definition = IRpcSecuritySystemsImplTwoDefinition)
  single<IRpcPoolSpa>(definition = IRpcPoolSpaImplDefinition)
  single<IRpcSystem>(definition = IRpcSystemImplDefinition)
  single<IRpcPyng>(definition = IRpcPyngImplDefinition)
  single<PyngServiceSmartObject>(definition = PyngServiceSmartObjectImplDefinition)
  single<VoiceControlRegistration>(definition = VoiceControlRegistrationImplDefinition)
  // The base and higher Media versions have their own qualifiers. A caller picks a version by the
  // name it passes, not by type.
  single(named(IRPC_MEDIA_BASE), definition = IRpcMediaImplDefinition)
  single(named(IRPC_MEDIA_FIVE), definition = IRpcMediaImplSixDefinition)
  single(named(IRPC_MEDIA_SOURCE_BASE), definition = IRpcMediaSourcesImplDefinition)
  single(named(IRPC_MEDIA_SOURCE_FIVE), definition = IRpcMediaSourcesSixImplDefinition)
  single(named(IRPC_MEDIA_ROOMS_THREE), definition = IRpcMediaRoomsImplThreeDefinition)
  single(named(IRPC_MEDIA_ROOMS_FOUR), definition = IRpcMediaRoomsImplFourDefinition)
  single<IRpcMediaPresets>(definition = IRpcMediaPresetsImplDefinition)
  single<IMediaSmartObjectRoomManager>(definition = IMediaSmartObjectRoomManagerImplDefinition)
  single<IMediaSmartObjectGroupManager>(definition = IMediaSmartObjectGroupManagerImplDefinition)
  single<IMediaSmartObjectSourceManager>(definition = IMediaSmartObjectSourceManagerImplDefinition)
  single<MediaPlayerFactory>(definition = MediaPlayerFactoryDefinition)
  // The real and mock custom-device objects both stay registered. Which one a consumer receives
  // depends only on the qualifier it requests.
  single(named(IRPC_CUSTOM_DEVICES), definition = IRpcCustomDevicesImplDefinition)
  single(named(IRPC_CUSTOM_DEVICES_TWO), definition = IRpcCustomDevicesImplTwoDefinition)
  single(named(IRPC_CUSTOM_DEVICES_MOCK), definition = IRpcCustomDevicesMockDefinition)
  // The provider and the version source are unqualified singles, so every consumer gets the same
  // instance of each.
  single<RpcObjectProvider>(definition = RpcObjectProviderDefinition)
  single<ApiVersionProvider>(definition = ApiVersionProviderDefinition)

  // Pyng stack, wired to the Pyng connection controller only.
  single(named(PYNG_CONNECTION_CONTROLLER), definition = PyngConnectionControllerDefinition)
  single<PyngCommandsScheduler>(named(PYNG_COMMANDS_SCHEDULER), definition = PyngCommandsSchedulerImplFactory)
  single<PyngReadyPublisher>(named(PYNG_READY_PUBLISHER), definition = PyngCommandsSchedulerFactory)
  single<PyngCommandFactory>(named(PYNG_COMMAND_FACTORY), definition = PyngCommandFactoryImplFactory)
  // The same token bucket and tracker definitions are registered again under MEDIA_* names. Each
  // qualifier is its own single, so rate limiting and in-flight tracking never share state between
  // the two stacks.
  single<PyngCommandsTokenBucket>(named(PYNG_COMMANDS_TOKEN_BUCKET), definition = PyngCommandsTokenBucketImplFactory)
  single<IssuedPyngCommandsTracker>(named(PYNG_ISSUED_COMMANDS_TRACKER), definition = IssuedPyngCommandsTrackerImplFactory)
  single<RpcReceiver>(named(PYNG_RPC_RECEIVER), definition = RpcReceiverImplFactory)
  // Only the Pyng stack registers an authentication-failure publisher, and it has no qualifier.
  // The Media stack has none of this type.
  single<PyngAuthenticationFailedPublisher>(definition = RpcReceiverFactory)
  single<ResponseDispatcher>(named(PYNG_RESPONSE_DISPATCHER), definition = ResponseDispatcherImplFactory)
  single<EventDispatcher>(named(PYNG_EVENT_DISPATCHER), definition = EventDispatcherImplFactory)
  // No qualifier is given, so the adapter is found by its definition's return type alone.
  single(definition = PyngConnectionManagerAdapterFactory)
  // The manager is registered under the PyngConnectionManager interface. Consumers need both that
  // type and PYNG_CONNECTION_MANAGER to reach it.
  single<PyngConnectionManager>(named(PYNG_CONNECTION_MANAGER), definition = PyngConnectionManagerImplFactory)

  // MEDIA: the same stack on its own controller.
  single(named(MEDIA_CONNECTION_CONTROLLER), definition = PyngConnectionControllerFactory)
  single<PyngCommandsScheduler>(named(MEDIA_COMMANDS_SCHEDULER), definition = MediaCommandsSchedulerImplFactory)
  single<PyngReadyPublisher>(named(MEDIA_READY_PUBLISHER), definition = MediaCommandsSchedulerDefinition)
  single<PyngCommandFactory>(named(MEDIA_COMMAND_FACTORY), definition = MediaCommandFactoryImplFactory)
  // This is the same definition as the Pyng bucket, but the different qualifier produces a
  // separate instance with its own tokens.
  single<PyngCommandsTokenBucket>(named(MEDIA_COMMANDS_TOKEN_BUCKET), definition = PyngCommandsTokenBucketImplFactory)
  single<IssuedPyngCommandsTracker>(named(MEDIA_ISSUED_COMMANDS_TRACKER), definition = IssuedPyngCommandsTrackerImplFactory)
  single<RpcReceiver>(named(MEDIA_RPC_RECEIVER), definition = MediaRpcReceiverImplFactory)
  // The Media response and event dispatchers use different definitions from their Pyng
  // counterparts, yet they are registered under the same interfaces with Media names.
  single<ResponseDispatcher>(named(MEDIA_RESPONSE_DISPATCHER), definition = ResponseDispatcherDefinition)
  single<EventDispatcher>(named(MEDIA_EVENT_DISPATCHER), definition = EventDispatcherDefinition)
  // Like the Pyng adapter, this one is unqualified and is found by the type its definition
  // returns.
  single(definition = MediaConnectionManagerAdapterDefinition)
  single<PyngConnectionManager>(named(MEDIA_CONNECTION_MANAGER), definition = PyngConnectionManagerDefinition)

  // Shared by both stacks.
  single(definition = MoshiDefinition)
  single(definition = CmngUdpBroadcasterDefinition)
  single(definition = GardatixNameResolverDefinition)
  single(definition = FacadeManagerDefinition)
  single(definition = CommandIdGeneratorDefinition)
  // The single formatter and the single logger serve the Pyng and Media commands alike.
  single<RpcCommandFormatter>(definition = RpcCommandFormatterImplDefinition)
  single<CommandsLogger>(definition = CommandsLoggerImplDefinition)
  single<SystemServicesSource>(definition = SystemServicesSourceDefinition)
  single(definition = DeviceInformationDefinition)
  single<TouchpanelEventDispatcher>(definition = TouchpanelEventDispatcherDefinition)
  single(definition = UIToTouchpanelDefinition)
  single(definition = UIToVideoDefinition)

  // The use cases below are unqualified singles, each created on first request and then reused.
  single(definition = QueryPyngAuthenticationFailedEventsDefinition)
  single(definition = QueryTouchpanelPropertiesDefinition)
  // Connecting is split per stack: one use case for Pyng and one for Media.
  single(definition = ConnectToPyngDefinition)
  single(definition = ConnectToMediaPyngDefinition)
  // Safe disconnect from Media is a separate single from the Pyng disconnect use cases further
  // down.
  single(definition = SafeDisconnectFromMediaPyngDefinition)
  single(definition = ReconnectToPyngDefinition)
  single(definition = ReconnectOnAppforegroundDefinition)
  // Disconnect use cases live next to the reconnect ones. Each one is resolved independently when
  // something first asks for it.
  single(definition = SafeDisconnectFromPyngFactory)
  single(definition = SafeDisconnectOnAppBackgroundFactory)
  single(definition = DisconnectCloudRelayDefinition)
}
