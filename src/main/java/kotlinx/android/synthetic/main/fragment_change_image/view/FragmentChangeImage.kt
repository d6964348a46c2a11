/*
 * These extension getters on View search the receiver and its descendants on each read and cast
 * the match to the stated type. They yield null when the id isn't under the receiver.
 */
package kotlinx.android.synthetic.main.fragment_change_image.view

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.gardatix.phoenix.changeimage.R
import com.gardatix.phoenix.changeimage.ui.CropView
import com.gardatix.phoenix.changeimage.ui.TransparentSquareOverlay

// Views of layout/fragment_change_image.xml, looked up on the view that holds them.

val View.imagecropper_cancel get() = findViewById<TextView>(R.id.imagecropper_cancel)

val View.imagecropper_choose get() = findViewById<TextView>(R.id.imagecropper_choose)

val View.imagecropper_cellular_warning get() = findViewById<TextView>(R.id.imagecropper_cellular_warning)

val View.crop_view get() = findViewById<CropView>(R.id.crop_view)

val View.crop_view_transparent_overlay get() = findViewById<TransparentSquareOverlay>(R.id.crop_view_transparent_overlay)

val View.crop_view_square_bounds get() = findViewById<View>(R.id.crop_view_square_bounds)

/**
 * The match is a ConstraintLayout Group, which sets the visibility of the views it references
 * rather than holding them as children.
 */
val View.upload_spinner_group get() = findViewById<Group>(R.id.upload_spinner_group)
