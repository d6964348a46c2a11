/*
 * Registers the image-change dependencies with Koin. It provides one local image handler, built
 * from the application and a named router dispatcher. It also provides a presenter limited to the
 * image cropper view scope. The presenter takes three values supplied at request time, three
 * injected collaborators and one named collaborator. Its schedulers and dispatcher are then set as
 * properties before start is called.
 */
@file:JvmName("ChangeImageModuleKt")

package com.gardatix.phoenix.changeimage.di

import com.gardatix.phoenix.changeimage.dispatcher.LocalImageHandler
import com.gardatix.phoenix.changeimage.dispatcher.LocalImageHandlerImpl
import com.gardatix.phoenix.changeimage.ui.ChangeImageContract
import com.gardatix.phoenix.changeimage.ui.ChangeImagePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType

import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val changeImageModule = module {
    single<LocalImageHandler> {
        LocalImageHandlerImpl(androidApplication(), get(named("Mobile router dispatcher")))
    }
    scope(named(IMAGE_CROPPER_VIEW_SCOPE)) {
        // The first three values come from the parameters passed when the presenter is requested
        scoped<ChangeImageContract.Presenter> { (folderPath: String, sourceType: LocalImageSourceType, isUserProfile: Boolean) ->
            ChangeImagePresenter(
                    folderPath,
                    sourceType,
                    isUserProfile,
                    get(),
                    get(),
                    get(),
                    get(named("Pyng ready with delay"))
            ).apply {
                // These are assigned before start, so anything start triggers already has its
                // schedulers and dispatcher.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}

/**
 * The presenter resolves only inside a scope opened with this name.
 */
const val IMAGE_CROPPER_VIEW_SCOPE = "Image cropper view scope"
