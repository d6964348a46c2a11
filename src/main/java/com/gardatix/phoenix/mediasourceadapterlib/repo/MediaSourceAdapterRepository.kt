/*
 * Declares how callers reach media sources without knowing the media API version. It has two reads
 * and four sends. The two reads, the source list and a source's now-playing image, are Flowable
 * streams. Each of the four sends returns a Completable for one command aimed at a source id and
 * carries a trigger type.
 */
package com.gardatix.phoenix.mediasourceadapterlib.repo

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingImage
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * MediaSourceAdapterRepositoryImpl implements this interface and picks the backing source for each
 * call from the media RPC API version.
 */
interface MediaSourceAdapterRepository {
    fun sources(): Flowable<List<AdaptedMediaSource>>
    fun nowPlayingImage(sourceId: Int): Flowable<NowPlayingImage>
    fun sendCommand(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable
    fun sendCommandWithAliasing(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable
    fun sendCustomCommand(
        sourceId: Int,
        customCommand: MediaSourceCustomCommand,
        triggerType: MediaCommandTriggerType
    ): Completable
    fun sendHomeKitVoiceInputCommand(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable
}
