/*
 * Hosts the mobile app inside the shared PhoenixMainActivity skeleton, with routing, result
 * handlers and startup use cases injected by Koin. On creation it sets screen orientation from a
 * boolean resource. Activity and permission results are passed on to the injected handlers.
 * setDeepLink records two flags: whether the activity is being restored from saved state, and
 * whether its launching intent is a VIEW link carrying a token.
 */
package com.gardatix.phoenix.app.host

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.core.handler.ActivityPermissionResultHandler
import com.gardatix.phoenix.core.handler.ActivityResultHandler
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.phoenixmainskeleton.host.PhoenixMainActivity
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvokedRequest
import com.gardatix.phoenix.termsofuselib.usecase.SetSplashScreenInvoked

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import timber.log.Timber

class MainActivity : PhoenixMainActivity<MobileRouter, MobileHomeRouter, MobileRoomsRouter, MobileMoreRouter>() {

    override val routingActionsSource: RoutingActionsSource<MobileRouter> by inject(named("Mobile router dispatcher"))
    /**
     * Passes this activity as the parameter to the router's Koin definition.
     */
    override val router: MobileRouter by inject {parametersOf(this)}
    /**
     * The qualifier must match the name used in the Koin module, and the list is resolved lazily
     * on first access.
     */
    private val activityResultHandlers:List<ActivityResultHandler> by inject(named("ACTIVITY_RESULT_HANDLERS"))

    private val activityPermissionResultHandler: ActivityPermissionResultHandler by inject(
        named("ACTIVITY_PERMISSION_RESULT_HANDLER")
    )

    private val setCloudDeepLinkInvoked: SetCloudDeepLinkInvoked by inject()
    private val setSplashScreenInvoked: SetSplashScreenInvoked by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the resource is true, the screen follows the device sensor. When it is false, the
        // screen is locked to portrait.
        requestedOrientation =
            if (resources.getBoolean(R.bool.mobile_isOrientationChangeSupported))
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every handler receives every result, so each one must check requestCode itself.
        activityResultHandlers.forEach {
            it.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        activityPermissionResultHandler.handlePermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * For a VIEW intent with a URI such as .../link/abc123, the last path segment "abc123" is
     * stored as the token with the flag set to true. A VIEW intent with no data or no last segment
     * stores nothing. Any other action stores false with an empty token.
     */
    private fun handleIntent(
        intent: Intent){
        val action = intent.action
        val data = intent.data
        if(Intent.ACTION_VIEW == action){
           if(data != null){
               val token = data.lastPathSegment
               if(token != null){
                   // Success is ignored and errors are only logged, so a failed store never
                   // reaches the user.
                   setCloudDeepLinkInvoked.invoke(SetCloudDeepLinkInvokedRequest(true, token)).subscribe({},
                       {Timber.e("Error performing cloud deep link invoke")})

               }

           }
        } else {
            setCloudDeepLinkInvoked.invoke(SetCloudDeepLinkInvokedRequest(false, "")).subscribe({},
                {Timber.e("Error performing cloud deep link invoke")})
        }
    }

    override fun setDeepLink(savedInstanceState: Bundle?){
        // Non-null saved state means the activity is being recreated, so the splash flag is stored
        // as true.
        if(savedInstanceState != null) {
            Timber.i("savedInstanceState is *not* null")
            setSplashScreenInvoked.invoke(true).subscribe({},
                {Timber.e("Error performing splash screen invoke")})
        } else {
            setSplashScreenInvoked.invoke(false).subscribe({},
                {Timber.e("Error performing splash screen invoke")})
        }
        // Reads the intent that started this activity.
        val intent = this.intent
        handleIntent(intent)
    }

    override val layoutResourceId: Int get() = R.layout.activity_main
}
