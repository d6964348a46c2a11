package com.gardatix.phoenix.coreui.base

import com.gardatix.phoenix.navigation.routing.Router
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Base of every presenter. The view state starts as [initialViewState] and changes only through
 * functions applied to it ([query], [mutateViewState]); each change is published to the view on
 * [mainThreadScheduler]. Subscriptions added with [addDisposable], [query] or [runCommand] live
 * from [start] to [destroy]; the one made by [observeView] lives while the view is attached.
 * The schedulers and the dispatcher are set by the Koin definition before [start] is called.
 */
abstract class BasePresenter<View : BaseView, ViewState, R : Router> : ViewPresenter<View, ViewState> {

    @get:JvmName("mainThreadScheduler")
    @set:JvmName("mainThreadScheduler")
    lateinit var mainThreadScheduler: Scheduler

    @get:JvmName("backgroundScheduler")
    @set:JvmName("backgroundScheduler")
    lateinit var backgroundScheduler: Scheduler

    @get:JvmName("routingActionsDispatcher")
    @set:JvmName("routingActionsDispatcher")
    lateinit var routingActionsDispatcher: RoutingActionsDispatcher<R>

    // Callers set these as properties or through setters, so both forms exist.
    fun setMainThreadScheduler(scheduler: Scheduler) {
        mainThreadScheduler = scheduler
    }

    fun getMainThreadScheduler(): Scheduler = mainThreadScheduler

    fun setBackgroundScheduler(scheduler: Scheduler) {
        backgroundScheduler = scheduler
    }

    fun getBackgroundScheduler(): Scheduler = backgroundScheduler

    fun setRoutingActionsDispatcher(dispatcher: RoutingActionsDispatcher<R>) {
        routingActionsDispatcher = dispatcher
    }

    private var disposables = CompositeDisposable()
    private var viewDisposables = CompositeDisposable()

    private val viewStateLock = Any()
    private var currentViewState: ViewState? = null
    private val viewStatePublisher = BehaviorProcessor.create<ViewState>()

    abstract fun initialViewState(): ViewState

    /**
     * Called by [start], once the view state holds [initialViewState]; queries are set up here.
     */
    protected open fun onStart() {}

    /**
     * Called by [destroy] before the presenter's subscriptions are disposed.
     */
    protected open fun onDestroy() {}

    /**
     * Subscribes to the streams of an attached view; the result is disposed when the view detaches.
     */
    protected open fun observeView(view: View): Disposable = Disposables.empty()

    /**
     * Limits how often the view renders; the latest state always gets through.
     */
    protected open fun viewStateThrottle(): FlowableTransformer<ViewState, ViewState> =
        FlowableTransformer { it.throttleLatest(VIEW_STATE_THROTTLE_MS, TimeUnit.MILLISECONDS) }

    override fun start() {
        // A destroyed presenter can be started again (custom views restart on every attach).
        if (disposables.isDisposed) disposables = CompositeDisposable()
        synchronized(viewStateLock) {
            val initial = initialViewState()
            currentViewState = initial
            viewStatePublisher.onNext(initial)
        }
        onStart()
    }

    override fun viewAttached(view: View) {
        viewDisposables.dispose()
        viewDisposables = CompositeDisposable()
        viewDisposables.add(observeView(view))
    }

    override fun viewDetached() {
        viewDisposables.dispose()
    }

    override fun viewState(): Flowable<ViewState> =
        viewStatePublisher
            .compose(viewStateThrottle())
            .observeOn(mainThreadScheduler)

    override fun destroy() {
        onDestroy()
        viewDisposables.dispose()
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Applies every change the flowable emits to the view state, each followed by a render.
     */
    fun query(viewStateChanges: Flowable<(ViewState) -> Unit>) {
        addDisposable(
            viewStateChanges
                .subscribeOn(backgroundScheduler)
                .subscribe({ mutateViewState(it) }, ::logError)
        )
    }

    @JvmName("queryExtension")
    fun Flowable<(ViewState) -> Unit>.query() = query(this)

    /**
     * Applies one change to the view state and publishes the result.
     */
    fun mutateViewState(change: (ViewState) -> Unit) {
        synchronized(viewStateLock) {
            val viewState = currentViewState ?: return
            change(viewState)
            viewStatePublisher.onNext(viewState)
        }
    }

    /**
     * Runs the command on the background scheduler for as long as the presenter lives; a failure
     * is logged.
     */
    fun runCommand(command: Completable) {
        addDisposable(
            command
                .subscribeOn(backgroundScheduler)
                .subscribe({}, ::logError)
        )
    }

    @JvmName("runCommandExtension")
    fun Completable.runCommand() = runCommand(this)

    /**
     * Hands the action to the router dispatcher, which runs it once a screen can take it.
     */
    fun dispatchRoutingAction(routingAction: (R) -> Unit) {
        routingActionsDispatcher.dispatch(routingAction)
    }

    /**
     * Like [dispatchRoutingAction]; a later action with the same id replaces a waiting one.
     */
    fun dispatchDistinctRoutingAction(actionId: String, routingAction: (R) -> Unit) {
        routingActionsDispatcher.dispatchDistinct(actionId, routingAction)
    }

    override fun back() { dispatchRoutingAction { it.goBack() } }

    fun withViewState(action: (ViewState) -> Completable) {
        val viewState = synchronized(viewStateLock) { currentViewState } ?: return
        runCommand(action(viewState))
    }

    fun <T> fromState(block: ViewState.(ViewState) -> T): T = synchronized(viewStateLock) { currentViewState!!.let { it.block(it) } }

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun logWarn(throwable: Throwable) {
        Timber.w(throwable)
    }

    companion object {
        const val VIEW_STATE_THROTTLE_MS = 100L
    }
}
