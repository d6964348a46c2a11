/*
 * Forwards every IRpcHouse call to IRpcHouseImplTwo except beginCloudPairing, which it sends
 * itself through PyngCommandFactory. That call packs its five arguments into CloudPairingParams
 * and sends them as a BeginCloudPairing query on IRpcHouse. The reply is decoded with Moshi into
 * an RpcCloudPairingResult that completes the returned Single.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingResult

import io.reactivex.Single

internal class IRpcHouseImplFour(
    iRpcHouseImplTwo: IRpcHouseImplTwo,
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcHouse by iRpcHouseImplTwo {

    override fun beginCloudPairing(
        disassociateAccounts: Boolean,
        homeFriendlyName: String,
        token: String,
        username: String,
        password: String): Single<RpcCloudPairingResult> {
        val params = CloudPairingParams(
            disassociateAccounts, homeFriendlyName, token, username, password)
        // The factory calls the lambda with the Single's emitter and a uid, and the lambda builds
        // a consumer tied to that uid that settles the emitter.
        return pyngCommandFactory.createQuery(IRpcHouse.INSTANCE_NAME, IRpcHouse.COMMAND_BEGIN_CLOUD_PAIRING, params,
            { emitter, uid ->
                object : ResponseConsumer<RpcCloudPairingResult>(
                    uid, RpcCloudPairingResult::class.java, MoshiProvider.get()) {

                    override fun handle(
                        rpcResponse: RpcPyngResponse.RpcResponse, response: RpcCloudPairingResult?
                    ) {
                        // An error reply fails the Single with an RpcException that carries the
                        // error JSON. tryOnError avoids throwing when the Single is already
                        // disposed.
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // Without an error, the decoded result is taken as non-null, and `!!`
                            // throws if it is null.
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            })
    }
}
