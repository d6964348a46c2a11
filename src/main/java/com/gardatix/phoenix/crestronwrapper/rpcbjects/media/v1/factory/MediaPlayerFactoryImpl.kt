/*
 * Connects to a media host through PyngConnectionManager, publishes the media player made for that
 * connection and derives a menu stream from it. connect and safeDisconnect both first push
 * noOpMediaPlayer into a BehaviorProcessor, so subscribers see a placeholder while no connection
 * is usable. connect then pushes a real IMediaPlayerImpl once the connection completes. The player
 * stream passes through resubscribeWhen with the ready signal and is shared through
 * shareReplayLatest, and the menu stream is built on top of it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionHost
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayerImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.noOpMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenuImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.noOpMenu
import com.gardatix.phoenix.devicelib.DeviceInfo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class MediaPlayerFactoryImpl(
    private val mediaConnectionManager: PyngConnectionManager,
    private val mediaCommandFactory: PyngCommandFactory,
    private val eventDispatcher: EventDispatcher,
    private val deviceInfo: DeviceInfo,
    mediaReadyPublisher: PyngReadyPublisher
) : MediaPlayerFactory {
    private val mediaPlayerPublisher: BehaviorProcessor<IMediaPlayer> = BehaviorProcessor.create()

    private val mediaPlayer: Flowable<IMediaPlayer> = mediaPlayerPublisher
        .resubscribeWhen(mediaReadyPublisher.isPyngReady())
        .shareReplayLatest()

    /**
     * switchMapSingle drops the menu lookup of a player that has been replaced. The noOp player
     * maps straight to noOpMenu without being asked for a menu, while a real player's getMenu
     * result for this device id becomes an IMenuImpl named by the returned instance name.
     */
    private val menu: Flowable<IMenu> = mediaPlayer.switchMapSingle { player ->
        player.takeUnless { it === noOpMediaPlayer }
            ?.getMenu(deviceInfo.deviceId)
            ?.map { createMenu(it.instanceName) }
            ?: Single.just(noOpMenu)
    }.shareReplayLatest()

    /**
     * defer runs the placeholder push and the connect call again for each subscription, rather
     * than at the moment connect() is called.
     */
    override fun connect(request: MediaPlayerFactory.Request): Completable = Completable.defer {
        mediaPlayerPublisher.onNext(noOpMediaPlayer)
        mediaConnectionManager.connect(
            PyngConnectionRequest(
                localHost = PyngConnectionHost(request.host, "", request.port),
                connectingToMedia = true
            )
        ).doOnComplete {
            // The real player is published only on success; on error, the placeholder pushed above
            // stays current.
            mediaPlayerPublisher.onNext(createMediaPlayer(request.mediaPlayerInstanceName))
        }
    }

    override fun safeDisconnect(): Completable = Completable.defer {
        mediaPlayerPublisher.onNext(noOpMediaPlayer)
        mediaConnectionManager.safeDisconnect()
    }

    override fun queryMediaPlayer(): Flowable<IMediaPlayer> = mediaPlayer

    override fun queryMenu(): Flowable<IMenu> = menu

    private fun createMediaPlayer(instanceName: String): IMediaPlayer =
        IMediaPlayerImpl(instanceName, mediaCommandFactory, eventDispatcher)

    private fun createMenu(instanceName: String): IMenu =
        IMenuImpl(instanceName, mediaCommandFactory, eventDispatcher)
}
