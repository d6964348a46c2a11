/*
 * Runs the wrapper's RPC stack on WrapperStackBase. Requests land in sent, while ready and reply
 * feed the receiver and then run the background TestScheduler; idOf reads a request's id so that a
 * reply can match it. The tests cover choosing RPC implementations from the API versions in the
 * house information, and the ten-token send queue. They also cover routing of results and errors
 * by id, resending a query after its timeout, delivering events to a registered consumer, refusal
 * before ready, and a null message.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.event.QuickActionListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickAction
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.crestronwrapper.utils.createListObjectChangedEventConsumer
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The wrapper's Pyng stack as gardatixWrapperModule wires it; only the wire (the connection
 * controller), the id source and the schedulers are replaced.
 */
@RunWith(RobolectricTestRunner::class)
class WrapperStackTest : WrapperStackBase() {

    /**
     * Creates an IRpcHouse command by method name and subscribes straight away, so it enters the
     * queue at the call.
     */
    private fun command(name: String) = factory.createCommand("IRpcHouse", name).test()

    @Test
    fun `house information picks each RPC object by its API version`() {
        val provider = koin.get<ApiVersionProvider>()
        // These providers and support queries are subscribed before ready, so they wait for the
        // house information that ready causes to be requested.
        val house = provider.withRpcHouse<IRpcHouse> { Flowable.just(it) }.test()
        val imageStore = provider.withRpcImageStore<IRpcImageStore> { Flowable.just(it) }.test()
        val system = provider.withRpcSystem<IRpcSystem> { Flowable.just(it) }.test()
        val isApiSupported = koin.get<QueryIsApiSupported>()
        val house4 = isApiSupported(QueryIsApiSupported.Param(RpcApiType.HOUSE, 4)).test()
        val system2 = isApiSupported(QueryIsApiSupported.Param(RpcApiType.SYSTEM, 2)).test()

        ready(true)
        // Becoming ready sends exactly one request, and the RpcApis list in its reply decides
        // which implementations the providers hand out.
        val request = sent.single()
        assertTrue(request.contains("\"method\": \"IRpcHouse.GetHouseInformation\""))
        reply("""{"jsonrpc":"2.0","id":${idOf(request)},"result":{"HostName":"127.0.0.1","DealerName":"d",
            "DealerPhone":"1","DealerEmail":"e","Latitude":"0","Longitude":"0","PrimaryImageKey":"",
            "RpcApis":[{"Type":"House","ApiVersion":4},{"Type":"System","ApiVersion":1}]}}""")

        // House 4 gets the newest implementation, an unreported ImageStore defaults to version 1,
        // and System below 2 is refused.
        assertEquals("IRpcHouseImplFour", house.values().single().javaClass.simpleName)
        assertEquals("IRpcImageStoreImplOne", imageStore.values().single().javaClass.simpleName)
        system.assertError(IllegalStateException::class.java)
        // Each support query first reports NotConnected, then its answer once the versions are
        // known.
        house4.assertValues(QueryIsApiSupported.Result.NotConnected, QueryIsApiSupported.Result.ApiSupported)
        system2.assertValues(QueryIsApiSupported.Result.NotConnected, QueryIsApiSupported.Result.ApiNotSupported)
    }

    @Test
    fun `responses are routed by id and each one frees a token for the queue`() {
        val refused = command("Refused")
        // A command made before ready completes without being sent, unlike the query in a later
        // test, which ends in an error.
        refused.assertComplete()
        assertTrue("nothing is sent before Pyng is ready", sent.isEmpty())

        ready(true)
        // Eleven commands against ten tokens leave the eleventh waiting in the queue.
        val calls = (1..11).map { command("SetRoomDoNotDisturb") }
        assertEquals("ten tokens, so ten commands in flight", 10, sent.size)

        // Answering the second request first completes only that call, which shows replies are
        // matched by id, not by order.
        reply("""{"jsonrpc":"2.0","id":${idOf(sent[1])},"result":null}""")
        calls[1].assertComplete()
        calls[0].assertNotTerminated()
        assertEquals("the freed token sends the queued command", 11, sent.size)

        // This error code fails the call with RpcException.
        reply("""{"jsonrpc":"2.0","id":${idOf(sent[0])},"error":{"code":-32601,"message":"no"}}""")
        calls[0].assertError(RpcException::class.java)
        // This error code, by contrast, completes the call without an error.
        reply("""{"jsonrpc":"2.0","id":${idOf(sent[2])},"error":{"code":-32006,"message":"list changed"}}""")
        calls[2].assertComplete()
    }

