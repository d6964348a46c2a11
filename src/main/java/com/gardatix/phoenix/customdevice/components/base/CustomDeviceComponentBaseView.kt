package com.gardatix.phoenix.customdevice.components.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import com.gardatix.phoenix.coreui.base.AbstractBaseView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

abstract class CustomDeviceComponentBaseView<ViewState> : AbstractBaseView<ViewState>, BaseCustomDeviceView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A BehaviorProcessor replays the latest id to late subscribers, so a presenter that
     * subscribes after forComponentId still gets it. Before the first call, subscribers receive
     * nothing.
     */
    private val componentIdPublisher: BehaviorProcessor<ComponentIdentifier> = BehaviorProcessor.create<ComponentIdentifier>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These flags let the requestFocus call in dispatchTouchEvent take effect; a view that is
        // not focusable does not take focus.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch event, moves included, asks for focus before children see it.
        requestFocus()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Default view setup. Inflate provided view and add it to itself.
     *
     * @param resource Resource ID of view to inflate
     */
    protected fun inflateAndAttach(resource: Int) {
        // attachToRoot is true, so the inflated layout becomes a child of this view; contentView
        // reads it back as child 0.
        LayoutInflater.from(context).inflate(resource, this, true)
    }

    /**
     * Get inflated view, bound by this view.
     *
     * @return contentView View generated from resource provided through [inflateAndAttach] method call.
     */
    val contentView: View
        get() = getChildAt(0)

    override fun componentId() : Flowable<ComponentIdentifier> {
        return componentIdPublisher
    }

    /**
     * Each call emits; current subscribers see every id, new ones only the latest.
     */
    fun forComponentId(componentId: ComponentIdentifier) {
        componentIdPublisher.onNext(componentId)
    }

}
