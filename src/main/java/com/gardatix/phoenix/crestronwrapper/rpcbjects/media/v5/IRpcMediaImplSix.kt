/*
 * Implements the media RPC interface by sending account calls (login, authentication, creation,
 * rename, removal and their updates) as named "IRpcMedia" methods through the command factory, and
 * passing every subsystem and state-event call straight to a wrapped IRpcMediaImpl. Each account
 * method packs its arguments into a private Params data class. Calls that return an authentication
 * result use createQuery with a per-call ResponseConsumer that settles the Single, while calls
 * with no result use createCommand and yield a Completable. Both collaborators come from the
 * constructor and are kept in private properties that every method reads.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMediaImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaAccountAuthenticationResult
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * The constructor parameters are plain parameters, not properties, so member functions cannot see
 * them; the bodies below reach the same objects through the private vals copied from them further
 * down.
 */
public class IRpcMediaImplSix(pyngCommandFactory: PyngCommandFactory, iRpcMediaImpl: IRpcMediaImpl) : IRpcMedia {



    private data class BeginAccountLoginParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("username")
        val username: String,
        @SerializedName("password")
        val password: String?
    ) :Params

    /**
     * For example, ("p1", "user1", null) builds params with mediaServiceProviderId "p1", username
     * "user1" and a null password, and sends them as method "BeginAccountLogin"; the returned
     * Single ends with the decoded result or an RpcException.
     */
    override fun beginAccountLogin(mediaServiceProviderId: String, username: String, password: String?): Single<RpcMediaAccountAuthenticationResult> {
        val params = BeginAccountLoginParams(mediaServiceProviderId, username, password)
        // The consumer is given this type, and handle's response parameter relies on the decoded
        // response being an instance of it.
        val responseType: Type = RpcMediaAccountAuthenticationResult::class.java
        // createQuery calls this factory with the emitter behind the returned Single and the id it
        // gave the command, so each call gets its own consumer bound to one command id.
        return pyngCommandFactory.createQuery("IRpcMedia", "BeginAccountLogin", params, responseConsumerFactory = { emitter: SingleEmitter<RpcMediaAccountAuthenticationResult>, commandId: Int ->
            object : ResponseConsumer<RpcMediaAccountAuthenticationResult>(commandId, responseType, MoshiProvider.get()) {
                // An error in the response always takes precedence, even if a body is present.
                // With no error, a null body throws from the non-null assertion, and a body of
                // another type throws ClassCastException on its way into handle.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaAccountAuthenticationResult?) {
                    if (rpcResponse.hasError()) {
                        // tryOnError is used so that an error arriving after the subscriber has
                        // disposed is dropped instead of going to the global RxJava error handler;
                        // the exception text is the raw error JSON.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else
                        emitter.onSuccess(response!!)
                }

            }
        })
    }
    /**
     * Only the provider id is sent, unlike the login params, which also carry a username and
     * password.
     */
    private data class BeginAccountAuthenticationParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String
    ) :Params

    /**
     * Same request and reply path as beginAccountLogin, sent as "BeginAccountAuthentication" with
     * just the provider id, and decoded into the same result type.
     */
    override fun beginAccountAuthentication(mediaServiceProviderId: String): Single<RpcMediaAccountAuthenticationResult> {
        val params = BeginAccountAuthenticationParams(mediaServiceProviderId)
        val responseType: Type = RpcMediaAccountAuthenticationResult::class.java
        return pyngCommandFactory.createQuery("IRpcMedia", "BeginAccountAuthentication", params, responseConsumerFactory = { emitter: SingleEmitter<RpcMediaAccountAuthenticationResult>, commandId: Int ->
            object : ResponseConsumer<RpcMediaAccountAuthenticationResult>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaAccountAuthenticationResult?) {
                    if (rpcResponse.hasError()) {
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else
                        emitter.onSuccess(response!!)
                }

            }
        })
    }

    /**
     * Though declared after several methods, these are set during construction, before any method
     * can run, and every method reaches its collaborators only through them.
     */
    private val pyngCommandFactory: PyngCommandFactory = pyngCommandFactory
    private val iRpcMediaImpl: IRpcMediaImpl = iRpcMediaImpl

    /**
     * All three fields are non-null: the account is found by provider id plus username, and
     * newDisplayName is the value to apply.
     */
    private data class RenameAccountParams (
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("username")
        val username: String,
        @SerializedName("newDisplayName")
        val newDisplayName: String
    ) :Params

    /**
     * No response body is decoded here; whether the Completable completes or fails is left to
     * createCommand.
     */
    override fun renameAccount(mediaServiceProviderId: String, username: String, newDisplayName: String): Completable {
        val params = RenameAccountParams(mediaServiceProviderId, username, newDisplayName)
        return pyngCommandFactory.createCommand("IRpcMedia", "RenameAccount", params)
    }
    /**
     * Provider id and username together pick the account to remove.
     */
    private data class RemoveAccountParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("username")
        val username: String
    ) :Params

    /**
     * Like renameAccount, a fire-and-check command whose outcome comes only from createCommand's
     * Completable.
     */
    override fun removeAccount(mediaServiceProviderId: String, username: String): Completable {
        val params = RemoveAccountParams(mediaServiceProviderId, username)
        return pyngCommandFactory.createCommand("IRpcMedia", "RemoveAccount", params)
    }
    /**
     * Carries both the existing username, which may be null, and the new username, plus an
     * optional password, so one call can change the login name and credentials together.
     */
    private data class UpdateAccountLoginParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("currentUsername")
        val currentUsername: String?,
        @SerializedName("username")
        val username: String,
        @SerializedName("password")
        val password: String?
    ) :Params

    /**
     * Unlike renameAccount this is a query: it waits for and decodes an authentication result,
     * with the same error-first handling as the other queries.
     */
    override fun updateAccountLogin(mediaServiceProviderId: String, currentUsername: String?, username: String, password: String?): Single<RpcMediaAccountAuthenticationResult> {
        val params = UpdateAccountLoginParams(mediaServiceProviderId, currentUsername, username, password)
        val responseType: Type = RpcMediaAccountAuthenticationResult::class.java
        return pyngCommandFactory.createQuery("IRpcMedia", "UpdateAccountLogin", params, responseConsumerFactory = { emitter: SingleEmitter<RpcMediaAccountAuthenticationResult>, commandId: Int ->
            object : ResponseConsumer<RpcMediaAccountAuthenticationResult>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaAccountAuthenticationResult?) {
                    if (rpcResponse.hasError()) {
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else
                        emitter.onSuccess(response!!)
                }

            }
        })
    }
    /**
     * Here currentUsername is non-null, unlike in UpdateAccountLoginParams, so this call always
     * names the account it updates.
     */
    private data class UpdateAccountAuthenticationParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("currentUsername")
        val currentUsername: String
    ) :Params

    /**
     * Sent as "UpdateAccountAuthentication"; the consumer fails with the error JSON when present
     * and otherwise emits the decoded result.
     */
    override fun updateAccountAuthentication(mediaServiceProviderId: String, currentUsername: String): Single<RpcMediaAccountAuthenticationResult> {
        val params = UpdateAccountAuthenticationParams(mediaServiceProviderId, currentUsername)
        val responseType: Type = RpcMediaAccountAuthenticationResult::class.java
        return pyngCommandFactory.createQuery("IRpcMedia", "UpdateAccountAuthentication", params, responseConsumerFactory = { emitter: SingleEmitter<RpcMediaAccountAuthenticationResult>, commandId: Int ->
            object : ResponseConsumer<RpcMediaAccountAuthenticationResult>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaAccountAuthenticationResult?) {
                    if (rpcResponse.hasError()) {
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else
                        emitter.onSuccess(response!!)
                }

            }
        })
    }
    /**
     * The account is identified by a display name, not a username, since it does not exist yet.
     */
    private data class BeginAccountCreationParams(
        @SerializedName("mediaServiceProviderId")
        val mediaServiceProviderId: String,
        @SerializedName("displayName")
        val displayName: String
    ) :Params

    /**
     * Same query and consumer pattern as the other account calls, sent as method
     * "BeginAccountCreation".
     */
    override fun beginAccountCreation(mediaServiceProviderId: String, displayName: String): Single<RpcMediaAccountAuthenticationResult> {
        val params = BeginAccountCreationParams(mediaServiceProviderId, displayName)
        val responseType: Type = RpcMediaAccountAuthenticationResult::class.java
        return pyngCommandFactory.createQuery("IRpcMedia", "BeginAccountCreation", params, responseConsumerFactory = { emitter: SingleEmitter<RpcMediaAccountAuthenticationResult>, commandId: Int ->
            object : ResponseConsumer<RpcMediaAccountAuthenticationResult>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaAccountAuthenticationResult?) {
                    if (rpcResponse.hasError()) {
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else
                        emitter.onSuccess(response!!)
                }

            }
        })
    }

    /**
     * From here on every call is passed unchanged to the wrapped implementation, so subsystem
     * reads and event throttling behave exactly as IRpcMediaImpl defines them.
     */
    override fun getSubsystem(revstamp: Long): Single<RpcMediaSubsystem> {
        return iRpcMediaImpl.getSubsystem(revstamp)
    }

    override fun getSubsystemState(revstamp: Long): Single<RpcMediaSubsystemState> {
        return iRpcMediaImpl.getSubsystemState(revstamp)
    }

    /**
     * minimumTime is passed through as given, with no checks or unit conversion here.
     */
    override fun requestAllStateChangedEvents(minimumTime: Int): Completable {
        return iRpcMediaImpl.requestAllStateChangedEvents(minimumTime)
    }

    override fun setStateChangedEventsMinimumTime(minimumTime: Int): Completable {
        return iRpcMediaImpl.setStateChangedEventsMinimumTime(minimumTime)
    }

    override fun setSubsystemListsChangedMinimumTime(minimumTime: Int): Completable {
        return iRpcMediaImpl.setSubsystemListsChangedMinimumTime(minimumTime)
    }

    override fun setSubsystemStateChangedMinimumTime(minimumTime: Int): Completable {
        return iRpcMediaImpl.setSubsystemStateChangedMinimumTime(minimumTime)
    }

    /**
     * Returns the wrapped implementation's Completable as is, so completion and errors come from
     * it.
     */
    override fun stopAllStateChangedEvents(): Completable {
        return iRpcMediaImpl.stopAllStateChangedEvents()
    }
}