    @Test
    fun `an unanswered query is sent again after the timeout, a command is dropped`() {
        ready(true)
        val query = koin.get<IRpcQuickActions>().getAllQuickActions().test()
        // Both are sent at once because tokens are free.
        command("SetRoomDoNotDisturb")
        assertEquals(2, sent.size)

        // After 20 s of virtual time only the query is sent again, unchanged: three requests, with
        // the third equal to the first.
        background.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(3, sent.size)
        assertEquals(sent[0], sent[2])

        // The resent query kept its id, so a reply to the first request's id answers it.
        reply("""{"jsonrpc":"2.0","id":${idOf(sent[0])},"result":{"QuickActions":[],"QuickActionListRevstamp":7}}""")
        query.assertValueCount(1)
    }

    @Test
    fun `events reach the consumer registered for their method and name`() {
        val changes = PublishProcessor.create<ListObjectChangedEvent<RpcQuickAction>>()
        val received = changes.test()
        // The consumer turns QuickActionListChangedEventArgs into ListObjectChangedEvent items on
        // changes. Its lambdas pick out the args, the removed ids, the added or updated items and
        // the revstamp.
        koin.get<EventDispatcher>(named("Pyng event dispatcher")).register(
            createListObjectChangedEventConsumer<QuickActionListChangedEventArgs, RpcQuickAction, RpcQuickAction>(
                IRpcQuickActions.EVENT, IRpcQuickActions.EVENT_QUICK_ACTION_LIST_CHANGED, changes,
                { this }, { removedQuickActionIds }, { addedOrUpdatedQuickActions }, { quickActionListRevstamp }
            )
        )

        // An event with another name on the same method reaches no consumer here, so only the
        // second reply yields a value.
        reply("""{"jsonrpc":"2.0","method":"IRpcQuickActions.Event","params":{"ev":"QuickActionErrorEvent","parameters":{}}}""")
        reply("""{"jsonrpc":"2.0","method":"IRpcQuickActions.Event","params":{"ev":"QuickActionListChangedEvent",
            "parameters":{"RemovedQuickActionIds":[3],"QuickActionListRevstamp":8}}}""")

        // With only removed ids in its parameters, the event becomes a Removed item carrying those
        // ids and the revstamp.
        val removed = received.values().single() as ListObjectChangedEvent.Removed<*>
        assertEquals(3, removed.removedIds.single())
        assertEquals(8L, removed.revstamp)
    }

    @Test
    fun `a query refused before Pyng is ready ends with an error`() {
        val query = koin.get<IRpcQuickActions>().getAllQuickActions().test()

        assertTrue("nothing is sent before Pyng is ready", sent.isEmpty())
        // Before ready the query is refused with IllegalStateException, and nothing is sent.
        query.assertError(IllegalStateException::class.java)
    }

    @Test
    fun `an empty message from the controller is dropped and later responses still arrive`() {
        ready(true)
        val query = koin.get<IRpcQuickActions>().getAllQuickActions().test()

        // A message holding only null is dropped without breaking the receiver, so the next reply
        // still completes the query.
        reply("null")
        reply("""{"jsonrpc":"2.0","id":${idOf(sent[0])},"result":{"QuickActions":[],"QuickActionListRevstamp":7}}""")
        query.assertValueCount(1)
    }
}
