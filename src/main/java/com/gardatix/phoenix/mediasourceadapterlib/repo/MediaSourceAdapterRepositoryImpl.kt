/*
 * Routes media reads and commands to a V1 or V2 source, chosen from the media RPC API version
 * stream. The reads use switchMap, so each new version swaps which source feeds them. The commands
 * take only the first version with firstOrError. A null version counts as -1, so it matches
 * neither threshold: reads then stay empty and commands complete without sending. Two commands
 * skip the version check and always go through V1.
 */
package com.gardatix.phoenix.mediasourceadapterlib.repo

import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcApiVersion
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.mediasourceadapterlib.mapper.toAdaptedMediaSources
import com.gardatix.phoenix.mediasourceadapterlib.mapper.toNowPlayingImage
import com.gardatix.phoenix.mediasourceadapterlib.mapper.toV1MediaSourceCommand
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.MediaSource
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingImage
import com.gardatix.phoenix.mediasourcelib.source.MediaSourceSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable
import io.reactivex.Flowable

class MediaSourceAdapterRepositoryImpl(
    apiVersionProvider: ApiVersionProvider,
    private val sourceV1: MediaSourceSource,
    private val sourceV2: MediaSubsystemSource
) : MediaSourceAdapterRepository {
    /**
     * Every method shares this stream. Reads follow each emission, while sends look only at the
     * first.
     */
    private val mediaApiVersion: Flowable<RpcApiVersion> =
        apiVersionProvider.rpcApiVersion(RpcApiType.MEDIA)

    /**
     * The branches check the thresholds in order. A version at or above v2 goes to sourceV2. One
     * at or above v1 but below v2 goes to sourceV1.
     */
    private val v1 = RpcApiVersions.Media.ONE.value
    private val v2 = RpcApiVersions.Media.TWO.value

    override fun sources(): Flowable<List<AdaptedMediaSource>> {
        return mediaApiVersion.switchMap {
            // distinctUntilChanged sits inside switchMap here. After a version switch, the first
            // list always passes, even if it equals the last one sent.
            when {
                (it.version ?: -1) >= v2 -> Flowable.combineLatest(
                    Flowable.just(emptyList<MediaSource>()),
                    sourceV2.sources(),
                    sourceV2.subsystemState(),
                    ::toAdaptedMediaSources
                )
                (it.version ?: -1) >= v1 -> sourceV1.mediaSources().map(::toAdaptedMediaSources)
                else -> Flowable.empty()
            }.distinctUntilChanged()
        }
    }

    override fun nowPlayingImage(sourceId: Int): Flowable<NowPlayingImage> {
        // Unlike sources(), distinctUntilChanged is outside switchMap here. An equal image is
        // suppressed even across a version switch.
        return mediaApiVersion.switchMap {
            when {
                (it.version ?: -1) >= v2 -> {
                    // Every subsystem state emission is turned into this source's image. Repeats
                    // are removed downstream.
                    sourceV2.subsystemState().map { state -> toNowPlayingImage(sourceId, state) }
                }
                (it.version ?: -1) >= v1 -> sourceV1.nowPlayingImage(sourceId)
                else -> Flowable.empty()
            }
        }.distinctUntilChanged()
    }

    override fun sendCommand(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable {
        // If the version stream completes without emitting, firstOrError makes this Completable
        // fail with NoSuchElementException.
        return mediaApiVersion.firstOrError().flatMapCompletable {
            when {
                (it.version ?: -1) >= v2 -> {
                    sourceV2.sendCommand(sourceId, command, triggerType)
                }
                (it.version ?: -1) >= v1 -> {
                    // A command with no V1 mapping returns null. That makes the call complete
                    // without sending anything.
                    val v1Command = toV1MediaSourceCommand(command)
                    v1Command?.let {
                        sourceV1.sendCommand(sourceId, v1Command.value, triggerType.value)
                    } ?: Completable.complete()
                }
                else -> Completable.complete()
            }
        }
    }

    override fun sendCommandWithAliasing(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable {
        // Always sent through the V1 source, whatever the API version
        return mediaApiVersion.firstOrError().flatMapCompletable {
            // The version value goes unused. It only gates the send: nothing goes out until the
            // stream emits, and an empty stream makes this fail.
            val v1Command = toV1MediaSourceCommand(command)
            v1Command?.let {
                sourceV1.sendCommandWithAliasing(sourceId, v1Command.value, triggerType.value)
            } ?: Completable.complete()
        }
    }

    override fun sendCustomCommand(
        sourceId: Int,
        customCommand: MediaSourceCustomCommand,
        triggerType: MediaCommandTriggerType
    ): Completable {
        return mediaApiVersion.firstOrError().flatMapCompletable {
            when {
                (it.version ?: -1) >= v2 -> {
                    // V2 identifies the custom command by its id, whereas V1 uses its name.
                    sourceV2.sendCustomCommand(sourceId, customCommand.id, triggerType)
                }
                (it.version ?: -1) >= v1 -> {
                    // V1 receives the generic CUSTOM_COMMAND code. Its arguments are
                    // listOf(customCommand.name, triggerType.value), which differs from the single
                    // trigger value sendCommand passes.
                    sourceV1.sendCommand(
                        sourceId,
                        com.gardatix.phoenix.mediasourcelib.model.MediaSourceCommand.CUSTOM_COMMAND.value,
                        listOf(customCommand.name, triggerType.value)
                    )
                }
                else -> Completable.complete()
            }
        }
    }

    override fun sendHomeKitVoiceInputCommand(
        sourceId: Int,
        command: MediaSourceCommand,
        triggerType: MediaCommandTriggerType
    ): Completable {
        // Always sent through the V1 source, whatever the API version
        return mediaApiVersion.firstOrError().flatMapCompletable {
            // This matches sendCommand's V1 branch but ignores the version. An unmapped command
            // completes silently.
            val v1Command = toV1MediaSourceCommand(command)
            v1Command?.let {
                sourceV1.sendCommand(sourceId, v1Command.value, triggerType.value)
            } ?: Completable.complete()
        }
    }
}
