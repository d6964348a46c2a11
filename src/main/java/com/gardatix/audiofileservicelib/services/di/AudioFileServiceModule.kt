/*
 * Registers Koin singletons for the file and audio services. The AudioManager single comes from
 * the Application's system service and is injected into AudioServiceImpl through get(), so an
 * Application must be resolvable from Koin.
 */
package com.gardatix.audiofileservicelib.services.di

import android.app.Application
import android.content.Context
import android.media.AudioManager

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.audiofileservicelib.services.audio.AudioServiceImpl
import com.gardatix.audiofileservicelib.services.file.FileService
import com.gardatix.audiofileservicelib.services.file.FileServiceImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val audioFileServiceModule = module {
    single<FileService> { FileServiceImpl(assetManager = androidContext().assets) }
    single<AudioService> { AudioServiceImpl(audioManager = get()) }
    single {
        get<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
