package com.gardatix.phoenix.cloudrelayusers

import android.os.Looper
import android.view.View
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.phoenix.testing.CloudStandIns
import com.gardatix.stubs.cloud.SignInStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cloud account and users screens (the terms of use: termsofuse/TermsOfUseTest; claiming and connecting a home: cloudrelayconnectwelcome/CloudClaimTapsTest) against the processor, cloud API and sign-in stand-ins (the
 * app's api.*.example calls go to 127.0.0.1); most by taps from the More tab's
 * Users row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CloudScreensTest {

    // A short read timeout, so that a cloud that does not answer is an outage within the test.
    @get:Rule(order = 0)
    val cloud = CloudStandIns(readTimeoutSeconds = 2)

    @get:Rule(order = 1)
    val app = AppHarness()

    private val server get() = cloud.server

    @After
    fun tearDown() {
        // Screen changes the last step set off land while the activity is still there.
        repeat(20) { app.idle(); Thread.sleep(50); afterThrottle() }
    }

    /** From the added home's switcher to the More tab's Users row. */
    private fun usersRow() {
        app.click("More")
        app.click("Users")
    }

    /**
     * The stand-in's home, added and claimed in the cloud by its owner, with Bob signed up; the
     * owner signs in from the Users row and the app merges the cloud's homes in.
     */
    private fun cloudHome(beforeSignIn: () -> Unit = {}): Home {
        val home = app.addHome()
        server.addAccount(OWNER, "Home Owner")
        server.claimHome(DEVICE, "Stand-in Home", home.serialNumber, home.macAddress, "127.0.0.1:5002", OWNER)
        beforeSignIn()
        server.addAccount(BOB, "Bob")
        usersRow()
        app.click("Sign in or create account")
        val homes = app.latest(app.koin.get<QueryHomes>()())
        return app.await { homes()?.firstOrNull { it.id == home.id && it.cloudRemoteId == "127.0.0.1" } }
    }

    /** The home is ready: on to the More tab and its Users row, which now opens the users. */
    private fun connectAndOpenUsers() {
        app.click("Connect")
        // The Users row's alert goes once the More tab has the token and the home's cloud id: before
        // that the row still leads to claiming the home.
        app.await { ofId(app.activity.window.decorView, R.id.mobilemore_alert_icon).takeIf { v -> v.isNotEmpty() && v.none { it.visibility == View.VISIBLE } } }
        app.click("Users")
        shown("CloudRelayUsersFragment")
    }

    private fun shown(tag: String, seconds: Long = 30) = app.await(seconds) {
        app.activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }
    }

    @Test
    fun usersRowWithoutCloudAccountSignsInAndCreatesIt() {
        app.addHome()
        usersRow()
        app.click("Sign in or create account")

        app.await { server.hasAccount(OWNER).takeIf { it } }
        // No home in the cloud yet: on to claiming this one.
        shown("CloudRelayConnectWelcomeFragment")
    }

    @Test
    fun recoverAccountRowsOpenTheirPages() {
        // The user closes each page (a page that succeeds asks for a new sign-in).
        SignInStandIn.setUserAction(SignInStandIn.UserAction.CANCEL)
        app.addHome()
        usersRow()
        app.click("Trouble signing in?")
        app.click("I changed my e-mail address")
        app.click("I forgot my password")
        app.click("I lost my phone")
        app.await { SignInStandIn.pagesShown().takeIf { it.size == 3 } }
        assertEquals(listOf("ProfileEditEmail", "ProfileEdit_PasswordChange", "LostPhone"),
            SignInStandIn.pagesShown().map { it.trimEnd('/').substringAfterLast("B2C_1A_CR_Android_") })
    }

    @Test
    fun ownerSeesInvitesChangesTheRoleOfAndRemovesUsers() {
        cloudHome()
        connectAndOpenUsers()
        app.awaitText("Home Owner")

        // Invite: the send button waits for a name and an e-mail; a blank e-mail gets the app's
        // message.
        app.click("Add user")
        app.view<AnimatedEditText>(R.id.cloudrelayadduser_username).setText("Bob")
        val send = app.view<View>(R.id.cloudrelayadduser_send)
        assertFalse(send.isEnabled)
        app.view<AnimatedEditText>(R.id.cloudrelayadduser_email).setText(" ")
        app.tap(send)
        app.awaitText("Something went wrong. Please try again.")
        // The message lies over the send button: the user closes it.
        app.click("×")
        app.view<AnimatedEditText>(R.id.cloudrelayadduser_email).setText(BOB)
        app.click("User")
        app.tap(send)
        app.await { server.roleOf(DEVICE, BOB) }
        assertEquals("User", server.roleOf(DEVICE, BOB))
        app.awaitText("Invite sent")
        app.tap(app.view(R.id.cloudrelayadduser_close_button))
        shown("CloudRelayUsersFragment")
        app.awaitText("Role: User")

        // Bob's row opens his page: make him an owner, then remove him.
        app.click("Bob")
        // The users list below shows roles too: the role is chosen on the member's page.
        app.awaitText("Remove user")
        app.clickWithin(shown("CloudRelayMemberDetailFragment").requireView(), "Owner")
        app.await { server.roleOf(DEVICE, BOB)?.takeIf { it == "Owner" } }
        // The page closes once the app has the cloud's answer, and the list shows Bob's new role.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayMemberDetailFragment") == null } }
        app.awaitText("Role: Owner")
        app.click("Bob")
        app.awaitText("Remove user")
        app.click("Remove user")
        app.click("Remove")
        app.await { (server.roleOf(DEVICE, BOB) == null).takeIf { it } }
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayMemberDetailFragment") == null } }
        app.await { Unit.takeIf { "Bob" !in app.texts() } }

        // A later sign-in sends none of the invite, role change or removal again: Bob stays removed.
        app.tap(app.view(R.id.cloud_relay_users_currentUser))
        signOutEverywhereAndSignInAgain()
        app.awaitText("Home Owner")
        assertFalse("Bob" in app.texts())
        assertNull(server.roleOf(DEVICE, BOB))
    }

    @Test
    fun ownProfileIsRenamedButNotToNothingThenSignedOutEverywhereAndSignedInAgain() {
        cloudHome()
        connectAndOpenUsers()
        app.tap(app.view(R.id.cloud_relay_users_currentUser))
        app.click("Edit name")
        val name = app.view<android.widget.EditText>(R.id.cloudrelayeditusername_editText)
        val done = app.view<View>(R.id.cloudrelayeditusername_done)
        name.setText("  ")
        assertFalse(done.isEnabled)
        name.setText("Ann B")
        app.tap(done)
        app.await { server.nameOf(OWNER)?.takeIf { it == "Ann B" } }
        // The name screen closes once the app has the cloud's answer.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayEditUserNameFragment") == null } }
        signOutEverywhereAndSignInAgain()
    }

    /** From the own profile page: sign out of all devices, then sign in again from the start. */
    private fun signOutEverywhereAndSignInAgain() {
        app.tap(app.view(R.id.cloud_relay_user_detail_signout_all_device))
        app.awaitText("Sign out of all devices? You will need to sign in again on each of them for remote access to your homes.")
        app.click("Yes")
        val token = app.latest(app.koin.get<QueryAccessToken>()())
        app.await { token()?.takeIf { it.isBlank() } }
        assertEquals(true, SignInStandIn.isRevoked(OWNER))

        // Signed in again as a user does: the home in the switcher that the sign-out opened, then
        // More, Users and the sign-in; the home is ready again.
        app.tapHomeCard()
        app.click("More")
        app.click("Users")
        app.click("Sign in or create account")
        connectAndOpenUsers()
    }

    @Test
    fun membersPageTicksTheMembersCurrentRole() {
        cloudHome()
        connectAndOpenUsers()
        // The owner's own row in the users list opens the member's page with the two roles.
        app.clickWithin(app.view(R.id.cloud_relay_users_recyclerView), "Home Owner")
        val page = shown("CloudRelayMemberDetailFragment").requireView()
        val roles = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cloudrelaymemberdetail_recyclerView)
        val rows = app.await { (0 until roles.childCount).map { roles.getChildAt(it) }.takeIf { it.size == 2 } }
        // The rows are User, then Owner: the owner's row is ticked.
        assertEquals(listOf(false, true), rows.map { it.findViewById<View>(R.id.cloudrelaymemberdetail_item_checkmark).visibility == View.VISIBLE })
    }

    @Test
    fun deletedAccountIsGoneFromTheCloud() {
        cloudHome()
        connectAndOpenUsers()
        app.tap(app.view(R.id.cloud_relay_users_currentUser))
        app.tap(app.view(R.id.cloud_relay_user_detail_delete_account))
        app.await { (!server.hasAccount(OWNER)).takeIf { it } }
        assertNull(server.roleOf(DEVICE, OWNER))
        // Then the homes are shown to choose from (the switcher the added home opened stays below):
        // the user's page closes over it.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("CloudRelayUserDetailFragment") == null } }
        shown("HomeSwitcherFragment")
    }

    @Test
    fun cloudHomesAreMergedIntoTheLocalOnes() {
        // The owner's member info lists a second home, which only the cloud knows.
        cloudHome { server.claimHome("device-2", "Lake House", "SERIAL-2", "00:10:7f:00:00:02", "127.0.0.1:5003", OWNER) }
        val homes = app.latest(app.koin.get<QueryHomes>()())
        val lake = app.await { homes()?.firstOrNull { it.friendlyNameOrLocation == "Lake House" } }
        assertEquals("SERIAL-2", lake.serialNumber)
        assertEquals(2, homes()!!.size)
        app.awaitText("2 homes are ready")
    }

    @Test
    fun cloudThatDoesNotAnswerShowsTheOutagePage() {
        app.addHome()
        server.addAccount(OWNER, "Home Owner")
        usersRow()
        server.stall(true)
        // Signed in, setting up the cloud account times out.
        app.click("Sign in or create account")
        shown("CloudRelayCloudOutageFragment", 60)
        app.awaitText("The cloud service is unavailable")
    }

    /** The router opens one screen per half second: a user takes that long to get to a button. */
    private fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloseableRouter.THROTTLE_INTERVAL_MS))

    private fun ofId(view: View, id: Int): List<View> = (if (view.id == id) listOf(view) else emptyList()) +
        ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { ofId(g.getChildAt(it), id) } } ?: emptyList())

    private companion object {
        const val OWNER = "owner@home.example"
        const val BOB = "bob@home.example"
        const val DEVICE = "device-1"
    }
}
