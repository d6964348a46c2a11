/*
 * Persists consent and launch flags in SharedPreferences and exposes them as RxJava streams.
 * Agreement and cloud relay are live: each setter commits the value and then pushes it through its
 * PublishProcessor into a shared stream, so existing subscribers see the change. The deep link,
 * home name and splash flags are read once, when the getter is called, and never update
 * afterwards. Setters write only when their Completable is subscribed.
 */
package com.gardatix.phoenix.termsofuselib

import android.content.SharedPreferences

import com.gardatix.phoenix.core.extension.shareReplayLatest

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

const val TERMS_OF_USE_SHARED_PREFERENCES = "TermsOfUseSharedPreferences"
private const val KEY_TERMS_OF_USE_AGREEMENT = "terms_of_use_agreement"
private const val KEY_CLOUD_RELAY_AGREEMENT = "cloud_relay_agreement"
private const val KEY_CLOUD_DEEP_LINKING_INVOKE = "cloud_deep_linking_invoke"
private const val KEY_CLOUD_DEEP_LINKING_INVOKE_HOME = "cloud_deep_linking_invoke_home"
private const val KEY_SPLASH_SCREEN_INVOKE = "splash_screen_invoke"

class TermsOfUseInfoImpl(private val sharedPreferences: SharedPreferences) : TermsOfUseInfo {

    private val isAgreementAccepted: Flowable<Boolean>

    private val termsOfUseProcessor = PublishProcessor.create<Boolean>()

    override fun isAgreementAccepted() = isAgreementAccepted

    /**
     * commit writes synchronously inside the action, so the processor emits only after the value
     * is persisted.
     */
    override fun setAgreementAccepted(isAccepted: Boolean) =
            Completable.fromAction {
                sharedPreferences.edit()
                        .putBoolean(KEY_TERMS_OF_USE_AGREEMENT, isAccepted)
                        .commit()

                termsOfUseProcessor.onNext(isAccepted)
            }

    private val isCloudRelayAccepted: Flowable<Boolean>

    private val cloudRelayProcessor = PublishProcessor.create<Boolean>()

    /**
     * This block must stay below both processor fields, because Kotlin runs initializers in
     * declaration order and startWith needs the processors to exist.
     */
    init {
        // The stored value is read once here. Later changes arrive only through
        // termsOfUseProcessor, so edits made to these preferences elsewhere are not seen.
        isAgreementAccepted = termsOfUseProcessor.startWith(
                sharedPreferences.getBoolean(KEY_TERMS_OF_USE_AGREEMENT, false)
        ).distinctUntilChanged().shareReplayLatest()
                .also { it.subscribe() }

        // The stored cloud relay value is read but the stream always starts as accepted
        sharedPreferences.getBoolean(KEY_CLOUD_RELAY_AGREEMENT, false)
        // With distinctUntilChanged, setCloudRelayAccepted(true) emits nothing new, while false is
        // emitted because it differs from the initial true.
        isCloudRelayAccepted = cloudRelayProcessor.startWith(
                true
        ).distinctUntilChanged().shareReplayLatest()
                .also { it.subscribe() }
    }

    override fun isCloudRelayAccepted() = isCloudRelayAccepted

    override fun setCloudRelayAccepted(isAccepted: Boolean) =
            Completable.fromAction {
                sharedPreferences.edit()
                        .putBoolean(KEY_CLOUD_RELAY_AGREEMENT, isAccepted)
                        .commit()

                cloudRelayProcessor.onNext(isAccepted)
            }

    /**
     * Flowable.just evaluates getBoolean now, so a later setCloudDeepLinkInvoke call is not
     * reflected in an already returned stream.
     */
    override fun isCloudDeepLinkInvoke(): Flowable<Boolean> {
        return Flowable.just(sharedPreferences.getBoolean(KEY_CLOUD_DEEP_LINKING_INVOKE, false))
    }

    override fun setCloudDeepLinkInvoke(isDeepLinkInvoke: Boolean, homeName: String): Completable {
        return Completable.fromAction {
            // The flag and the home name are written together in one commit.
            sharedPreferences.edit()
                    .putBoolean(KEY_CLOUD_DEEP_LINKING_INVOKE, isDeepLinkInvoke)
                    .putString(KEY_CLOUD_DEEP_LINKING_INVOKE_HOME, homeName)
                    .commit()
        }
    }

    override fun getHomeNameCloudDeepLinkInvoke(): Flowable<String> {
        return Flowable.just(sharedPreferences.getString(KEY_CLOUD_DEEP_LINKING_INVOKE_HOME, ""))
    }

    override fun isSplashScreenInvoke(): Flowable<Boolean> {
        return Flowable.just(sharedPreferences.getBoolean(KEY_SPLASH_SCREEN_INVOKE, false))
    }

    override fun setSplashScreenInvoke(isSplashScreenInvoke: Boolean): Completable {
        return Completable.fromAction { sharedPreferences.edit().putBoolean(KEY_SPLASH_SCREEN_INVOKE, isSplashScreenInvoke).commit() }
    }

}
