package com.gardatix.phoenix.coreui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gardatix.phoenix.navigation.routing.BackPropagatingFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Screen fragment rendered by a [ViewPresenter]. General info about view and presenter
 * interaction can be found in [ViewPresenter].
 *
 * The fragment's Koin scope (named by [getScopeName]) is created in onCreate and kept in
 * [scopeRetainer] across configuration changes. The presenter gets the view from onViewCreated to
 * onDestroyView, and every state it publishes in that time is passed to [render]. The presenter is
 * destroyed with the fragment unless the activity is only being recreated.
 */
abstract class BaseFragment<ViewState> : Fragment(), BaseView, BackPropagatingFragment {

    private var viewDisposables = CompositeDisposable()
    private var isPresenterAttached = false

    val scopeRetainer: ScopeRetainer by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ScopeRetainer::class.java)
    }

    /*
     * Screens give their scope name, layout and presenter either as properties or as functions, so
     * both forms can be overridden; each one defaults to the other (a screen overrides one of them).
     * The JVM names keep the property getters apart from the functions.
     */

    /**
     * Name of the Koin scope declared for this screen (scope(named(...)) in its module).
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("scopeNameProperty")
    protected open val scopeName: String
        get() = getScopeName()

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("scopeNameFunction")
    protected open fun getScopeName(): String = scopeName

    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("layoutResourceProperty")
    @get:LayoutRes
    protected open val layoutResource: Int
        get() = getLayoutResource()

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("layoutResourceFunction")
    @LayoutRes
    protected open fun getLayoutResource(): Int = layoutResource

    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("viewPresenterProperty")
    protected open val viewPresenter: ViewPresenter<*, ViewState>
        get() = getViewPresenter()

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("viewPresenterFunction")
    protected open fun getViewPresenter(): ViewPresenter<*, ViewState> = viewPresenter

    /**
     * Called once the layout is inflated, before the presenter gets the view: listeners, adapters...
     */
    protected open fun initialiseView(view: View, savedInstanceState: Bundle?) {}

    protected abstract fun render(viewState: ViewState)

    /**
     * The subscription lives until the fragment's view is destroyed.
     */
    protected fun addDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }

    /**
     * Back is not consumed unless a screen says otherwise.
     */
    override fun back(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scopeRetainer.createScopeIfAbsent(getScopeName())
        // The presenter is made (and started) here, from the arguments the screen was opened with.
        getViewPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDisposables = CompositeDisposable()
        initialiseView(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val presenter = getViewPresenter() as ViewPresenter<BaseView, ViewState>
        presenter.viewAttached(this)
        isPresenterAttached = true
        // Subscribed after viewAttached, so the first render comes once the presenter holds the view.
        addDisposable(presenter.viewState().subscribe { render(it) })
    }

    override fun onDestroyView() {
        if (isPresenterAttached) getViewPresenter().viewDetached()
        viewDisposables.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (activity?.isChangingConfigurations != true) {
            getViewPresenter().destroy()
            isPresenterAttached = false
        }
        super.onDestroy()
    }
}
