/*
 * Runs the quick-action RPC calls by wrapping the arguments in a parameter object and passing it,
 * with the instance and command names, to the command factory. The list query also supplies a
 * response consumer, which turns the RPC reply into the Single's value or error. The execute call
 * is a plain command whose result is a Completable. One private parameter class serves both calls,
 * and each call sets only its own field.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickActionList
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single

internal class IRpcQuickActionsImpl internal constructor(
        private val pyngCommandFactory: PyngCommandFactory) : IRpcQuickActions {

    override fun getAllQuickActions(quickActionsListRevstamp: Long): Single<RpcQuickActionList> {
        val params = QuickActionsParams(quickActionsListRevstamp)
        return pyngCommandFactory.createQuery(IRpcQuickActions.INSTANCE_NAME,
                IRpcQuickActions.COMMAND_GET_ALL_QUICK_ACTIONS,
                params, { emitter, commandId -> object : ResponseConsumer<RpcQuickActionList>(commandId, RpcQuickActionList::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcQuickActionList?) {
                if (rpcResponse.hasError()) {
                    // An error reply fails the Single with an RpcException holding the error JSON.
                    // tryOnError does not raise an undeliverable error if the subscriber has
                    // already disposed.
                    emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                } else {
                    // Without an error, the parsed list is required: !! throws
                    // NullPointerException if the body parsed to null.
                    emitter.onSuccess(response!!)
                }
            }
        } })
    }

    override fun executeQuickAction(quickActionId: Int): Completable {
        // The named argument leaves the revstamp null, so an execute request carries only the id.
        val params = QuickActionsParams(quickActionId = quickActionId)
        return pyngCommandFactory.createCommand(IRpcQuickActions.INSTANCE_NAME,
                IRpcQuickActions.COMMAND_EXECUTE_QUICK_ACTION,
                params)
    }

    /**
     * Field names come from Gson's SerializedName. A query fills only the revstamp and an execute
     * fills only the quick action id.
     */
    private class QuickActionsParams(
            @SerializedName("quickActionListRevstamp") val quickActionListRevstamp: Long? = null,
            @SerializedName("quickActionId") val quickActionId: Int? = null)
        : Params
}
