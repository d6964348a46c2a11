/*
 * Registers the media composite library's components with a Koin module, one binding per component
 * type. Each block repeats the same four steps: take a builder function of type
 * Scope.(DefinitionParameters) -> T, wrap it in a BeanDefinition keyed by the component's class,
 * mark it Kind.Single, and declare it on the module with Options(false, false). The only state
 * touched is the Module passed to invoke, since the object holds no fields of its own. Invoking it
 * on a second Module therefore registers an independent set of bindings there. Nothing is built
 * while invoke runs: each instance is created the first time its type is resolved, then kept and
 * reused.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.QueryPreferredMediaEndpoint
import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisherImpl
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResourcesImpl
import com.gardatix.phoenix.mediacompositelib.usecase.AdjustAudioSetting
import com.gardatix.phoenix.mediacompositelib.usecase.AdjustVolume
import com.gardatix.phoenix.mediacompositelib.usecase.CancelPreferredSleepTimer
import com.gardatix.phoenix.mediacompositelib.usecase.EndpointRouteSource
import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.Mute
import com.gardatix.phoenix.mediacompositelib.usecase.PowerOff
import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveEndPointCount
import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryDefaultMediaRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryDisplaySettingsAndEndpointForSingleDisplay
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupHasProblemSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupMediaSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredMediaAdvancedSettings
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsControlledEndpointActive
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsDisplaySettingsSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsMultipleDisplaysSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsRadio
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsSourceSiriusXm
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointCurrentSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointWithStateSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForDefaultRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomWithEndpointState
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsForGroup
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsWithMultipleDisplays
import com.gardatix.phoenix.mediacompositelib.usecase.QueryNonSharedDefaultMediaRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredRoomCapabilities
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredRoomGroupName
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredSleepTimerInfo
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredVolumeInfo
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomCapabilities
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomHasProblematicActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaEndpoints
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVolumeInfo
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomsNotInGroup
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySourceRoutedOptimistically
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedAppleTvCommands
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedKeypadKeys
import com.gardatix.phoenix.mediacompositelib.usecase.ResetDefault
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediacompositelib.usecase.SetAudioSetting
import com.gardatix.phoenix.mediacompositelib.usecase.SetPreferredSleepTimer
import com.gardatix.phoenix.mediacompositelib.usecase.SlideVolume
import com.gardatix.phoenix.mediacompositelib.usecase.ToggleMute
import com.gardatix.phoenix.mediacompositelib.usecase.Unmute
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceAccounts
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccount
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccountWithState

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Declares every media composite component as an unqualified single.
internal object MediaCompositeLibModuleDeclarations : Function1<Module, Unit> {
  /**
   * Because the object implements Function1<Module, Unit>, it can be passed wherever a (Module) ->
   * Unit value is expected. Kotlin treats that type and Module.() -> Unit as interchangeable for
   * function values, so it also fits a module declaration block. Each call appends the same 70
   * definitions to the given module, one block after another, and returns nothing.
   */
  override fun invoke(module: Module) {
    // This single null qualifier is shared by every definition, so each binding is keyed only by
    // its class. A request such as get<Mute>() therefore matches exactly one definition. Declaring
    // the same class a second time would land on that same key instead of sitting beside the
    // first.
    val qualifier: Qualifier? = null

    // The explicit function type makes the compiler check that MediaCompositeResourcesDefinition
    // really is a Scope.(DefinitionParameters) builder. Its result type is the concrete
    // MediaCompositeResourcesImpl, which still fits the interface-typed definition below: a
    // function returning a subtype can stand where a function returning the supertype is wanted.
    val function: Scope.(DefinitionParameters) -> MediaCompositeResourcesImpl = MediaCompositeResourcesDefinition
    // The key is the interface MediaCompositeResources, not the Impl, so callers must ask for the
    // interface. A request for MediaCompositeResourcesImpl finds nothing, because no secondary
    // type is bound here. Of the two leading arguments, the first is the scope qualifier and the
    // second the definition qualifier; passing null to both keeps the binding out of any named
    // scope and unqualified.
    val definition = BeanDefinition<MediaCompositeResources>(qualifier, qualifier, MediaCompositeResources::class)
    // Storing the builder is what lets Koin create the object later. The builder runs with the
    // resolving Scope as its receiver, so it can look up its own dependencies through that scope,
    // and it also receives whatever DefinitionParameters the caller passed.
    definition.definition = function
    // With Kind.Single, Koin keeps the first instance it builds and returns that same object on
    // every later lookup. Kind.Factory would instead run the builder again on each request.
    definition.kind = Kind.Single
    // Options(false, false) means the instance is not created at start and overriding is off. The
    // builder therefore waits for the first lookup. If this class were declared twice under the
    // null qualifier, Koin would reject the duplicate rather than quietly replace the earlier
    // binding.
    module.declareDefinition(definition, Options(false, false))

    // The builder's name ends in Factory, yet the binding is still a single. Lifetime comes only
    // from the kind set two lines down, not from the name.
    val function1: Scope.(DefinitionParameters) -> QueryAudioSources = QueryAudioSourcesFactory
    val definition1 = BeanDefinition<QueryAudioSources>(qualifier, qualifier, QueryAudioSources::class)
    definition1.definition = function1
    definition1.kind = Kind.Single
    module.declareDefinition(definition1, Options(false, false))

    // The order of these blocks sets no dependency order. If QueryGroupAudioSources needs another
    // component from this list, that component is resolved when the group query is first built. It
    // does not matter whether it was declared above or below this point.
    val function2: Scope.(DefinitionParameters) -> QueryGroupAudioSources = QueryGroupAudioSourcesDefinition
    // Every block uses freshly numbered locals. A copied block needs new names, because
    // redeclaring a val in the same function does not compile.
    val definition2 = BeanDefinition<QueryGroupAudioSources>(qualifier, qualifier, QueryGroupAudioSources::class)
    definition2.definition = function2
    definition2.kind = Kind.Single
    module.declareDefinition(definition2, Options(false, false))

    // Group media sources and group audio sources are keyed by different classes. Both therefore
    // sit under the null qualifier without tripping the no-override option.
    val function3: Scope.(DefinitionParameters) -> QueryGroupMediaSources = QueryGroupMediaSourcesDefinition
    val definition3 = BeanDefinition<QueryGroupMediaSources>(qualifier, qualifier, QueryGroupMediaSources::class)
    definition3.definition = function3
    definition3.kind = Kind.Single
    module.declareDefinition(definition3, Options(false, false))

    // This is another Factory-named builder bound as a single. Any state the resulting object
    // holds is shared by every caller that resolves QueryHasPreferredAudioSources.
    val function4: Scope.(DefinitionParameters) -> QueryHasPreferredAudioSources = QueryHasPreferredAudioSourcesFactory
    val definition4 = BeanDefinition<QueryHasPreferredAudioSources>(qualifier, qualifier, QueryHasPreferredAudioSources::class)
    definition4.definition = function4
    definition4.kind = Kind.Single
    module.declareDefinition(definition4, Options(false, false))

    val function5: Scope.(DefinitionParameters) -> QueryHasVideoSources = QueryHasVideoSourcesDefinition
    val definition5 = BeanDefinition<QueryHasVideoSources>(qualifier, qualifier, QueryHasVideoSources::class)
    definition5.definition = function5
    definition5.kind = Kind.Single
    module.declareDefinition(definition5, Options(false, false))

    // QueryMediaGroupForRoom gets its own single here. QueryMediaGroupForDefaultRoom, declared
    // further down, is a separate class, so the two never share an instance.
    val function6: Scope.(DefinitionParameters) -> QueryMediaGroupForRoom = QueryMediaGroupForRoomDefinition
    val definition6 = BeanDefinition<QueryMediaGroupForRoom>(qualifier, qualifier, QueryMediaGroupForRoom::class)
    definition6.definition = function6
    definition6.kind = Kind.Single
    module.declareDefinition(definition6, Options(false, false))

    val function7: Scope.(DefinitionParameters) -> QueryPreferredAudioSources = QueryPreferredAudioSourcesDefinition
    val definition7 = BeanDefinition<QueryPreferredAudioSources>(qualifier, qualifier, QueryPreferredAudioSources::class)
    definition7.definition = function7
    definition7.kind = Kind.Single
    module.declareDefinition(definition7, Options(false, false))

    val function8: Scope.(DefinitionParameters) -> QueryRoomAudioSources = QueryRoomAudioSourcesDefinition
    val definition8 = BeanDefinition<QueryRoomAudioSources>(qualifier, qualifier, QueryRoomAudioSources::class)
    definition8.definition = function8
    definition8.kind = Kind.Single
    module.declareDefinition(definition8, Options(false, false))

    // The room-level source queries in this stretch (media, video, and later audio active source)
    // each have their own key. A lookup for one never returns another.
    val function9: Scope.(DefinitionParameters) -> QueryRoomMediaSources = QueryRoomMediaSourcesDefinition
    val definition9 = BeanDefinition<QueryRoomMediaSources>(qualifier, qualifier, QueryRoomMediaSources::class)
    definition9.definition = function9
    definition9.kind = Kind.Single
    module.declareDefinition(definition9, Options(false, false))

    val function10: Scope.(DefinitionParameters) -> QueryRoomVideoSources = QueryRoomVideoSourcesDefinition
    val definition10 = BeanDefinition<QueryRoomVideoSources>(qualifier, qualifier, QueryRoomVideoSources::class)
    definition10.definition = function10
    definition10.kind = Kind.Single
    module.declareDefinition(definition10, Options(false, false))

    val function11: Scope.(DefinitionParameters) -> QueryRoomVideoActiveSource = QueryRoomVideoActiveSourceDefinition
    val definition11 = BeanDefinition<QueryRoomVideoActiveSource>(qualifier, qualifier, QueryRoomVideoActiveSource::class)
    definition11.definition = function11
    definition11.kind = Kind.Single
    module.declareDefinition(definition11, Options(false, false))

    // QueryPreferredAudioActiveSource and the Id variant in the next block are distinct classes.
    // Each is built by its own builder and cached on its own, so resolving one does not create the
    // other.
    val function12: Scope.(DefinitionParameters) -> QueryPreferredAudioActiveSource = QueryPreferredAudioActiveSourceDefinition
    val definition12 = BeanDefinition<QueryPreferredAudioActiveSource>(qualifier, qualifier, QueryPreferredAudioActiveSource::class)
    definition12.definition = function12
    definition12.kind = Kind.Single
    module.declareDefinition(definition12, Options(false, false))

    val function13: Scope.(DefinitionParameters) -> QueryPreferredAudioActiveSourceId = QueryPreferredAudioActiveSourceIdDefinition
    val definition13 = BeanDefinition<QueryPreferredAudioActiveSourceId>(qualifier, qualifier, QueryPreferredAudioActiveSourceId::class)
    definition13.definition = function13
    definition13.kind = Kind.Single
    module.declareDefinition(definition13, Options(false, false))

    // Preferred room capabilities and plain room capabilities, declared lower down, are bound
    // separately. A consumer must name the exact class it wants.
    val function14: Scope.(DefinitionParameters) -> QueryPreferredRoomCapabilities = QueryPreferredRoomCapabilitiesDefinition
    val definition14 = BeanDefinition<QueryPreferredRoomCapabilities>(qualifier, qualifier, QueryPreferredRoomCapabilities::class)
    definition14.definition = function14
    definition14.kind = Kind.Single
    module.declareDefinition(definition14, Options(false, false))

    val function15: Scope.(DefinitionParameters) -> QueryPreferredVolumeInfo = QueryPreferredVolumeInfoDefinition
    val definition15 = BeanDefinition<QueryPreferredVolumeInfo>(qualifier, qualifier, QueryPreferredVolumeInfo::class)
    definition15.definition = function15
    definition15.kind = Kind.Single
    module.declareDefinition(definition15, Options(false, false))

    // The room and group active-source queries in this and the next block follow the same pattern.
    // Each single is created lazily the first time its class is requested.
    val function16: Scope.(DefinitionParameters) -> QueryRoomAudioActiveSource = QueryRoomAudioActiveSourceDefinition
    val definition16 = BeanDefinition<QueryRoomAudioActiveSource>(qualifier, qualifier, QueryRoomAudioActiveSource::class)
    definition16.definition = function16
    definition16.kind = Kind.Single
    module.declareDefinition(definition16, Options(false, false))

    val function17: Scope.(DefinitionParameters) -> QueryGroupAudioActiveSource = QueryGroupAudioActiveSourceDefinition
    val definition17 = BeanDefinition<QueryGroupAudioActiveSource>(qualifier, qualifier, QueryGroupAudioActiveSource::class)
    definition17.definition = function17
    definition17.kind = Kind.Single
    module.declareDefinition(definition17, Options(false, false))

    // This is again a Factory-named builder. As everywhere in this method, the explicit
    // Kind.Single decides that only one instance exists.
    val function18: Scope.(DefinitionParameters) -> QueryRoomHasProblematicActiveSource = QueryRoomHasProblematicActiveSourceFactory
    val definition18 = BeanDefinition<QueryRoomHasProblematicActiveSource>(qualifier, qualifier, QueryRoomHasProblematicActiveSource::class)
    definition18.definition = function18
    definition18.kind = Kind.Single
    module.declareDefinition(definition18, Options(false, false))

    // QuerySourceRoutedOptimistically is bound by its class alone. Any component that asks for it
    // through Koin gets the one cached instance.
    val function19: Scope.(DefinitionParameters) -> QuerySourceRoutedOptimistically = QuerySourceRoutedOptimisticallyFactory
    val definition19 = BeanDefinition<QuerySourceRoutedOptimistically>(qualifier, qualifier, QuerySourceRoutedOptimistically::class)
    definition19.definition = function19
    definition19.kind = Kind.Single
    module.declareDefinition(definition19, Options(false, false))

    val function20: Scope.(DefinitionParameters) -> QueryActiveSource = QueryActiveSourceFactory
    val definition20 = BeanDefinition<QueryActiveSource>(qualifier, qualifier, QueryActiveSource::class)
    definition20.definition = function20
    definition20.kind = Kind.Single
    module.declareDefinition(definition20, Options(false, false))

    // From here through QueryNonSharedDefaultMediaRoom, the builders carry the Factory suffix.
    // They are declared exactly like the Definition-suffixed ones, with the same kind and options.
    val function21: Scope.(DefinitionParameters) -> QueryRoomsNotInGroup = QueryRoomsNotInGroupFactory
    val definition21 = BeanDefinition<QueryRoomsNotInGroup>(qualifier, qualifier, QueryRoomsNotInGroup::class)
    definition21.definition = function21
    definition21.kind = Kind.Single
    module.declareDefinition(definition21, Options(false, false))

    val function22: Scope.(DefinitionParameters) -> QueryPreferredRoomGroupName = QueryPreferredRoomGroupNameFactory
    val definition22 = BeanDefinition<QueryPreferredRoomGroupName>(qualifier, qualifier, QueryPreferredRoomGroupName::class)
    definition22.definition = function22
    definition22.kind = Kind.Single
    module.declareDefinition(definition22, Options(false, false))

    val function23: Scope.(DefinitionParameters) -> QueryIsRadio = QueryIsRadioFactory
    val definition23 = BeanDefinition<QueryIsRadio>(qualifier, qualifier, QueryIsRadio::class)
    definition23.definition = function23
    definition23.kind = Kind.Single
    module.declareDefinition(definition23, Options(false, false))

    val function24: Scope.(DefinitionParameters) -> QuerySupportedAppleTvCommands = QuerySupportedAppleTvCommandsFactory
    val definition24 = BeanDefinition<QuerySupportedAppleTvCommands>(qualifier, qualifier, QuerySupportedAppleTvCommands::class)
    definition24.definition = function24
    definition24.kind = Kind.Single
    module.declareDefinition(definition24, Options(false, false))

    val function25: Scope.(DefinitionParameters) -> QuerySupportedKeypadKeys = QuerySupportedKeypadKeysFactory
    val definition25 = BeanDefinition<QuerySupportedKeypadKeys>(qualifier, qualifier, QuerySupportedKeypadKeys::class)
    definition25.definition = function25
    definition25.kind = Kind.Single
    module.declareDefinition(definition25, Options(false, false))

    val function26: Scope.(DefinitionParameters) -> QueryHasPreferredMediaAdvancedSettings = QueryHasPreferredMediaAdvancedSettingsFactory
    val definition26 = BeanDefinition<QueryHasPreferredMediaAdvancedSettings>(qualifier, qualifier, QueryHasPreferredMediaAdvancedSettings::class)
    definition26.definition = function26
    definition26.kind = Kind.Single
    module.declareDefinition(definition26, Options(false, false))

    // QueryDefaultMediaRoom and QueryNonSharedDefaultMediaRoom are separate classes with separate
    // keys. Both can be registered unqualified under the no-override option.
    val function27: Scope.(DefinitionParameters) -> QueryDefaultMediaRoom = QueryDefaultMediaRoomFactory
    val definition27 = BeanDefinition<QueryDefaultMediaRoom>(qualifier, qualifier, QueryDefaultMediaRoom::class)
    definition27.definition = function27
    definition27.kind = Kind.Single
    module.declareDefinition(definition27, Options(false, false))

    val function28: Scope.(DefinitionParameters) -> QueryNonSharedDefaultMediaRoom = QueryNonSharedDefaultMediaRoomFactory
    val definition28 = BeanDefinition<QueryNonSharedDefaultMediaRoom>(qualifier, qualifier, QueryNonSharedDefaultMediaRoom::class)
    definition28.definition = function28
    definition28.kind = Kind.Single
    module.declareDefinition(definition28, Options(false, false))

    val function29: Scope.(DefinitionParameters) -> QueryMediaGroupForDefaultRoom = QueryMediaGroupForDefaultRoomDefinition
    val definition29 = BeanDefinition<QueryMediaGroupForDefaultRoom>(qualifier, qualifier, QueryMediaGroupForDefaultRoom::class)
    definition29.definition = function29
    definition29.kind = Kind.Single
    module.declareDefinition(definition29, Options(false, false))

    // The action types that follow (mute, volume, sleep timer, routing, power) are registered the
    // same way as the queries above. Each one is therefore a single object reused for as long as
    // its container lives.
    val function30: Scope.(DefinitionParameters) -> ExecutePreferredMediaAction = ExecutePreferredMediaActionDefinition
    val definition30 = BeanDefinition<ExecutePreferredMediaAction>(qualifier, qualifier, ExecutePreferredMediaAction::class)
    definition30.definition = function30
    definition30.kind = Kind.Single
    module.declareDefinition(definition30, Options(false, false))

    // Mute, Unmute and ToggleMute are three separate bindings. Each is built from its own builder
    // on first use, and resolving one never yields another.
    val function31: Scope.(DefinitionParameters) -> Mute = MuteDefinition
    val definition31 = BeanDefinition<Mute>(qualifier, qualifier, Mute::class)
    definition31.definition = function31
    definition31.kind = Kind.Single
    module.declareDefinition(definition31, Options(false, false))

    val function32: Scope.(DefinitionParameters) -> Unmute = UnmuteDefinition
    val definition32 = BeanDefinition<Unmute>(qualifier, qualifier, Unmute::class)
    definition32.definition = function32
    definition32.kind = Kind.Single
    module.declareDefinition(definition32, Options(false, false))

    val function33: Scope.(DefinitionParameters) -> ToggleMute = ToggleMuteDefinition
    val definition33 = BeanDefinition<ToggleMute>(qualifier, qualifier, ToggleMute::class)
    definition33.definition = function33
    definition33.kind = Kind.Single
    module.declareDefinition(definition33, Options(false, false))

    // AdjustVolume and SlideVolume in the next block are independent singles. Neither is created
    // just because the other was resolved.
    val function34: Scope.(DefinitionParameters) -> AdjustVolume = AdjustVolumeDefinition
    val definition34 = BeanDefinition<AdjustVolume>(qualifier, qualifier, AdjustVolume::class)
    definition34.definition = function34
    definition34.kind = Kind.Single
    module.declareDefinition(definition34, Options(false, false))

    val function35: Scope.(DefinitionParameters) -> SlideVolume = SlideVolumeDefinition
    val definition35 = BeanDefinition<SlideVolume>(qualifier, qualifier, SlideVolume::class)
    definition35.definition = function35
    definition35.kind = Kind.Single
    module.declareDefinition(definition35, Options(false, false))

    // Setting and cancelling the sleep timer are bound as two classes. Callers that need both
    // resolve each one separately.
    val function36: Scope.(DefinitionParameters) -> SetPreferredSleepTimer = SetPreferredSleepTimerDefinition
    val definition36 = BeanDefinition<SetPreferredSleepTimer>(qualifier, qualifier, SetPreferredSleepTimer::class)
    definition36.definition = function36
    definition36.kind = Kind.Single
    module.declareDefinition(definition36, Options(false, false))

    val function37: Scope.(DefinitionParameters) -> CancelPreferredSleepTimer = CancelPreferredSleepTimerDefinition
    val definition37 = BeanDefinition<CancelPreferredSleepTimer>(qualifier, qualifier, CancelPreferredSleepTimer::class)
    definition37.definition = function37
    definition37.kind = Kind.Single
    module.declareDefinition(definition37, Options(false, false))

    // RouteSource and EndpointRouteSource, near the end, are different keys. A request for
    // RouteSource never returns the endpoint variant.
    val function38: Scope.(DefinitionParameters) -> RouteSource = RouteSourceDefinition
    val definition38 = BeanDefinition<RouteSource>(qualifier, qualifier, RouteSource::class)
    definition38.definition = function38
    definition38.kind = Kind.Single
    module.declareDefinition(definition38, Options(false, false))

    // PowerOff follows the same four steps as every other block. The instance does not exist until
    // something first requests PowerOff.
    val function39: Scope.(DefinitionParameters) -> PowerOff = PowerOffDefinition
    val definition39 = BeanDefinition<PowerOff>(qualifier, qualifier, PowerOff::class)
    definition39.definition = function39
    definition39.kind = Kind.Single
    module.declareDefinition(definition39, Options(false, false))

    val function40: Scope.(DefinitionParameters) -> QueryMediaRoomsForGroup = QueryMediaRoomsForGroupDefinition
    val definition40 = BeanDefinition<QueryMediaRoomsForGroup>(qualifier, qualifier, QueryMediaRoomsForGroup::class)
    definition40.definition = function40
    definition40.kind = Kind.Single
    module.declareDefinition(definition40, Options(false, false))

    val function41: Scope.(DefinitionParameters) -> QueryPreferredSleepTimerInfo = QueryPreferredSleepTimerInfoDefinition
    val definition41 = BeanDefinition<QueryPreferredSleepTimerInfo>(qualifier, qualifier, QueryPreferredSleepTimerInfo::class)
    definition41.definition = function41
    definition41.kind = Kind.Single
    module.declareDefinition(definition41, Options(false, false))

    // Room capabilities and room volume info are declared back to back but are independent.
    // Declaration order here has no effect on when, or in what order, they are built.
    val function42: Scope.(DefinitionParameters) -> QueryRoomCapabilities = QueryRoomCapabilitiesDefinition
    val definition42 = BeanDefinition<QueryRoomCapabilities>(qualifier, qualifier, QueryRoomCapabilities::class)
    definition42.definition = function42
    definition42.kind = Kind.Single
    module.declareDefinition(definition42, Options(false, false))

    val function43: Scope.(DefinitionParameters) -> QueryRoomVolumeInfo = QueryRoomVolumeInfoDefinition
    val definition43 = BeanDefinition<QueryRoomVolumeInfo>(qualifier, qualifier, QueryRoomVolumeInfo::class)
    definition43.definition = function43
    definition43.kind = Kind.Single
    module.declareDefinition(definition43, Options(false, false))

    val function44: Scope.(DefinitionParameters) -> QueryPreferredMediaEndpoints = QueryPreferredMediaEndpointsDefinition
    val definition44 = BeanDefinition<QueryPreferredMediaEndpoints>(qualifier, qualifier, QueryPreferredMediaEndpoints::class)
    definition44.definition = function44
    definition44.kind = Kind.Single
    module.declareDefinition(definition44, Options(false, false))

    val function45: Scope.(DefinitionParameters) -> QueryRoomMediaEndpoints = QueryRoomMediaEndpointsDefinition
    val definition45 = BeanDefinition<QueryRoomMediaEndpoints>(qualifier, qualifier, QueryRoomMediaEndpoints::class)
    definition45.definition = function45
    definition45.kind = Kind.Single
    module.declareDefinition(definition45, Options(false, false))

    // QueryPreferredMediaEndpoint is imported from the library's root package, not its usecase
    // package. The binding works the same way, because the key is whatever class the import names.
    val function46: Scope.(DefinitionParameters) -> QueryPreferredMediaEndpoint = QueryPreferredMediaEndpointDefinition
    val definition46 = BeanDefinition<QueryPreferredMediaEndpoint>(qualifier, qualifier, QueryPreferredMediaEndpoint::class)
    definition46.definition = function46
    definition46.kind = Kind.Single
    module.declareDefinition(definition46, Options(false, false))

    // AdjustAudioSetting, ResetDefault and SetAudioSetting are three distinct singles. Their
    // builders mix the Definition and Factory suffixes, but all three use the same kind and
    // options.
    val function47: Scope.(DefinitionParameters) -> AdjustAudioSetting = AdjustAudioSettingDefinition
    val definition47 = BeanDefinition<AdjustAudioSetting>(qualifier, qualifier, AdjustAudioSetting::class)
    definition47.definition = function47
    definition47.kind = Kind.Single
    module.declareDefinition(definition47, Options(false, false))

    val function48: Scope.(DefinitionParameters) -> ResetDefault = ResetDefaultFactory
    val definition48 = BeanDefinition<ResetDefault>(qualifier, qualifier, ResetDefault::class)
    definition48.definition = function48
    definition48.kind = Kind.Single
    module.declareDefinition(definition48, Options(false, false))

    val function49: Scope.(DefinitionParameters) -> SetAudioSetting = SetAudioSettingFactory
    val definition49 = BeanDefinition<SetAudioSetting>(qualifier, qualifier, SetAudioSetting::class)
    definition49.definition = function49
    definition49.kind = Kind.Single
    module.declareDefinition(definition49, Options(false, false))

    val function50: Scope.(DefinitionParameters) -> QueryIsSourceSiriusXm = QueryIsSourceSiriusXmFactory
    val definition50 = BeanDefinition<QueryIsSourceSiriusXm>(qualifier, qualifier, QueryIsSourceSiriusXm::class)
    definition50.definition = function50
    definition50.kind = Kind.Single
    module.declareDefinition(definition50, Options(false, false))

    val function51: Scope.(DefinitionParameters) -> QueryGroupHasProblemSources = QueryGroupHasProblemSourcesFactory
    val definition51 = BeanDefinition<QueryGroupHasProblemSources>(qualifier, qualifier, QueryGroupHasProblemSources::class)
    definition51.definition = function51
    definition51.kind = Kind.Single
    module.declareDefinition(definition51, Options(false, false))

    // As with the resources block, the builder yields SourceRoutedPublisherImpl while the key is
    // the interface SourceRoutedPublisher. Because it is a single, every component resolving
    // SourceRoutedPublisher in that container receives the same publisher object.
    val function52: Scope.(DefinitionParameters) -> SourceRoutedPublisherImpl = SourceRoutedPublisherImplFactory
    // Only SourceRoutedPublisher is registered as a type. Requesting SourceRoutedPublisherImpl
    // directly finds no definition.
    val definition52 = BeanDefinition<SourceRoutedPublisher>(qualifier, qualifier, SourceRoutedPublisher::class)
    definition52.definition = function52
    definition52.kind = Kind.Single
    module.declareDefinition(definition52, Options(false, false))

    // The display-related queries from here to QueryMediaRoomsWithMultipleDisplays each get their
    // own unqualified single. Each lookup must name the exact class.
    val function53: Scope.(DefinitionParameters) -> QueryIsDisplaySettingsSupported = QueryIsDisplaySettingsSupportedFactory
    val definition53 = BeanDefinition<QueryIsDisplaySettingsSupported>(qualifier, qualifier, QueryIsDisplaySettingsSupported::class)
    definition53.definition = function53
    definition53.kind = Kind.Single
    module.declareDefinition(definition53, Options(false, false))

    val function54: Scope.(DefinitionParameters) -> QueryIsMultipleDisplaysSupported = QueryIsMultipleDisplaysSupportedFactory
    val definition54 = BeanDefinition<QueryIsMultipleDisplaysSupported>(qualifier, qualifier, QueryIsMultipleDisplaysSupported::class)
    definition54.definition = function54
    definition54.kind = Kind.Single
    module.declareDefinition(definition54, Options(false, false))

    val function55: Scope.(DefinitionParameters) -> QueryEndpointIdsIfMultipleDisplaySupported = QueryEndpointIdsIfMultipleDisplaySupportedFactory
    val definition55 = BeanDefinition<QueryEndpointIdsIfMultipleDisplaySupported>(qualifier, qualifier, QueryEndpointIdsIfMultipleDisplaySupported::class)
    definition55.definition = function55
    definition55.kind = Kind.Single
    module.declareDefinition(definition55, Options(false, false))

    val function56: Scope.(DefinitionParameters) -> QueryMediaRoomsWithMultipleDisplays = QueryMediaRoomsWithMultipleDisplaysFactory
    val definition56 = BeanDefinition<QueryMediaRoomsWithMultipleDisplays>(qualifier, qualifier, QueryMediaRoomsWithMultipleDisplays::class)
    definition56.definition = function56
    definition56.kind = Kind.Single
    module.declareDefinition(definition56, Options(false, false))

    val function57: Scope.(DefinitionParameters) -> QueryMediaRoomWithEndpointState = QueryMediaRoomWithEndpointStateFactory
    val definition57 = BeanDefinition<QueryMediaRoomWithEndpointState>(qualifier, qualifier, QueryMediaRoomWithEndpointState::class)
    definition57.definition = function57
    definition57.kind = Kind.Single
    module.declareDefinition(definition57, Options(false, false))

    // The endpoint-level queries that follow (state source, sources, current source, video active
    // source) sit beside the room-level ones without clashing, because each class is its own key.
    val function58: Scope.(DefinitionParameters) -> QueryMediaEndpointWithStateSource = QueryMediaEndpointWithStateSourceDefinition
    val definition58 = BeanDefinition<QueryMediaEndpointWithStateSource>(qualifier, qualifier, QueryMediaEndpointWithStateSource::class)
    definition58.definition = function58
    definition58.kind = Kind.Single
    module.declareDefinition(definition58, Options(false, false))

    val function59: Scope.(DefinitionParameters) -> QueryMediaEndpointSources = QueryMediaEndpointSourcesDefinition
    val definition59 = BeanDefinition<QueryMediaEndpointSources>(qualifier, qualifier, QueryMediaEndpointSources::class)
    definition59.definition = function59
    definition59.kind = Kind.Single
    module.declareDefinition(definition59, Options(false, false))

    val function60: Scope.(DefinitionParameters) -> QueryMediaEndpointCurrentSource = QueryMediaEndpointCurrentSourceDefinition
    val definition60 = BeanDefinition<QueryMediaEndpointCurrentSource>(qualifier, qualifier, QueryMediaEndpointCurrentSource::class)
    definition60.definition = function60
    definition60.kind = Kind.Single
    module.declareDefinition(definition60, Options(false, false))

    val function61: Scope.(DefinitionParameters) -> EndpointRouteSource = EndpointRouteSourceDefinition
    val definition61 = BeanDefinition<EndpointRouteSource>(qualifier, qualifier, EndpointRouteSource::class)
    definition61.definition = function61
    definition61.kind = Kind.Single
    module.declareDefinition(definition61, Options(false, false))

    val function62: Scope.(DefinitionParameters) -> QueryEndpointVideoActiveSource = QueryEndpointVideoActiveSourceDefinition
    val definition62 = BeanDefinition<QueryEndpointVideoActiveSource>(qualifier, qualifier, QueryEndpointVideoActiveSource::class)
    definition62.definition = function62
    definition62.kind = Kind.Single
    module.declareDefinition(definition62, Options(false, false))

    val function63: Scope.(DefinitionParameters) -> QueryDisplaySettingsAndEndpointForSingleDisplay = QueryDisplaySettingsAndEndpointForSingleDisplayDefinition
    val definition63 = BeanDefinition<QueryDisplaySettingsAndEndpointForSingleDisplay>(qualifier, qualifier, QueryDisplaySettingsAndEndpointForSingleDisplay::class)
    definition63.definition = function63
    definition63.kind = Kind.Single
    module.declareDefinition(definition63, Options(false, false))

    // QueryActiveEndPointCount is used under the capitalization its import gives. Any lookup must
    // use that same class.
    val function64: Scope.(DefinitionParameters) -> QueryActiveEndPointCount = QueryActiveEndPointCountDefinition
    val definition64 = BeanDefinition<QueryActiveEndPointCount>(qualifier, qualifier, QueryActiveEndPointCount::class)
    definition64.definition = function64
    definition64.kind = Kind.Single
    module.declareDefinition(definition64, Options(false, false))

    val function65: Scope.(DefinitionParameters) -> QueryIsControlledEndpointActive = QueryIsControlledEndpointActiveDefinition
    val definition65 = BeanDefinition<QueryIsControlledEndpointActive>(qualifier, qualifier, QueryIsControlledEndpointActive::class)
    definition65.definition = function65
    definition65.kind = Kind.Single
    module.declareDefinition(definition65, Options(false, false))

    // The last four types come from the usecase.v5 subpackage. They are registered with the same
    // kind and options as the rest, so a lookup must use the v5 class exactly as imported.
    val function66: Scope.(DefinitionParameters) -> QueryMediaSourceAccounts = QueryMediaSourceAccountsDefinition
    val definition66 = BeanDefinition<QueryMediaSourceAccounts>(qualifier, qualifier, QueryMediaSourceAccounts::class)
    definition66.definition = function66
    definition66.kind = Kind.Single
    module.declareDefinition(definition66, Options(false, false))

    val function67: Scope.(DefinitionParameters) -> QueryMediaSourceSelectedAccount = QueryMediaSourceSelectedAccountDefinition
    val definition67 = BeanDefinition<QueryMediaSourceSelectedAccount>(qualifier, qualifier, QueryMediaSourceSelectedAccount::class)
    definition67.definition = function67
    definition67.kind = Kind.Single
    module.declareDefinition(definition67, Options(false, false))

    val function68: Scope.(DefinitionParameters) -> QueryMediaSourceSelectedAccountWithState = QueryMediaSourceSelectedAccountWithStateDefinition
    val definition68 = BeanDefinition<QueryMediaSourceSelectedAccountWithState>(qualifier, qualifier, QueryMediaSourceSelectedAccountWithState::class)
    definition68.definition = function68
    definition68.kind = Kind.Single
    module.declareDefinition(definition68, Options(false, false))

    // This is the seventieth definition added by this call: the unnumbered one plus function1
    // through function69.
    val function69: Scope.(DefinitionParameters) -> QueryIsNAXSupported = QueryIsNAXSupportedDefinition
    val definition69 = BeanDefinition<QueryIsNAXSupported>(qualifier, qualifier, QueryIsNAXSupported::class)
    definition69.definition = function69
    definition69.kind = Kind.Single
    // Leaving out a declareDefinition call leaves that BeanDefinition unreferenced, and its type
    // then cannot be resolved. Any appended block therefore needs all four steps, ending with this
    // call.
    module.declareDefinition(definition69, Options(false, false))
  }
}
