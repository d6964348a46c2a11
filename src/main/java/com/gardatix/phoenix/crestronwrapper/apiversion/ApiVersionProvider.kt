package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Gives access to each RPC object through a lambda, which receives the object and returns the
 * stream to run.
 */
interface ApiVersionProvider {


    /**
     * Stream of API versions for the given API type.
     */
    fun rpcApiVersion(
        rpcApiType: RpcApiType
    ): Flowable<RpcApiVersion>

    fun <T : Any> withRpcImageStore(
        query: (IRpcImageStore) -> Flowable<T>
    ): Flowable<T>

    /**
     * Image store alone also has a Single form, for reads that give one value.
     */
    fun <T : Any> withSingleRpcImageStore(query: (IRpcImageStore) -> Single<T>): Single<T>

    fun withRpcImageStore(action: (IRpcImageStore) -> Completable): Completable

    fun <T : Any> withRpcQuickActions(
        query: (IRpcQuickActions) -> Flowable<T>
    ): Flowable<T>

    fun withRpcQuickActions(action: (IRpcQuickActions) -> Completable): Completable

    fun <T : Any> withRpcPyng(query: (IRpcPyng) -> Flowable<T>): Flowable<T>

    fun withRpcPyng(action: (IRpcPyng) -> Completable): Completable

    fun <T : Any> withRpcSystem(query: (IRpcSystem) -> Flowable<T>): Flowable<T>

    fun withRpcSystem(action: (IRpcSystem) -> Completable): Completable

    fun <T : Any> withRpcHouse(query: (IRpcHouse) -> Flowable<T>): Flowable<T>

    fun withRpcHouse(action: (IRpcHouse) -> Completable): Completable
}
