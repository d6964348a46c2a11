/*
 * Registers the media source adapter's repository and use cases as Koin singletons. Each get()
 * resolves a constructor argument from the Koin graph when that singleton is first requested. The
 * use cases share one repository instance, and some chain through other use cases.
 */
package com.gardatix.phoenix.mediasourceadapterlib.di

import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepositoryImpl
import com.gardatix.phoenix.mediasourceadapterlib.resources.MediaSourceCommandResources
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommandWithAliasing
import com.gardatix.phoenix.mediasourceadapterlib.usecase.StartHomeKitVoiceInput
import com.gardatix.phoenix.mediasourceadapterlib.usecase.StopHomeKitVoiceInput
import org.koin.core.module.Module
import org.koin.dsl.module

val mediaSourceAdapterLibModule: Module = module {
    // Bound to the interface type, so any request for MediaSourceAdapterRepository receives this
    // single implementation, built from the API version provider and both sources.
    single<MediaSourceAdapterRepository> {
        MediaSourceAdapterRepositoryImpl(
            apiVersionProvider = get(),
            sourceV1 = get(),
            sourceV2 = get()
        )
    }

    single { QueryMediaSources(repo = get()) }

    // Depends on QueryMediaSources rather than the repository, reusing that singleton.
    single { QueryMediaSource(queryMediaSources = get()) }

    // Takes both the repository and QueryMediaSource, so creating it also creates QueryMediaSource
    // and QueryMediaSources.
    single { QueryNowPlayingImage(repo = get(), queryMediaSource = get()) }

    single { SendCommand(repo = get()) }

    single { SendCommandWithAliasing(repo = get()) }

    // Koin throws at resolution time if no definition matches the resources parameter's type.
    single { MediaSourceCommandResources(resources = get()) }

    single { StartHomeKitVoiceInput(repo = get()) }

    single { StopHomeKitVoiceInput(repo = get()) }
}
