/*
 * Builds the endpoint list stream. It fetches subsystem 0 over RPC, converts it to the app model,
 * and passes it through PublishCapabilitiesHandler and EndpointsScanStarter. It then takes the
 * endpoints of each resulting model. The chain is finally given to resubscribeWhen, with the
 * isPyngReady signal from impl.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import io.reactivex.Flowable

/**
 * The handler and the scan starter are each given this instance, so they reach impl through it.
 */
internal class MediaSubsystemEndpoints(
    internal val impl: MediaSubsystemSourceImpl
) : (IRpcMedia)->Flowable<List<MediaEndpoint>> {

    override fun invoke(
        iRpcMedia: IRpcMedia
    ): Flowable<List<MediaEndpoint>> {

        // flatMapPublisher turns the single subsystem result into a stream, so each model
        // EndpointsScanStarter emits yields one endpoint list.
        return iRpcMedia
            .getSubsystem(0)
            .map(RpcMediaSubsystem::toMediaSubsystem) // Converter
            .map(PublishCapabilitiesHandler(this))
            .flatMapPublisher(EndpointsScanStarter(this))
            .map(MediaSubsystem::endpoints)
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())

    } // end of invoke()
}
