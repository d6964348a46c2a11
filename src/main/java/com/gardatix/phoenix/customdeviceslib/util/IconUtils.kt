package com.gardatix.phoenix.customdeviceslib.util

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceIconOrNull
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceTileIconOrDefault
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.show

/**
 * Fraction of the animation the spinner freezes at while the component is disabled.
 */
private const val HALF_ANIMATION_PROGRESS = 0.5f

/**
 * Determines whether an icon name refers to a spinner or a standard icon.
 *
 * @param iconName The name of the icon or [SPINNER_ICON] to use a spinner.
 * @return [CustomDeviceIcon.Spinner] if the icon name is [SPINNER_ICON], [CustomDeviceIcon.None] if
 *   no matching icon resource is found, or [CustomDeviceIcon.Icon] wrapping the matched icon resource ID.
 */
fun getSpinnerOrIcon(iconName: String): CustomDeviceIcon =
    if (iconName == SPINNER_ICON) {
        CustomDeviceIcon.Spinner
    } else if (iconName.getCustomDeviceIconOrNull().isNull()) {
        CustomDeviceIcon.None
    } else {
        // The name is resolved again here; the check above guarantees a non-null result.
        CustomDeviceIcon.Icon(iconName.getCustomDeviceIconOrNull())
    }

/**
 * Determines whether an icon name refers to a spinner or a standard tile icon,
 * and returns the corresponding [CustomDeviceIcon].
 *
 * @param iconName The name of the icon (mapped to a drawable resource) or [SPINNER_ICON]
 * to use a spinner.
 * @return [CustomDeviceIcon.Spinner] if [iconName] equals [SPINNER_ICON], otherwise
 * [CustomDeviceIcon.Icon] wrapping the resolved or default tile icon resource ID.
 */
fun getTileSpinnerOrIcon(iconName: String): CustomDeviceIcon =
    if (iconName == SPINNER_ICON) {
        CustomDeviceIcon.Spinner
    } else {
        // Never yields None; unmatched names are left to getCustomDeviceTileIconOrDefault.
        CustomDeviceIcon.Icon(getCustomDeviceTileIconOrDefault(iconName))
    }

/**
 * Configures and displays either an icon or a Lottie spinner based on the given [CustomDeviceIcon] type.
 *
 * - For [CustomDeviceIcon.Spinner], shows and configures the spinner.
 * - For [CustomDeviceIcon.Icon], shows the icon with the specified resource.
 * - For [CustomDeviceIcon.None], hides both the icon and spinner.
 *
 * The receiver is the ImageView representing the icon.
 * @param spinner The LottieAnimationView representing the spinner.
 * @param iconType Defines how to display the spinner or icon.
 * @param isComponentEnabled Specifies whether the icon or spinner should be shown enabled or disabled.
 * @param retainPositionWhenHidden If true, the icon will be set to INVISIBLE (retaining layout space)
 * instead of GONE when hidden for a spinner.
 */
fun ImageView.renderSpinnerOrIcon(
    spinner: LottieAnimationView,
    iconType: CustomDeviceIcon,
    isComponentEnabled: Boolean,
    retainPositionWhenHidden: Boolean = false,
) {
    // Every branch sets the visibility of both views, so a reused pair never keeps the state of an
    // earlier render.
    when (iconType) {
        is CustomDeviceIcon.Spinner -> {
            showSpinner(this, spinner, isComponentEnabled, retainPositionWhenHidden)
        }

        is CustomDeviceIcon.Icon -> {
            showIcon(this, spinner, iconType.iconResId, isComponentEnabled)
        }

        is CustomDeviceIcon.None -> {
            hideSpinnerAndIcon(this, spinner)
        }
    }
}

private fun showSpinner(
    icon: ImageView,
    spinner: LottieAnimationView,
    isComponentEnabled: Boolean,
    retainPositionWhenHidden: Boolean
) {
    // INVISIBLE keeps the icon's layout space so neighbouring views do not shift while the spinner
    // is shown.
    if (retainPositionWhenHidden) {
        icon.visibility = View.INVISIBLE
    } else {
        icon.hide()
    }

    spinner.show()
    spinner.enable(isComponentEnabled)

    // A disabled spinner is frozen rather than left running.
    if (isComponentEnabled) {
        spinner.resumeAnimation()
    } else {
        pauseAnimationAtHalfProgress(spinner)
    }
}

private fun pauseAnimationAtHalfProgress(spinner: LottieAnimationView) {
    // Progress is set before pausing so the paused frame is the midpoint.
    spinner.progress = HALF_ANIMATION_PROGRESS
    spinner.pauseAnimation()
}

private fun showIcon(
    icon: ImageView,
    spinner: LottieAnimationView,
    iconResId: Int?,
    isComponentEnabled: Boolean
) {
    spinner.hide()
    // A null resource ID hides the icon even though the type is Icon.
    icon.showDrawableIfPresent(iconResId)
    icon.enable(isComponentEnabled)
}

private fun hideSpinnerAndIcon(icon: ImageView, spinner: LottieAnimationView) {
    spinner.hide()
    icon.hide()
}
