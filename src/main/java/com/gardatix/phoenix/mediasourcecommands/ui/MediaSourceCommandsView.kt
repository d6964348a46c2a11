/*
 * Shows media source commands in a grid driven by an injected presenter. Callers push a source id
 * and a screen origin through forSourceId and forScreenOrigin, and the presenter sees them as
 * Flowables via commandsInfo() and screenOrigin(). Each view state given to render goes to the
 * injected adapter, which also sets each item's grid span.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.base.AbstractBaseView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediasourcecommands.R
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsContract.View.Companion.SPAN_COUNT
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class MediaSourceCommandsView : AbstractBaseView<MediaSourceCommandsViewState>, MediaSourceCommandsContract.View {

    /**
     * Behavior processors keep the latest value, so a source id sent before anything subscribes
     * still reaches the first subscriber.
     */
    private val commandsInfo: BehaviorProcessor<CommandsInfo> = BehaviorProcessor.create()
    private val screenOrigin: BehaviorProcessor<ScreenOrigin> = BehaviorProcessor.create()
    /**
     * Set only from the isSingleRow XML attribute, so it stays false when the view is built from
     * code.
     */
    private var isSingleRow: Boolean = false

    val presenter: MediaSourceCommandsContract.Presenter by inject()
    /**
     * Resolved lazily with the inflater and presenter as parameters, so its first use also
     * resolves the presenter.
     */
    private val commandsAdapter: MediaSourceCommandsAdapter by inject { parametersOf(LayoutInflater.from(context), presenter) }

    override val viewPresenter: ViewPresenter<BaseView, MediaSourceCommandsViewState>
        get() = presenter as ViewPresenter<BaseView, MediaSourceCommandsViewState>

    init { LayoutInflater.from(context).inflate(R.layout.view_media_source_commands, this, true) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
    }

    /**
     * Runs in the constructor bodies, after the init block has inflated the layout. With no
     * attributes, isSingleRow keeps its default.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            // The attribute set is declared in the app module's resources
            val attributes = context.obtainStyledAttributes(attrs, com.gardatix.phoenix.R.styleable.MediaSourceCommandsView, 0, 0)
            isSingleRow = attributes.getBoolean(R.styleable.MediaSourceCommandsView_isSingleRow, false)
            attributes.recycle()
        }
    }

    override fun initialiseView() {
        findViewById<RecyclerView>(R.id.mediasourcecommands_recycleryView).run {
            layoutManager = GridLayoutManager(context, SPAN_COUNT).run {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Lets the adapter choose how many of the SPAN_COUNT columns each position
                    // takes.
                    override fun getSpanSize(position: Int): Int = commandsAdapter.getSpanSize(position)
                }
                this
            }
            adapter = commandsAdapter
        }

        findViewById<View>(R.id.divider).show(isSingleRow)
    }

    override fun render(viewState: MediaSourceCommandsViewState) {
        // Visibility follows the list, so an empty command list hides the view.
        view.show(viewState.commands.isNotEmpty())
        commandsAdapter.submitList(viewState.commands)
    }

    override fun commandsInfo(): Flowable<CommandsInfo> = commandsInfo
    override fun screenOrigin(): Flowable<ScreenOrigin> = screenOrigin

    fun forSourceId(sourceId: Int) {
        // Sends isSingleRow along with the id, so the layout choice reaches the presenter.
        commandsInfo.onNext(CommandsInfo(sourceId, isSingleRow))
    }

    fun forScreenOrigin(screenOrigin: ScreenOrigin) {
        this.screenOrigin.onNext(screenOrigin)
    }
}
