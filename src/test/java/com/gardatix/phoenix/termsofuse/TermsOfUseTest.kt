package com.gardatix.phoenix.termsofuse

import android.app.Application
import android.content.res.Resources
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuse.di.TERMS_OF_USE_SCOPE
import com.gardatix.phoenix.termsofuse.di.termsOfUseModule
import com.gardatix.phoenix.termsofuse.ui.TermsOfUseContract
import com.gardatix.phoenix.termsofuselib.di.termsOfUseLibModule
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 1: accepting the terms of use on first launch, through the screen's presenter as its Koin
 * scope builds it.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseTest {

    /** The router calls the presenter makes, by name. */
    private val routed = Collections.synchronizedList(mutableListOf<String>())
    private val landingShown = CountDownLatch(1)
    private val router = Proxy.newProxyInstance(MobileRouter::class.java.classLoader, arrayOf(MobileRouter::class.java)) { _, method, _ ->
        routed.add(method.name)
        if (method.name == "showLandingScreen") landingShown.countDown()
        null
    } as MobileRouter

    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(threadingModule, termsOfUseLibModule, termsOfUseModule, module {
            single<Resources> { get<Application>().resources }
            single<RoutingActionsDispatcher<MobileRouter>>(named("Main router dispatcher")) {
                object : RoutingActionsDispatcher<MobileRouter> {
                    override fun dispatch(routingAction: MobileRouter.() -> Unit) = router.routingAction()
                    override fun dispatchDistinct(actionId: String, routingAction: MobileRouter.() -> Unit) = router.routingAction()
                }
            }
        }))
    }.koin

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun agreeingStoresTheAcceptanceThenLeavesForTheLandingScreen() {
        val presenter = koin.createScope("terms", named(TERMS_OF_USE_SCOPE)).get<TermsOfUseContract.Presenter>()

        presenter.showLandingScreen()

        assertTrue(landingShown.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("markForClosing", "showLandingScreen"), routed)
        assertTrue(koin.get<QueryIsAgreementAccepted>()().blockingFirst())
    }
}
