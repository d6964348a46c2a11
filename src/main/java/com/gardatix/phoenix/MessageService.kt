/*
 * Shows short text messages stacked vertically. Each message is inflated from an item layout and
 * goes away after a timeout, when its close button is tapped, or when newer messages push it past
 * the count limit. Callers use the companion's showMessage, which posts to the current instance.
 * showMessageInternal then drops duplicates, sets the bottom padding from an anchor view, inflates
 * and adds the item, and trims the oldest items. addedViews holds the live items newest first. An
 * item leaves that list before its fade starts, so later checks ignore items that are still
 * fading.
 */
package com.gardatix.phoenix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardatix.phoenix.extensions.updatePadding
import java.util.LinkedList

/**
 * Vertical stack of short messages. Every constructor stores itself in the companion, so the most
 * recently constructed instance receives showMessage calls; it is cleared when that instance
 * leaves the window.
 */
class MessageService : LinearLayout {

    /**
     * The DISAPPEARING transition is disabled so the layout's own removal animation does not run
     * after the manual fade. The posted lookup records the view's on-screen origin once it is laid
     * out, and positionMessages measures against that origin.
     */
    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL
        clipChildren = false
        clipToPadding = false
        layoutTransition = LayoutTransition().apply { disableTransitionType(LayoutTransition.DISAPPEARING) }

        messageService = this
        post { getLocationOnScreen(initialPosition) }
    }

    /**
     * Same set-up as the one-argument constructor, plus reading the item layout attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        clipChildren = false
        clipToPadding = false
        layoutTransition = LayoutTransition().apply { disableTransitionType(LayoutTransition.DISAPPEARING) }

        messageService = this
        post { getLocationOnScreen(initialPosition) }

        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        clipChildren = false
        clipToPadding = false
        layoutTransition = LayoutTransition().apply { disableTransitionType(LayoutTransition.DISAPPEARING) }

        messageService = this
        post { getLocationOnScreen(initialPosition) }

        readAttrs(attrs)
    }

    private fun readAttrs(attrs: AttributeSet?) {
        val values: TypedArray? = attrs?.let { context.obtainStyledAttributes(it, R.styleable.MessageService, 0, 0) }
        values?.let {
            // -1 means the attribute is absent, so the default item layout stays.
            val resId = it.getResourceId(R.styleable.MessageService_messageViewResourceId, -1)
            if (resId != -1)
                messageViewResourceId = resId

            it.recycle()
        }
    }

    private fun showMessageInternal(message: String, above: View?, atBottomOf: View? = null, scheduleForRemoval: Boolean = true) {
        // A message whose text equals one already listed is ignored, along with its anchors and
        // removal flag.
        val hasExistingMessage = addedViews.any { it.findViewById<TextView>(R.id.messageItem_text)?.text == message }
        if (hasExistingMessage) {
            return
        }

        positionMessages(above, atBottomOf)

        // The view is inflated without attaching so it can be filled and given its listeners
        // before addView.
        val messageView = LayoutInflater.from(context).inflate(messageViewResourceId, this as ViewGroup, false)

        messageView.findViewById<TextView>(R.id.messageItem_text)?.let {
            it.text = message
        }
        // The item layout must contain messageItem_closeButton; the text view is optional.
        messageView.findViewById<View>(R.id.messageItem_closeButton).setOnClickListener { removeIfNotRemoved(messageView) }

        if (scheduleForRemoval) {
            scheduleViewForRemoval(messageView)
        }

        // addedViews keeps the newest item first, while addView appends at the end, so pollLast in
        // removeOverflowMessages takes the oldest.
        addedViews.addFirst(messageView)
        addView(messageView)

        removeOverflowMessages()
    }

    private fun positionMessages(aboveView: View?, atBottomOfView: View?) {
        var bottom = 0
        if (aboveView != null) {
            aboveView.getLocationOnScreen(aboveViewPosition)
            // Example: an origin at y 1000 and an anchor top at y 800 give a bottom padding of
            // 200.
            bottom = initialPosition[1] - aboveViewPosition[1]
        }
        if (atBottomOfView != null) {
            atBottomOfView.getLocationOnScreen(aboveViewPosition)
            // This runs after the above case, so atBottomOf wins when both are given. An anchor at
            // y 800 with height 100 gives a padding of 100.
            bottom = initialPosition[1] - aboveViewPosition[1] - atBottomOfView.height
        }

        // With no anchor the padding resets to 0.
        updatePadding(bottom = bottom)
    }

    private fun removeIfNotRemoved(childToRemove: View) {
        // remove returns false for a view already taken by a click, timeout or overflow, so each
        // view fades only once.
        if (addedViews.remove(childToRemove)) {
            fadeOutAndRemove(childToRemove)
        }
    }

    private fun scheduleViewForRemoval(childToRemove: View) = postDelayed({ removeIfNotRemoved(childToRemove) }, MESSAGE_TIMEOUT)

    private fun fadeOutAndRemove(childToRemove: View) {
        childToRemove.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(childToRemove)
            }
        }).start()
    }

    private fun removeOverflowMessages() {
        // Example: with the cap of 2, a third message removes one view, the oldest.
        if (addedViews.size <= MAX_MESSAGES_COUNT) {
            return
        }

        val viewsToRemove = addedViews.size - MAX_MESSAGES_COUNT
        repeat(viewsToRemove) {
            val viewToRemove = addedViews.pollLast()
            fadeOutAndRemove(viewToRemove)
        }
    }

    private var messageViewResourceId: Int = R.layout.item_message_service

    private val initialPosition = intArrayOf(0, 0)
    /**
     * Scratch buffer reused for each anchor lookup.
     */
    private val aboveViewPosition = intArrayOf(0, 0)

    private val addedViews = LinkedList<View>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A re-attached instance takes the slot only when no other instance holds it.
        if (messageService == null) {
            messageService = this
        }
    }

    override fun onDetachedFromWindow() {
        if (messageService === this) {
            messageService = null
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private var messageService: MessageService? = null

        /**
         * Both the post and its body read the current instance, so if it is cleared before the
         * posted block runs, the call does nothing.
         */
        fun showMessage(message: String, above: View? = null, atBottomOf: View? = null, scheduleForRemoval: Boolean = true) { messageService?.post {
            messageService?.showMessageInternal(message, above, atBottomOf, scheduleForRemoval)
        } }
    }
}
