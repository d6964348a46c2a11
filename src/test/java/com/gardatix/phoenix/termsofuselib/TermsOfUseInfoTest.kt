/*
 * Starts Koin with only the terms-of-use module on the Robolectric application and checks that an
 * acceptance, once set, is read back both in the same Koin and in a fresh one started over the
 * same application, so the answer outlives the Koin instance that wrote it.
 */
package com.gardatix.phoenix.termsofuselib

import com.gardatix.phoenix.termsofuselib.di.termsOfUseLibModule
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetAgreementAccepted
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.KoinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TermsOfUseInfoTest {

    /**
     * Each call starts a new global Koin, so a second call needs stopKoin first; Koin refuses to
     * start while one is running.
     */
    private fun start(): KoinApplication = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(termsOfUseLibModule))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun acceptedAgreementIsStoredAndReadBackAfterARestart() {
        val koin = start().koin
        assertFalse(koin.get<QueryIsAgreementAccepted>()().blockingFirst())

        koin.get<SetAgreementAccepted>()(true).blockingAwait()
        assertTrue(koin.get<QueryIsAgreementAccepted>()().blockingFirst())

        // A new process reads the stored answer.
        stopKoin()
        assertTrue(start().koin.get<QueryIsAgreementAccepted>()().blockingFirst())
    }
}
