/*
 * Runs the cloud user-management use cases from a Koin graph of the threading, cloud relay, cloud
 * auth and user-management modules, against a CloudUserApiServer started for each test. The init
 * block swaps UserInfoRetrofitInstance's shared retrofit for one whose OkHttp client passes calls
 * through the server's interceptor. tearDown stops Koin, closes the server, resets SignInStandIn
 * and puts the saved retrofit back. Each test seeds accounts and homes on the server and signs in
 * through SignInStandIn and the sign-in page so that a token is stored. It then calls use cases
 * and checks both their result codes and the server's records.
 */
package com.gardatix.phoenix.cloudusermanagementlib

import android.app.Activity
import com.gardatix.crestronremoteframework.utils.UserInfoRetrofitInstance
import com.gardatix.phoenix.cloudauthmanagementlib.di.cloudAuthManagementLibModule
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.ShowCloudSignInPage
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.di.cloudUserManagementLibModule
import com.gardatix.phoenix.cloudusermanagementlib.usecase.DeleteMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.InitializeAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberListForHome
import com.gardatix.phoenix.cloudusermanagementlib.usecase.RemoveMemberAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SendMemberInvite
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SignoutFromAllAccounts
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateCloudUserDisplayName
import com.gardatix.phoenix.cloudusermanagementlib.usecase.UpdateMemberRole
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.stubs.cloud.CloudUserApiServer
import com.gardatix.stubs.cloud.SignInStandIn
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cloud user-management calls (account creation, invites, roles, removal, renaming, signing out everywhere) as the cloud modules wire them, against the
 * cloud API stand-in on 127.0.0.1 (the app's api.*.example URLs are sent there).
 */
@RunWith(RobolectricTestRunner::class)
class CloudUserManagementTest {

    /**
     * Started in field order, before Koin and the retrofit swap, and closed in tearDown.
     */
    private val server = CloudUserApiServer.start()

    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(threadingModule, cloudRelayLibModule, cloudAuthManagementLibModule, cloudUserManagementLibModule))
    }.koin

    /**
     * Captured before init replaces it, because initializers and init blocks run in the order
     * written. tearDown restores it, since the field is shared beyond this test.
     */
    private val appRetrofit = UserInfoRetrofitInstance.retrofit

    init {
        // Rebuilt from the shared builder with only the client changed, so requests made through
        // this retrofit pass the server's interceptor.
        UserInfoRetrofitInstance.retrofit = UserInfoRetrofitInstance.builder
            .client(OkHttpClient.Builder().addInterceptor(server.interceptor()).build())
            .build()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
        SignInStandIn.reset()
        UserInfoRetrofitInstance.retrofit = appRetrofit
    }

    /**
     * This zero-argument extension adds a 10-second limit, so a stream that never emits fails the
     * test instead of hanging.
     */
    private fun <T> Flowable<T>.first(): T = timeout(10, TimeUnit.SECONDS).blockingFirst()

    /**
     * Reads the current token first, so the wait below ends only on a different token; otherwise a
     * second sign-in in one test could return the previous account's token at once.
     */
    private fun signIn(email: String, name: String) {
        val before = koin.get<QueryAccessToken>()().first()
        SignInStandIn.signInAs(email, name, null)
        // A new resumed activity is built for each sign-in page.
        ShowCloudSignInPage().invoke(CloudAuthConfigModel(Robolectric.buildActivity(Activity::class.java).setup().get()))
        koin.get<QueryAccessToken>()().filter { it.isNotEmpty() && it != before }.first()
    }

    /**
     * Member info is queried and discarded first; the member list for SERIAL-1 is requested only
     * after that query has emitted.
     */
    private fun members(): List<CloudMemberModel> {
        koin.get<QueryMemberInfo>()().first()
        return koin.get<QueryMemberListForHome>()("SERIAL-1").first()
    }

    @Test
    fun firstSignInCreatesTheCloudAccountOnceUntilTheUserDeletesIt() {
        signIn("ann@home.example", "Ann")

        // The first call creates the account; a second call for the same user reports
        // MEMBER_ALREADY_EXIST, and the server keeps the name given at sign-in.
        assertEquals(CloudInitializeAccountError.REQUEST_SUCCESSFUL, koin.get<InitializeAccount>()().first())
        assertEquals(CloudInitializeAccountError.MEMBER_ALREADY_EXIST, koin.get<InitializeAccount>()().first())
        assertEquals("Ann", server.nameOf("ann@home.example"))

        // Deleting the account removes its record, so the server no longer has a name for the
        // e-mail.
        assertEquals(CloudNetworkError.REQUEST_SUCCESSFUL, koin.get<DeleteMemberAccount>()().first())
        assertNull(server.nameOf("ann@home.example"))
    }

    @Test
    fun ownerInvitesChangesTheRoleOfAndRemovesAUser() {
        server.addAccount("ann@home.example", "Ann")
        server.claimHome("device-1", "Beach House", "SERIAL-1", "00:10:7f:00:00:01", "127.0.0.1:5002", "ann@home.example")
        signIn("ann@home.example", "Ann")

        val invite = SendMemberInvite.Request("Bob", "bob@home.example", "User", "device-1")
        assertEquals(CloudMemberRoleError.REQUEST_SUCCESSFUL, koin.get<SendMemberInvite>()(invite).first())
        // Ann stays first and only Bob is marked waitingInvite, since the invite was just sent.
        assertEquals(listOf("ann@home.example" to false, "bob@home.example" to true),
            members().map { it.email to it.waitingInvite })

        // The request carries both Bob's current role, User, and the new one, Owner.
        val promote = UpdateMemberRole.Request("Bob", "bob@home.example", "User", "Owner", "device-1")
        assertEquals(CloudMemberRoleError.REQUEST_SUCCESSFUL, koin.get<UpdateMemberRole>()(promote).first())
        assertEquals("Owner", server.roleOf("device-1", "bob@home.example"))

        // Removal passes Bob's role as Owner, which is his role after the promotion above.
        val remove = RemoveMemberAccount.Request("bob@home.example", "Owner", "device-1")
        assertEquals(CloudMemberRoleError.REQUEST_SUCCESSFUL, koin.get<RemoveMemberAccount>()(remove).first())
        // The list is read again after removal, and only Ann remains.
        assertEquals(listOf("ann@home.example"), members().map { it.email })
    }

    @Test
    fun onlyAnOwnerMayInviteAndOnlyToAKnownRole() {
        server.addAccount("ann@home.example", "Ann")
        server.addAccount("bob@home.example", "Bob")
        server.claimHome("device-1", "Beach House", "SERIAL-1", "00:10:7f:00:00:01", "127.0.0.1:5002", "ann@home.example")
        signIn("ann@home.example", "Ann")
        // Admin is not a role the server accepts, so even the owner gets GIVEN_ROLE_NOT_SUPPORTED.
        assertEquals(CloudMemberRoleError.GIVEN_ROLE_NOT_SUPPORTED,
            koin.get<SendMemberInvite>()(SendMemberInvite.Request("Cy", "cy@home.example", "Admin", "device-1")).first())

        // Bob has an account but no claim on device-1, so his invite fails with
        // DEVICE_NOT_UNDER_USER even for the valid role User.
        signIn("bob@home.example", "Bob")
        assertEquals(CloudMemberRoleError.DEVICE_NOT_UNDER_USER,
            koin.get<SendMemberInvite>()(SendMemberInvite.Request("Cy", "cy@home.example", "User", "device-1")).first())
    }

    @Test
    fun anInviteAnsweredWithAnUnlistedSuccessStatusStillGetsAResult() {
        server.addAccount("ann@home.example", "Ann")
        server.claimHome("device-1", "Beach House", "SERIAL-1", "00:10:7f:00:00:01", "127.0.0.1:5002", "ann@home.example")
        signIn("ann@home.example", "Ann")

        // The server answers with status 201, which the invite call does not list. The use case
        // maps it to API_FAILED rather than leaving the stream without a value.
        server.failWith(201)
        assertEquals(CloudMemberRoleError.API_FAILED,
            koin.get<SendMemberInvite>()(SendMemberInvite.Request("Bob", "bob@home.example", "User", "device-1")).first())
    }

    @Test
    fun renameAndSignOutEverywhere() {
        server.addAccount("ann@home.example", "Ann")
        signIn("ann@home.example", "Ann")

        // The rename is also checked on the server's record, not only through the result code.
        assertEquals(CloudEditNameError.REQUEST_SUCCESSFUL,
            koin.get<UpdateCloudUserDisplayName>()(UpdateCloudUserDisplayName.Request("Ann B")).first())
        assertEquals("Ann B", server.nameOf("ann@home.example"))

        // The sign-out is checked by its result code here, and by its effect on the member-info
        // query below.
        assertEquals(CloudNetworkError.REQUEST_SUCCESSFUL, koin.get<SignoutFromAllAccounts>()().first())
        // The suspended token no longer opens the account.
        assertEquals(CloudMemberInfoError.TOKEN_FAILED, koin.get<QueryMemberInfo>()().first().first)
    }
}
