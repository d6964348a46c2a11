/*
 * Registers the security library's Koin definitions: a data source, a selected-system repository,
 * resource and translation providers, use cases built on them, a list adapter and an interaction
 * tracker keyed by system and area. Each use case gets its collaborators through get(), which Koin
 * resolves by the constructor parameter's type, or by name where named() is given. Because Koin
 * resolves lazily when an instance is first requested, declarations can appear in any order within
 * the module.
 */
package com.gardatix.phoenix.securitylib.di

import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2Impl
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId
import com.gardatix.phoenix.securitylib.repo.SelectedSecurityRepository
import com.gardatix.phoenix.securitylib.repo.SelectedSecuritySourceImpl
import com.gardatix.phoenix.securitylib.resources.SecurityResources
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesImpl
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2Impl
import com.gardatix.phoenix.securitylib.source.SecuritySource
import com.gardatix.phoenix.securitylib.source.SecuritySourceImpl
import com.gardatix.phoenix.securitylib.translations.SecurityTranslations
import com.gardatix.phoenix.securitylib.translations.SecurityTranslationsImpl
import com.gardatix.phoenix.securitylib.ui.SecurityPrimaryActionsAdapter
import com.gardatix.phoenix.securitylib.usecase.ExecuteSecurityAreaCommand
import com.gardatix.phoenix.securitylib.usecase.KeypadFunctionButtonPress
import com.gardatix.phoenix.securitylib.usecase.KeypadNumericButtonPress
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems
import com.gardatix.phoenix.securitylib.usecase.QueryIdsOfSecurityAreasWaitingOnCommands
import com.gardatix.phoenix.securitylib.usecase.QueryIsMoreThanOneSecuritySystemAvailable
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerForSystem
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerStates
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemAreaFromSelectedSystem
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemAreaWithStateFromIds
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemState
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemsWithStates
import com.gardatix.phoenix.securitylib.usecase.QuerySelectedSecuritySystem
import com.gardatix.phoenix.securitylib.usecase.QuerySelectedSecuritySystemId
import com.gardatix.phoenix.securitylib.usecase.SetActiveSecuritySystem
import com.gardatix.phoenix.securitylib.usecase.ShouldReturnToSecuritySubsystemLevel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Passed as the delay of the tracker registered at the end of this module; the unit is whatever
 * InteractionTracker2Impl expects.
 */
private const val COMMAND_INTERACTION_TRACKER_DELAY = 30000L

val securityLibModule = module {
    // The single binding for SecuritySource, so every use case below that calls get() for it
    // shares one instance and its state.
    single<SecuritySource> {
        // The three named qualifiers must match definitions registered elsewhere with the same
        // strings exactly, or resolving this source fails at runtime.
        SecuritySourceImpl(
            apiVersionProvider = get(),
            commandInteractionTracker = get(),
            eventDispatcher = get(named("Pyng event dispatcher")),
            pyngReadyPublisher = get(named("Pyng ready publisher")),
            dataSourceInvalidator = get()
        )
    }

    // Bound to the repository interface, so QuerySelectedSecuritySystem and
    // SetActiveSecuritySystem work with the same instance.
    single<SelectedSecurityRepository> {
        // androidApplication() only works when Koin was started with an Android context.
        SelectedSecuritySourceImpl(application = androidApplication())
    }

    single<SecurityResources> { SecurityResourcesImpl() }
    single<SecurityResourcesV2> { SecurityResourcesV2Impl() }
    // Gets its resources argument by type; which registered definition matches depends on
    // SecurityTranslationsImpl's parameter type.
    single<SecurityTranslations> { SecurityTranslationsImpl(resources = get()) }

    single { QuerySecuritySystemState(securitySource = get()) }
    // Depends on QueryAllSecuritySystems, which is declared further down; this works because the
    // dependency is only resolved when this single is first created.
    single { QuerySecuritySystemsWithStates(securitySource = get(), queryAllSecuritySystems = get()) }
    single { KeypadFunctionButtonPress(securitySource = get()) }
    single { KeypadNumericButtonPress(securitySource = get()) }
    single { QuerySelectedSecuritySystem(selectedSecurityRepository = get(), querySecuritySystemsWithStates = get()) }
    single { QueryAllSecuritySystems(securitySource = get()) }
    single { QueryIsMoreThanOneSecuritySystemAvailable(queryAllSecuritySystems = get()) }
    single { QuerySelectedSecuritySystemId(querySelectedSecuritySystem = get()) }
    // This dependency is looked up by the name "Pyng ready with delay", not by type.
    single { ShouldReturnToSecuritySubsystemLevel(queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))) }
    single { SetActiveSecuritySystem(selectedSecurityRepository = get()) }
    single { QuerySecuritySystemAreaFromSelectedSystem(querySelectedSecuritySystem = get()) }
    // Needs three singletons that are each resolved on first use, including
    // QueryIdsOfSecurityAreasWaitingOnCommands, which is defined below it.
    single {
        QuerySecurityStatusSpinnerStates(
            queryIdsOfSecurityAreasWaitingOnCommands = get(),
            querySecuritySystemsWithStates = get(),
            interactionTracker = get()
        )
    }
    single { QuerySecuritySystemWithStateForId(querySecuritySystemsWithStates = get()) }
    single { ExecuteSecurityAreaCommand(securitySource = get(), commandInteractionTracker = get()) }
    single { QuerySecuritySystemAreaWithStateFromIds(querySecuritySystemsWithStates = get()) }
    single { QueryIdsOfSecurityAreasWaitingOnCommands(commandInteractionTracker = get()) }
    // The argument is positional with no name, so Koin picks it purely by the constructor's first
    // parameter type.
    single { QuerySecurityStatusSpinnerForSystem(get()) }

    // Inflater, action callback and context are passed in by the caller
    factory { params -> SecurityPrimaryActionsAdapter(params[0], params[1], params[2]) }

    // The element type is part of the binding, so only requests for InteractionTracker2 of
    // SecuritySystemAndAreaId get this instance.
    single<InteractionTracker2<SecuritySystemAndAreaId>> {
        // The background scheduler is resolved by name, and the delay constant from the top of
        // this module is passed in.
        InteractionTracker2Impl<SecuritySystemAndAreaId>(
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            delay = COMMAND_INTERACTION_TRACKER_DELAY
        )
    }
}
