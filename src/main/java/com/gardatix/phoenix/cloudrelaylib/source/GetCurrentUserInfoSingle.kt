/*
 * Turns the stored access token into the current user's details by decoding it as a JWT and
 * reading its name, email, exp and idp claims. A null or blank token, or a missing name, email or
 * exp, produces CloudCurrentUserModel.EMPTY as a success. A token that cannot be decoded, or a
 * failing token query, ends the Single with an error. Successful results are queued on the
 * background scheduler through scheduleDirect, while errors are emitted straight away on the
 * delivering thread.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.auth0.android.jwt.JWT
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.core.extension.isNotNull

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

internal class GetCurrentUserInfoSingle(val impl: UserManagementActionsImpl) :
        SingleOnSubscribe<CloudCurrentUserModel> {

    override fun subscribe(emitter: SingleEmitter<CloudCurrentUserModel>) {
        impl.queryAccessToken()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe({ raw ->
                    val currentUserInfo = if (raw.isNullOrBlank()) {
                        impl.backgroundScheduler.scheduleDirect {
                            emitter.onSuccess(CloudCurrentUserModel.EMPTY)
                        }
                        return@subscribe
                    } else {
                        try {
                            // A token that cannot be decoded throws here. The exception goes to
                            // the subscriber as the error.
                            JWT(raw)
                        } catch (e: Exception) {
                            emitter.onError(e)
                            return@subscribe
                        }
                    }
                    val name = currentUserInfo.getClaim("name")?.asString()
                    val email = currentUserInfo.getClaim("email")?.asString()
                    // The exp claim is read as an Int and is one of the three values checked for
                    // null below.
                    val expiredIn = currentUserInfo.getClaim("exp").asInt()
                    // The idp claim is not part of the null check, so a token without it still
                    // yields a full model.
                    val identityProvider = currentUserInfo.getClaim("idp").asString()

                    // For example, a token that carries name and exp but no email makes this true
                    // and produces EMPTY.
                    val invalidFields = listOf(name, email, expiredIn)
                            .any { it == null }

                    if (invalidFields) {
                        Timber.i("Invalid user details received")
                        impl.backgroundScheduler.scheduleDirect {
                            emitter.onSuccess(CloudCurrentUserModel.EMPTY)
                        }
                    } else {
                        impl.backgroundScheduler.scheduleDirect {
                            // The !! operators cannot throw here, because this branch is only
                            // reached when name, email and expiredIn are all non-null.
                            emitter.onSuccess(
                                    CloudCurrentUserModel(
                                            name!!,
                                            email!!,
                                            "",
                                            expiredIn!!,
                                            // an identity provider claim marks a social sign-in
                                            identityProvider.isNotNull()
                                    )
                            )
                        }
                    }
                }, { error ->
                    emitter.onError(error)
                })
    }
}
