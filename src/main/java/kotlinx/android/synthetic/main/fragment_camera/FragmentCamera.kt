/*
 * Each property is an extension getter on Fragment. Every read calls requireView(), searches that
 * view's tree for the id from com.gardatix.phoenix.camera.R, and casts the match to the stated
 * type. Nothing is cached, so each read walks the tree again. requireView() throws
 * IllegalStateException while the fragment has no view, so read these only between onCreateView
 * returning a view and onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_camera

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.camera.R

// Views of layout/fragment_camera.xml, looked up on the fragment's view.

val Fragment.camera_backButton get() = requireView().findViewById<ImageView>(R.id.camera_backButton)

val Fragment.camera_controlErrorMessage get() = requireView().findViewById<TextView>(R.id.camera_controlErrorMessage)

/**
 * This getter is typed as plain View, so the id may sit on any view class in the layout. The
 * ImageView, TextView, FrameLayout and ConstraintLayout getters instead need an element of that
 * class or a subclass, or the read throws ClassCastException.
 */
val Fragment.camera_controlOverlayBackground get() = requireView().findViewById<View>(R.id.camera_controlOverlayBackground)

val Fragment.camera_errorOverlay get() = requireView().findViewById<View>(R.id.camera_errorOverlay)

val Fragment.camera_snapshot get() = requireView().findViewById<ImageView>(R.id.camera_snapshot)

val Fragment.camera_streamAndSnapshotContainer get() = requireView().findViewById<ConstraintLayout>(R.id.camera_streamAndSnapshotContainer)

val Fragment.camera_stream_frameLayout get() = requireView().findViewById<FrameLayout>(R.id.camera_stream_frameLayout)

val Fragment.camera_stream_message get() = requireView().findViewById<TextView>(R.id.camera_stream_message)

val Fragment.camera_title get() = requireView().findViewById<TextView>(R.id.camera_title)

val Fragment.itemCamera_cameraSnapshotErrorOverlayText get() = requireView().findViewById<TextView>(R.id.itemCamera_cameraSnapshotErrorOverlayText)

/**
 * The pan, tilt and zoom getters come in pairs: the ImageView by its own id and a FrameLayout by
 * the id ending in _frame. Each is a separate lookup, so reading both searches the tree twice.
 */
val Fragment.pan_left_button get() = requireView().findViewById<ImageView>(R.id.pan_left_button)

val Fragment.pan_left_button_frame get() = requireView().findViewById<FrameLayout>(R.id.pan_left_button_frame)

val Fragment.pan_right_button get() = requireView().findViewById<ImageView>(R.id.pan_right_button)

val Fragment.pan_right_button_frame get() = requireView().findViewById<FrameLayout>(R.id.pan_right_button_frame)

val Fragment.tilt_up_button get() = requireView().findViewById<ImageView>(R.id.tilt_up_button)

val Fragment.tilt_up_button_frame get() = requireView().findViewById<FrameLayout>(R.id.tilt_up_button_frame)

val Fragment.tilt_down_button get() = requireView().findViewById<ImageView>(R.id.tilt_down_button)

val Fragment.tilt_down_button_frame get() = requireView().findViewById<FrameLayout>(R.id.tilt_down_button_frame)

val Fragment.zoom_in_button get() = requireView().findViewById<ImageView>(R.id.zoom_in_button)

val Fragment.zoom_in_button_frame get() = requireView().findViewById<FrameLayout>(R.id.zoom_in_button_frame)

val Fragment.zoom_out_button get() = requireView().findViewById<ImageView>(R.id.zoom_out_button)

val Fragment.zoom_out_button_frame get() = requireView().findViewById<FrameLayout>(R.id.zoom_out_button_frame)
