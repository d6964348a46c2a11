/*
 * Runs the cloud sign-in and token use cases from a Koin graph of the threading, cloud relay and
 * cloud auth modules, with SignInStandIn deciding how each sign-in page ends. Each test sets that
 * outcome first and opens the page through ShowCloudSignInPage on a Robolectric activity. It then
 * reads the stored token, the account state or the reported user-action codes. tearDown stops Koin
 * and resets SignInStandIn, so the next test starts with a fresh graph and no signed-in account.
 */
package com.gardatix.phoenix.cloudauthmanagementlib

import android.app.Activity
import com.auth0.android.jwt.JWT
import com.gardatix.phoenix.cloudauthmanagementlib.di.cloudAuthManagementLibModule
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryIfAccessTokenExpired
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.RefreshAccessToken
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowCloudSignInPage
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudMsalResultCode
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.stubs.cloud.SignInStandIn
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cloud sign-in: the sign-in page (ShowCloudSignInPage) and the silent refresh as the
 * cloud modules wire them, against the sign-in library stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSignInTest {

    /**
     * Koin starts in a field initializer, so each test instance starts its own global context;
     * tearDown must call stopKoin, because startKoin fails while another context is running.
     */
    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(threadingModule, cloudRelayLibModule, cloudAuthManagementLibModule))
    }.koin

    /**
     * setup() takes the activity through create, start and resume, so the sign-in page opens from
     * a resumed activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        stopKoin()
        SignInStandIn.reset()
    }

    /**
     * Skips the empty value stored before sign-in and waits at most 5 seconds for a non-empty
     * token.
     */
    private fun storedToken(): String =
        koin.get<QueryAccessToken>()().filter { it.isNotEmpty() }.timeout(5, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun signInStoresTheUsersTokenAndTheSilentRefreshRenewsIt() {
        SignInStandIn.signInAs("ann@home.example", "Ann", null)

        // ShowCloudSignInPage is built directly, not taken from Koin; the token it leads to is
        // still read through the Koin-provided QueryAccessToken.
        ShowCloudSignInPage().invoke(CloudAuthConfigModel(activity))

        // Decodes the stored JWT and reads its email claim, showing that the token stored belongs
        // to the account given to signInAs.
        assertEquals("ann@home.example", JWT(storedToken()).getClaim("email").asString())
        assertTrue(koin.get<QueryAccountConfiguredState>()().blockingFirst())
        // The silent refresh relies on the account signed in above, so it must run after the
        // sign-in.
        assertEquals(CloudMsalResultCode.REQUEST_SUCCESSFUL,
            koin.get<RefreshAccessToken>()().timeout(5, TimeUnit.SECONDS).blockingFirst())
        assertFalse(koin.get<QueryIfAccessTokenExpired>()().blockingFirst())
    }

    @Test
    fun cancelledOrRefusedSignInLeavesTheUserSignedOut() {
        // Subscribes before either page opens. The first recorded value is REQUEST_SUCCESSFUL,
        // emitted before any page, which is why the counts awaited are 2 and then 3.
        val userActions = koin.get<QueryCloudErrorForUserAction>()().test()

        SignInStandIn.setUserAction(SignInStandIn.UserAction.CANCEL)
        ShowCloudSignInPage().invoke(CloudAuthConfigModel(activity))
        // Waiting for each code before opening the next page keeps the cancel and declined-scopes
        // results in a fixed order.
        userActions.awaitCount(2)
        SignInStandIn.setUserAction(SignInStandIn.UserAction.DECLINE_SCOPES)
        ShowCloudSignInPage().invoke(CloudAuthConfigModel(activity))
        userActions.awaitCount(3)

        userActions.assertValues(CloudCodesForUserAction.REQUEST_SUCCESSFUL,
            CloudCodesForUserAction.NO_ACTION, CloudCodesForUserAction.SERVER_DECLINED_SCOPES)
        // Neither outcome leaves a cloud account configured.
        assertFalse(koin.get<QueryAccountConfiguredState>()().blockingFirst())
    }

    @Test
    fun silentRefreshWithNoSignedInAccountAsksForSignIn() {
        // Nothing has signed in during this test, so the refresh has no account to renew silently.
        assertEquals(CloudMsalResultCode.UNABLE_TO_RETRIEVE_SILENTLY,
            koin.get<RefreshAccessToken>()().timeout(5, TimeUnit.SECONDS).blockingFirst())
    }
}
