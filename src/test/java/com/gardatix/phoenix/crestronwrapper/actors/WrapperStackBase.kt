package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeConnection
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * For the tests of the wrapper's Pyng stack as gardatixWrapperModule wires it, started before each
 * test: only the wire (what it sends goes to [sent]), the id source and the schedulers ([background]
 * runs when a step asks) are replaced.
 */
abstract class WrapperStackBase {

    protected val background = TestScheduler()
    protected val sent = mutableListOf<String>()
    private var lastId = 0
    protected lateinit var koin: Koin
    private lateinit var receiver: RpcReceiver
    protected lateinit var factory: PyngCommandFactory

    @Before
    fun startStack() {
        val wire = object : FacadeConnection {
            override fun reconnect(timeInBackground: Double) {}
            override fun disconnect() {}
            override fun sendRPCToPyng(jString: String) { sent += jString }
            override fun sendRPCToPyngDirect(jString: String) { sent += jString }
        }
        koin = startKoin {
            modules(listOf(gardatixWrapperModule, apiVersionLibModule, module(override = true) {
                single<Scheduler>(named("BACKGROUND_SCHEDULER")) { background }
                single<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")) { Schedulers.trampoline() }
                single(named("DEVICE_TYPE")) { DeviceType.MOBILE }
                single<FacadeConnection>(named("Pyng connection controller")) { wire }
                single<CommandIdGenerator> { object : CommandIdGenerator { override fun nextId() = ++lastId } }
            }))
        }.koin
        receiver = koin.get(named("Pyng rpc receiver"))
        // Builds the scheduler, which listens to the receiver's ready signal from then on.
        factory = koin.get(named("Pyng command factory"))
    }

    @After
    fun stopStack() {
        stopKoin()
    }

    protected fun ready(isReady: Boolean) {
        receiver.isReady(isReady, "")
        background.triggerActions()
    }

    protected fun idOf(request: String) = Regex("\"id\": (\\d+)").find(request)!!.groupValues[1].toInt()

    protected fun reply(json: String) {
        receiver.sendRPCFromPyng(json)
        background.triggerActions()
    }
}
