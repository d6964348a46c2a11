/*
 * Boots the remote config library under Koin inside Robolectric and checks that the flag query
 * emits true from the bundled defaults when no server values exist. Koin is started in the field
 * initializer, so each test instance builds its own container, and tearDown stops it because
 * Koin's global context refuses a second start.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib

import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.firebaseremoteconfiglib.di.firebaseRemoteConfigLibModule
import com.gardatix.phoenix.firebaseremoteconfiglib.robot.FirebaseRemoteConfigRobot
import com.gardatix.phoenix.firebaseremoteconfiglib.usecase.QuerySonosDeepLinkingEnabled
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigRobotTest {

    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(threadingModule, firebaseRemoteConfigLibModule))
    }.koin

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bootFetchPublishesTheFlagFromTheInAppDefaults() {
        // The robot is booted before the flag is queried; the query below then blocks for its
        // first value.
        koin.get<FirebaseRemoteConfigRobot>().bootUp(1)

        // remote_config_defaults.xml enables the flag; with no server values the defaults answer.
        assertTrue(koin.get<QuerySonosDeepLinkingEnabled>()().timeout(5, TimeUnit.SECONDS).blockingFirst())
    }
}
