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

    /**
     * Name of the Koin scope declared for this screen (scope(named(...)) in its module).
     */
    protected abstract fun getScopeName(): String

    @LayoutRes
    protected abstract fun getLayoutResource(): Int

    protected abstract fun getViewPresenter(): ViewPresenter<*, ViewState>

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
        if (isPresenterAttached && activity?.isChangingConfigurations != true) {
            getViewPresenter().destroy()
            isPresenterAttached = false
        }
        super.onDestroy()
    }
}
