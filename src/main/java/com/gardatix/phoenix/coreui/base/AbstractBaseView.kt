package com.gardatix.phoenix.coreui.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent

/**
 * All views inside Room which have ui presenter should inherit this one
 * General info about view and presenter interaction can be found in [ViewPresenter]
 *
 */
abstract class AbstractBaseView<ViewState> : FrameLayout, BaseView, KoinComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var isInitialized = false
    private var disposables = CompositeDisposable()

    /**
     * Returns presenter responsible for updating/feeding this view using [ViewState]
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("viewPresenterFunction")
    protected open fun getViewPresenter(): ViewPresenter<BaseView, ViewState> = viewPresenter

    /**
     * The same presenter for views that give it as a property; a view overrides one of the two.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("viewPresenterProperty")
    protected open val viewPresenter: ViewPresenter<BaseView, ViewState>
        get() = getViewPresenter()

    /**
     * This method is called once, on the first attach to window,
     * and main purpose is to initialize your view, add listeners, bind UI...
     */
    protected open fun initialiseView() {}

    /**
     * This method is called to update UI based on changes provided in [ViewState].
     * Also it is possible to achieve same effect directly in view
     * but recommended way is to trigger re-render by updating [ViewState]
     */
    protected abstract fun render(viewState: ViewState)

    /**
     * Provides convenient way to access inflated layout without calling findViewById() for your root view
     */
    protected fun getView(): View {
        return getChildAt(0)
    }

    /**
     * Property form of [getView].
     */
    protected val view: View
        @JvmName("viewProperty") get() = getView()

    protected fun addDisposable(disposable: Disposable) {
        // Adding to a disposed CompositeDisposable would silently dispose the new subscription, so
        // this fails loudly instead.
        if (disposables.isDisposed) throw UnsupportedOperationException("View disposables are disposed")
        disposables.add(disposable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, before viewAttached, because detach always calls destroy and the
        // presenter must be started again.
        getViewPresenter().start()
        // Detach and reattach keep the same instance, so listeners and bindings are set up only on
        // the first attach.
        if (!isInitialized) {
            initialiseView()
            isInitialized = true
        }
        getViewPresenter().viewAttached(this)

        // A fresh container is needed because addDisposable throws on the disposed one.
        disposables = CompositeDisposable() // previous container is disposed on detach
        // Subscribing after viewAttached means the first render happens only once the presenter
        // holds this view.
        val disposable = getViewPresenter().viewState().subscribe(this::render)
        addDisposable(disposable)
    }

    override fun onDetachedFromWindow() {
        val viewPresenter = getViewPresenter()
        viewPresenter.viewDetached()
        viewPresenter.destroy()
        // The render subscription is dropped only after the presenter has been detached and
        // destroyed.
        disposables.dispose()
        super.onDetachedFromWindow()
    }
}
