/*
 * Draws a round remote-control pad with four arc-shaped direction buttons around a round centre
 * button, and turns touches into click, hold and hold-release callbacks. Each constructor inflates
 * a layered drawable and wraps each button's layers in a CommandViewHolder keyed by command.
 * onSizeChanged then rebuilds the five hit paths from the view's width. onTouchEvent maps each
 * touch point to a command through those paths, tints the pressed layer, and leaves the timing to
 * onDown and onUp. These share the pressed holder, the down timestamp and one Handler for repeated
 * hold events.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.gardatix.phoenix.RemoteCommand.CENTER
import com.gardatix.phoenix.RemoteCommand.DOWN
import com.gardatix.phoenix.RemoteCommand.LEFT
import com.gardatix.phoenix.RemoteCommand.RIGHT
import com.gardatix.phoenix.RemoteCommand.UP

class RemoteControlView : FrameLayout {
    /**
     * Runs the repeating hold callback; onUp clears every message on this handler, so anything
     * else posted here would be dropped too.
     */
    private val listenerHandler = Handler()

    private var listener: OnRemoteControlTouchListener? = null
    /**
     * Scratch objects reused by isHit on each touch test instead of allocating per event.
     */
    private val hitRect = RectF()
    private val hitPath = Path()


    /**
     * Touch regions in view coordinates; they stay empty until the first onSizeChanged, and an
     * empty path never counts as hit.
     */
    private var leftPath = Path()
    private var upPath = Path()
    private var rightPath = Path()
    private var downPath = Path()
    private var centerPath = Path()
    /**
     * Bounding square of the view, the inner edge of the button ring, and the centre button's
     * circle, all set in onSizeChanged.
     */
    private val outRect = RectF()
    private val inRect = RectF()
    private val centerRect = RectF()

    private var commandToView: Map<RemoteCommand, CommandViewHolder> = emptyMap()
    /**
     * Holder of the button currently shown pressed, or null; set only on an ACTION_DOWN that hits
     * a button and cleared by onUp, which reads it to know which command to report.
     */
    private var pressedCommand: CommandViewHolder? = null

    private var commandColor = 0
    private var pressedCommandColor = 0

    /**
     * Time of the last ACTION_DOWN that hit a button; onUp compares the elapsed time with 400 ms
     * to choose hold-release over click.
     */
    private var onDownTimestamp = 0L

    /**
     * All three constructors repeat the same setup: the layout must hold an ImageView whose
     * drawable is a LayerDrawable containing the ten layer ids below, each a VectorDrawable, or
     * the casts throw.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_remotecontrol_controls, this)
        commandColor = ContextCompat.getColor(context, R.color.icon_gray)
        pressedCommandColor = ContextCompat.getColor(context, R.color.dark_gray_25)

        val remoteView = findViewById<ImageView>(R.id.remoteControl_allControls).drawable as LayerDrawable
        // mutate gives this view its own drawable state, so tint and alpha changes on its layers
        // do not reach other users of the same resource.
        remoteView.mutate()

        // Every holder gets the same normal and pressed colours, so both colour fields must be
        // loaded before this map is built.
        commandToView = mapOf(
            LEFT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_left,
                R.id.remoteControl_leftIcon,
                commandColor,
                pressedCommandColor,
                LEFT
            ),
            UP to CommandViewHolder(
                remoteView,
                R.id.remoteControl_up,
                R.id.remoteControl_upIcon,
                commandColor,
                pressedCommandColor,
                UP
            ),
            RIGHT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_right,
                R.id.remoteControl_rightIcon,
                commandColor,
                pressedCommandColor,
                RIGHT
            ),
            DOWN to CommandViewHolder(
                remoteView,
                R.id.remoteControl_down,
                R.id.remoteControl_downIcon,
                commandColor,
                pressedCommandColor,
                DOWN
            ),
            CENTER to CommandViewHolder(
                remoteView,
                R.id.remoteControl_center,
                R.id.remoteControl_centerIcon,
                commandColor,
                pressedCommandColor,
                CENTER
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_remotecontrol_controls, this)
        commandColor = ContextCompat.getColor(context, R.color.icon_gray)
        pressedCommandColor = ContextCompat.getColor(context, R.color.dark_gray_25)

        val remoteView = findViewById<ImageView>(R.id.remoteControl_allControls).drawable as LayerDrawable
        remoteView.mutate()

        commandToView = mapOf(
            LEFT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_left,
                R.id.remoteControl_leftIcon,
                commandColor,
                pressedCommandColor,
                LEFT
            ),
            UP to CommandViewHolder(
                remoteView,
                R.id.remoteControl_up,
                R.id.remoteControl_upIcon,
                commandColor,
                pressedCommandColor,
                UP
            ),
            RIGHT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_right,
                R.id.remoteControl_rightIcon,
                commandColor,
                pressedCommandColor,
                RIGHT
            ),
            DOWN to CommandViewHolder(
                remoteView,
                R.id.remoteControl_down,
                R.id.remoteControl_downIcon,
                commandColor,
                pressedCommandColor,
                DOWN
            ),
            CENTER to CommandViewHolder(
                remoteView,
                R.id.remoteControl_center,
                R.id.remoteControl_centerIcon,
                commandColor,
                pressedCommandColor,
                CENTER
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_remotecontrol_controls, this)
        commandColor = ContextCompat.getColor(context, R.color.icon_gray)
        pressedCommandColor = ContextCompat.getColor(context, R.color.dark_gray_25)

        val remoteView = findViewById<ImageView>(R.id.remoteControl_allControls).drawable as LayerDrawable
        remoteView.mutate()

        commandToView = mapOf(
            LEFT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_left,
                R.id.remoteControl_leftIcon,
                commandColor,
                pressedCommandColor,
                LEFT
            ),
            UP to CommandViewHolder(
                remoteView,
                R.id.remoteControl_up,
                R.id.remoteControl_upIcon,
                commandColor,
                pressedCommandColor,
                UP
            ),
            RIGHT to CommandViewHolder(
                remoteView,
                R.id.remoteControl_right,
                R.id.remoteControl_rightIcon,
                commandColor,
                pressedCommandColor,
                RIGHT
            ),
            DOWN to CommandViewHolder(
                remoteView,
                R.id.remoteControl_down,
                R.id.remoteControl_downIcon,
                commandColor,
                pressedCommandColor,
                DOWN
            ),
            CENTER to CommandViewHolder(
                remoteView,
                R.id.remoteControl_center,
                R.id.remoteControl_centerIcon,
                commandColor,
                pressedCommandColor,
                CENTER
            )
        )
    }

    /**
     * Forces the height to the measured width, so the view is square and the ovals built in
     * onSizeChanged are circles.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        )
    }

    /**
     * For a width of 1000, inRect spans 280 to 720 (ring inner radius 220 against outer 500) and
     * centerRect spans 360 to 640 (radius 140). That leaves a band from 140 to 220 from the middle
     * that matches no command. Both axes use the width, relying on the square size from onMeasure.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        outRect.set(0f, 0f, width.toFloat(), height.toFloat())
        inRect.set(outRect)
        inRect.inset(
            BUTTONS_INNER_RADIUS_INSET_FACTOR * width,
            BUTTONS_INNER_RADIUS_INSET_FACTOR * width
        )

        centerRect.set(outRect)
        centerRect.inset(CENTER_RADIUS_INSET_FACTOR * width, CENTER_RADIUS_INSET_FACTOR * width)
        // The rects must be set before this point because each path builder reads them; each
        // builder refills its existing Path object.
        leftPath = getLeftPath()
        upPath = getUpPath()
        rightPath = getRightPath()
        downPath = getDownPath()
        centerPath = getCenterPath()
    }

    /**
     * Returns true for down, up, cancel and move, so the view keeps receiving the gesture even
     * when the down landed on no button.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val hit = getHitCommand(event.x, event.y)
                if (hit != null) {
                    selectView(hit)
                    // onDown runs only on a hit, so a press in a gap starts no hold timer and
                    // leaves pressedCommand null.
                    onDown()
                }
                true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A cancel never reports a click but can still report a hold release.
                onUp(event.action == MotionEvent.ACTION_CANCEL)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Sliding off the pressed button, whether onto another button or into a gap, ends
                // the press as a cancel. pressedCommand is then null, so later moves and the final
                // up report nothing.
                val pressedCommand = getHitCommand(event.x, event.y)
                if (pressedCommand != this.pressedCommand?.command) {
                    onUp(true)
                }
                true
            }
            else -> false
        }
    }

    /**
     * The first onHold fires 300 ms after the press and then every 400 ms, so a 1000 ms press sees
     * onHold at 300 and 700 ms. The runnable reposts itself until onUp clears the handler.
     */
    private fun onDown() {
        onDownTimestamp = System.currentTimeMillis()
        listenerHandler.postDelayed(object : Runnable {
            override fun run() {
                pressedCommand?.let { listener?.onHold(it.command) }
                listenerHandler.postDelayed(this, 400L)
            }
        }, 300L)
    }

    /**
     * A 350 ms press has already sent one onHold at 300 ms but is under 400 ms, so a normal up
     * reports onClick. From 400 ms on it reports onHoldRelease instead, cancelled or not.
     * resetView comes last because both callbacks read pressedCommand.
     */
    private fun onUp(isCancel: Boolean) {
        listenerHandler.removeCallbacksAndMessages(null)
        when {
            System.currentTimeMillis() - onDownTimestamp >= 400L -> pressedCommand?.let { listener?.onHoldRelease(it.command) }
            !isCancel -> pressedCommand?.let { listener?.onClick(it.command) }
        }
        resetView()
    }

    /**
     * The ring slices are separated by angular gaps and stay outside the centre circle, so at most
     * one path contains a given point.
     */
    private fun getHitCommand(x: Float, y: Float): RemoteCommand? =
        when {
            isHit(leftPath, x, y) -> LEFT
            isHit(upPath, x, y) -> UP
            isHit(rightPath, x, y) -> RIGHT
            isHit(downPath, x, y) -> DOWN
            isHit(centerPath, x, y) -> CENTER
            else -> null
        }

    /**
     * Builds a 2 by 2 px square around the point and subtracts the test path; an empty remainder
     * means the whole square lies inside the path. Points within about 1 px of a button edge
     * therefore count as misses.
     */
    private fun isHit(testPath: Path, x: Float, y: Float): Boolean {
        hitRect.set(x - 1f, y - 1f, x + 1f, y + 1f)
        hitPath.run {
            reset()
            moveTo(x, y)
            addRect(hitRect, Path.Direction.CW)
            op(testPath, Path.Op.DIFFERENCE)
        }
        return hitPath.isEmpty
    }

    /**
     * Unselects the previous holder before tinting the new one, so at most one layer shows the
     * pressed colour.
     */
    private fun selectView(command: RemoteCommand) {
        resetView()
        pressedCommand = commandToView[command]?.apply { select() }
    }

    private fun resetView() {
        pressedCommand?.unselect()
        pressedCommand = null
    }

    fun setOnRemoteControlTouchListener(listener: OnRemoteControlTouchListener) {
        this.listener = listener
    }

    /**
     * Hiding only sets both layers' alpha to 0; getHitCommand does not check visibility, so a
     * hidden button's region still reports its command.
     */
    fun showButton(command: RemoteCommand) =
            commandToView[command]?.show()

    fun hideButton(command: RemoteCommand) =
            commandToView[command]?.hide()

    // Each button is an outer arc followed by a narrower inner arc drawn back, centred on the same slice.
    private fun getLeftPath() = leftPath.apply {
        reset()
        // The left slice spans 140° to 220° on the outer circle, centred on 180°; Android angles
        // run clockwise from the positive x axis, so 180° is the left side.
        arcTo(outRect, BUTTON_OUTER_ANGLE * 1.75f, BUTTON_OUTER_ANGLE)
        // The inner arc starts at 140 + 40 + 36 = 216° and sweeps back 72° to 144°, so the slice
        // narrows by 4° on each side.
        arcTo(inRect, (BUTTON_OUTER_ANGLE * 1.75f) + (BUTTON_OUTER_ANGLE / 2) + (BUTTON_INNER_ANGLE / 2), -BUTTON_INNER_ANGLE)
        close()
    }

    private fun getUpPath() = upPath.apply {
        reset()
        // The up slice spans 230° to 310°, centred on 270°, which is the top because screen y
        // grows downward. The four 80° slices leave 10° gaps between neighbours.
        arcTo(outRect, BUTTON_OUTER_ANGLE * 2.875f, BUTTON_OUTER_ANGLE)
        arcTo(inRect, (BUTTON_OUTER_ANGLE * 2.875f) + (BUTTON_OUTER_ANGLE / 2) + (BUTTON_INNER_ANGLE / 2), -BUTTON_INNER_ANGLE)
        close()
    }

    private fun getRightPath() = rightPath.apply {
        reset()
        arcTo(outRect, BUTTON_OUTER_ANGLE * 4f, BUTTON_OUTER_ANGLE)
        // The right slice spans 320° to 400°; its inner start of 396° wraps to 36° and sweeps back
        // to -36°, centred on 0°.
        arcTo(inRect, ((BUTTON_OUTER_ANGLE * 4f) + (BUTTON_OUTER_ANGLE / 2) + (BUTTON_INNER_ANGLE / 2)) % 360f, -BUTTON_INNER_ANGLE)
        close()
    }

    private fun getDownPath() = downPath.apply {
        reset()
        // The down slice spans 50° to 130°, centred on 90°, with its inner arc running from 126°
        // back to 54°.
        arcTo(outRect, BUTTON_OUTER_ANGLE * 0.625f, BUTTON_OUTER_ANGLE)
        arcTo(inRect, (BUTTON_OUTER_ANGLE * 0.625f) + (BUTTON_OUTER_ANGLE / 2) + (BUTTON_INNER_ANGLE / 2), -BUTTON_INNER_ANGLE)
        close()
    }

    private fun getCenterPath() = centerPath.apply {
        reset()
        // A sweep just short of 360° traces almost the full circle, and close() joins the small
        // remaining gap.
        arcTo(centerRect, 0f, 359.9f)
        close()
    }

    /**
     * Wraps one button's background and icon layers inside the shared LayerDrawable; both layers
     * are looked up once, when the holder is built.
     */
    private class CommandViewHolder(
        val remoteView: LayerDrawable,
        val commandViewId: Int,
        val commandIconViewId: Int,
        val commandColor: Int,
        val pressedCommandColor: Int,
        val command: RemoteCommand,
        val commandView: VectorDrawable = remoteView.findDrawableByLayerId(commandViewId) as VectorDrawable,
        val commandIconView: VectorDrawable = remoteView.findDrawableByLayerId(commandIconViewId) as VectorDrawable
    ) {
        fun select() {
            // SRC_IN keeps the layer's shape and replaces its colour with the filter colour; the
            // layer is then set back under the same id.
            commandView.setColorFilter(pressedCommandColor, PorterDuff.Mode.SRC_IN)
            remoteView.setDrawableByLayerId(commandViewId, commandView)
        }

        fun unselect() {
            commandView.setColorFilter(commandColor, PorterDuff.Mode.SRC_IN)
            remoteView.setDrawableByLayerId(commandViewId, commandView)
        }

        /**
         * Alpha changes both the button and its icon, while select and unselect tint only the
         * button layer.
         */
        fun show() {
            commandView.alpha = BUTTON_ALPHA_OPAQUE
            commandIconView.alpha = BUTTON_ALPHA_OPAQUE
        }

        fun hide() {
            commandView.alpha = BUTTON_ALPHA_TRANSPARENT
            commandIconView.alpha = BUTTON_ALPHA_TRANSPARENT
        }
    }
}

/**
 * Fraction of the width inset on each side for the ring's inner edge: 0.28 leaves an inner radius
 * of 0.22 times the width.
 */
private const val BUTTONS_INNER_RADIUS_INSET_FACTOR = 0.28f

private const val BUTTON_ALPHA_OPAQUE = 255
private const val BUTTON_ALPHA_TRANSPARENT = 0
/**
 * An inset of 0.36 leaves a centre radius of 0.14 times the width, smaller than the ring's inner
 * radius.
 */
private const val CENTER_RADIUS_INSET_FACTOR = 0.36f
/**
 * Four 80° slices plus four 10° gaps make a full 360°.
 */
private const val BUTTON_OUTER_ANGLE = 80f
/**
 * 8° narrower than the outer arc, so each side of a slice tapers by 4°.
 */
private const val BUTTON_INNER_ANGLE = 72f
