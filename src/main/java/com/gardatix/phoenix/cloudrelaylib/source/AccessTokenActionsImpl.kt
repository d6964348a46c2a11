/*
 * Keeps the access token in SharedPreferences and mirrors it in a BehaviorProcessor seeded from
 * the stored value, so every subscriber gets the current token at once. onAccessTokenUpdate writes
 * to storage and then pushes the new token to the processor. The two Single checks answer from the
 * first token the stream gives them. Building an instance also registers loggingInterface with
 * cloudRelayLogger.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import android.content.SharedPreferences

import com.auth0.android.jwt.JWT
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.gardatix.phoenix.core.extension.shareReplayLatest

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

import timber.log.Timber

class AccessTokenActionsImpl(private val sharedPreferences: SharedPreferences,loggingInterface: LoggingInterface,cloudRelayLogger: CloudRelayLogger.Companion) : AccessTokenActions {
    /**
     * Seeded with the saved token, or with an empty string when none is saved, which the checks
     * below read as no token. Because a value always exists, each check can finish at once.
     */
    private val accessTokenPublisher: BehaviorProcessor<String> =
        BehaviorProcessor.createDefault(
            getSharedPreferencesValue(ACCESS_TOKEN_KEY, "")
        )
    private val accessToken: Flowable<String> = accessTokenPublisher

    init {

         cloudRelayLogger.setCloudRelayLogger(loggingInterface)
    }

    override fun accessToken(): Flowable<String> = accessToken.shareReplayLatest().distinctUntilChanged()

    override fun onAccessTokenUpdate(accessToken: String) {
        // Stored before it is emitted, so a new instance built later reads the same token from
        // preferences.
        setSharedPreferencesValue(ACCESS_TOKEN_KEY, accessToken)
        accessTokenPublisher.onNext(accessToken)
    }
    override fun isCloudAccountConfigured(): Single<Boolean> {
        // Answers true for a non-empty token. The emitter takes only the first value, and
        // disposing the emitter also ends the token subscription.
        return Single.create {emitter->
            emitter.setDisposable(accessToken()
                .shareReplayLatest()
                .distinctUntilChanged()
                .subscribe {
                    Timber.d("CloudRelay " + (it.isNotEmpty()).toString())
                    emitter.onSuccess(it.isNotEmpty())
                })
        }
    }
    private fun setSharedPreferencesValue(key: String, value: String) {
        // apply() updates the in-memory preferences right away and writes to disk in the
        // background, so the caller is not blocked.
        sharedPreferences.edit().also { editor ->
            editor.putString(key, value)
        }.apply()
    }

    private fun getSharedPreferencesValue(key: String, defValue: String): String =
        sharedPreferences.getString(key, defValue) ?: defValue

    override fun isAccessTokenExpired(): Single<Boolean> {
        return Single.create {emitter->
            emitter.setDisposable(accessToken()
                .shareReplayLatest()
                .subscribe {
                    // Blank includes the empty seed value, so a missing token reports "not
                    // expired" (false) rather than expired.
                    if (it.isNullOrBlank()) {
                        Timber.d("There is no access token present, user is not signed in")
                        emitter.onSuccess(false)
                    } else {
                        // TOKEN_EXPIRY_LEEWAY_IN_SECONDS is zero, so the token counts as expired
                        // from its exact expiry time with no grace period.
                        val jwt = JWT(it)
                        Timber.d("CloudRelay is ACCESS token expired: " + jwt.isExpired(TOKEN_EXPIRY_LEEWAY_IN_SECONDS))
                        emitter.onSuccess(jwt.isExpired(TOKEN_EXPIRY_LEEWAY_IN_SECONDS))
                    }
                })
        }
    }

}

private const val TOKEN_EXPIRY_LEEWAY_IN_SECONDS = 0L
private const val ACCESS_TOKEN_KEY = "PhoenixSystemPreferences_AccessToken"
const val SHARED_PREFERENCES_NAME = "PhoenixSystemPreferences"
