/*
 * These are the same ids as the Fragment getters in fragment_camera, but as extension getters on
 * any View. Each read searches the receiver and its descendants with findViewById and casts the
 * match to the stated type. No fragment state is touched, so these work on a freshly inflated
 * root. On a receiver that doesn't contain the id, the read yields null instead of throwing.
 */
package kotlinx.android.synthetic.main.fragment_camera.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.camera.R

// Views of layout/fragment_camera.xml, looked up under a view.

val View.camera_backButton get() = findViewById<ImageView>(R.id.camera_backButton)

/**
 * Both files declare these names, so a caller picks the View or Fragment form by which package it
 * imports.
 */
val View.camera_controlErrorMessage get() = findViewById<TextView>(R.id.camera_controlErrorMessage)

/**
 * Plain View accepts any element class. The typed getters throw ClassCastException at read if the
 * element found under the receiver is of another class.
 */
val View.camera_controlOverlayBackground get() = findViewById<View>(R.id.camera_controlOverlayBackground)

val View.camera_errorOverlay get() = findViewById<View>(R.id.camera_errorOverlay)

val View.camera_snapshot get() = findViewById<ImageView>(R.id.camera_snapshot)

val View.camera_streamAndSnapshotContainer get() = findViewById<ConstraintLayout>(R.id.camera_streamAndSnapshotContainer)

val View.camera_stream_frameLayout get() = findViewById<FrameLayout>(R.id.camera_stream_frameLayout)

val View.camera_stream_message get() = findViewById<TextView>(R.id.camera_stream_message)

val View.camera_title get() = findViewById<TextView>(R.id.camera_title)

val View.itemCamera_cameraSnapshotErrorOverlayText get() = findViewById<TextView>(R.id.itemCamera_cameraSnapshotErrorOverlayText)

val View.pan_left_button get() = findViewById<ImageView>(R.id.pan_left_button)

val View.pan_left_button_frame get() = findViewById<FrameLayout>(R.id.pan_left_button_frame)

val View.pan_right_button get() = findViewById<ImageView>(R.id.pan_right_button)

val View.pan_right_button_frame get() = findViewById<FrameLayout>(R.id.pan_right_button_frame)

val View.tilt_up_button get() = findViewById<ImageView>(R.id.tilt_up_button)

val View.tilt_up_button_frame get() = findViewById<FrameLayout>(R.id.tilt_up_button_frame)

val View.tilt_down_button get() = findViewById<ImageView>(R.id.tilt_down_button)

val View.tilt_down_button_frame get() = findViewById<FrameLayout>(R.id.tilt_down_button_frame)

val View.zoom_in_button get() = findViewById<ImageView>(R.id.zoom_in_button)

val View.zoom_in_button_frame get() = findViewById<FrameLayout>(R.id.zoom_in_button_frame)

val View.zoom_out_button get() = findViewById<ImageView>(R.id.zoom_out_button)

val View.zoom_out_button_frame get() = findViewById<FrameLayout>(R.id.zoom_out_button_frame)
