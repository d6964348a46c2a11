/*
 * Checks how the cloud relay module stores the access token and judges its expiry, using JWTs
 * built here with a chosen exp claim. start() launches a fresh Koin graph. In the first test,
 * stopping and starting the graph again reads the token back from storage through newly created
 * objects. tearDown stops whatever graph is still running.
 */
package com.gardatix.phoenix.cloudrelaylib

import android.util.Base64
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.cloudrelaylib.usecase.ClearAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cloud access token as the cloud relay module wires it: stored across restarts, cleared on
 * sign-out, and expired from its exp time on.
 */
@RunWith(RobolectricTestRunner::class)
class AccessTokenTest {

    /**
     * Each call needs the previous graph stopped first, since only one Koin context may be started
     * at a time.
     */
    private fun start(): KoinApplication = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(cloudRelayLibModule))
    }

    /**
     * Joins three parts with dots: a base64url header with alg none, a payload whose exp is
     * expiresAtSeconds, and a fixed third part. exp is in seconds, so callers divide
     * currentTimeMillis by 1000.
     */
    private fun token(expiresAtSeconds: Long): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"user-1\",\"exp\":$expiresAtSeconds}") + ".c2ln"
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tokenIsStoredAcrossARestartAndClearedOnSignOut() {
        // One hour ahead: a current time of 1,000,000 s gives exp 1,003,600, so the token stays
        // valid for the whole test.
        val valid = token(System.currentTimeMillis() / 1000 + 3600)
        start().koin.get<AccessTokenActions>().onAccessTokenUpdate(valid)

        // Restarting Koin means the reads below come from storage, not from objects that saw the
        // update.
        stopKoin()
        val koin = start().koin
        val actions = koin.get<AccessTokenActions>()
        assertEquals(valid, koin.get<QueryAccessToken>()().blockingFirst())
        assertTrue(actions.isCloudAccountConfigured().blockingGet())
        assertFalse(actions.isAccessTokenExpired().blockingGet())

        koin.get<ClearAccessToken>()().blockingAwait()
        assertEquals("", koin.get<QueryAccessToken>()().blockingFirst())
        assertFalse(actions.isCloudAccountConfigured().blockingGet())
        // no token means signed out, which is not reported as expired
        assertFalse(actions.isAccessTokenExpired().blockingGet())
    }

    @Test
    fun tokenPastItsExpiryTimeIsExpired() {
        val actions = start().koin.get<AccessTokenActions>()
        // exp is one second in the past, and expiry counts from exp on, so this token reads as
        // expired.
        actions.onAccessTokenUpdate(token(System.currentTimeMillis() / 1000 - 1))

        assertTrue(actions.isAccessTokenExpired().blockingGet())
    }
}
