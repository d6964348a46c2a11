/*
 * Implements the pool RPC calls by sending each one, through the shared PyngCommandFactory, as a
 * message addressed to the "IRpcPools" instance. The two getters build a query that carries a
 * revstamp parameter. Each getter also builds a ResponseConsumer that decodes the reply with the
 * shared Moshi instance and then completes the Single. The other four calls return the Completable
 * that createCommand builds, either with their own parameter object or with none.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolStateList

import io.reactivex.Completable
import io.reactivex.Single

import java.lang.reflect.Type

internal class IRpcPoolSpaImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcPoolSpa {

  override fun getAllPools(poolListRevstamp: Long): Single<RpcPoolList> {
    val params = PoolListParams(poolListRevstamp)
    // The consumer decodes the response body into this class before handle runs, so handle's
    // response parameter below expects that type.
    val type: Type = RpcPoolList::class.java

    return pyngCommandFactory.createQuery(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_GET_ALL_POOLS, params, { emitter, messageId ->
      object : ResponseConsumer<RpcPoolList>(messageId, type, MoshiProvider.get()) {
        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcPoolList?) {
          if (rpcResponse.hasError()) {
            // tryOnError drops the error instead of passing it to the global RxJava error handler
            // when the subscriber has already been disposed.
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
          } else emitter.onSuccess(response!!)
        }
      }
    })
  }

  override fun getAllPoolStates(poolStateRevstamp: Long): Single<RpcPoolStateList> {
    val params = PoolStatesListParams(poolStateRevstamp)
    // The same decoding contract as in getAllPools applies here, this time for the state list.
    val type: Type = RpcPoolStateList::class.java

    return pyngCommandFactory.createQuery(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_GET_ALL_POOL_STATES, params, { emitter, messageId ->
      object : ResponseConsumer<RpcPoolStateList>(messageId, type, MoshiProvider.get()) {
        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcPoolStateList?) {
          if (rpcResponse.hasError()) {
            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
          } else emitter.onSuccess(response!!)
        }
      }
    })
  }

  override fun setValue(poolId: Int, poolPartId: String, propertyKey: String,
      value: String): Completable {
    val params = SetValueCommandParams(poolId, poolPartId, propertyKey, value)

    // Unlike the queries, no ResponseConsumer is supplied here, so no reply body is decoded.
    return pyngCommandFactory.createCommand(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_SET_VALUE, params)
  }

  override fun requestAllPoolStateChangedEvents(minimumTime: Int): Completable {
    // Callers who omit minimumTime get the interface default, POOLS_EVENT_UPDATE_WINDOW, which is
    // 0.
    return pyngCommandFactory.createCommand(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_REQUEST_ALL_POOL_STATE_CHANGED_EVENTS,
        RequestAllPoolStateChangedEventsParams(minimumTime))
  }

  override fun stopAllPoolStateChangedEvents(): Completable {
    // The stop command is sent with its name only and no parameter object.
    return pyngCommandFactory.createCommand(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_REQUEST_STOP_ALL_POOL_STATE_CHANGED_EVENTS)
  }

  override fun recallPreset(poolId: Int, poolPresetId: String): Completable {
    return pyngCommandFactory.createCommand(IRpcPoolSpa.INSTANCE_NAME,
        IRpcPoolSpa.COMMAND_RECALL_PRESET, RecallPresetParams(poolId, poolPresetId))
  }
}
