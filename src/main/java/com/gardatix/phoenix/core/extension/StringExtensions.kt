package com.gardatix.phoenix.core.extension

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import java.util.StringTokenizer

fun <R> String?.foldNullOrBlank(ifNotBlank: (String) -> R, ifNullOrBlank: () -> R): R =
    if (isNullOrBlank()) ifNullOrBlank() else ifNotBlank(this)

/**
 * Splits at any of the [delimiters] characters; empty tokens are dropped, e.g. "a::b" with ":"
 * gives ["a", "b"].
 */
fun String.getStringTokens(delimiters: String): List<String> {
    val tokenizer = StringTokenizer(this, delimiters)
    val tokens = mutableListOf<String>()
    while (tokenizer.hasMoreTokens()) tokens.add(tokenizer.nextToken())
    return tokens
}

/**
 * Formats with "%s" placeholders only: every other "%" is taken literally, e.g. "%s %" with "50"
 * gives "50 %".
 */
fun String.formatWithEscapedPercentage(vararg args: Any?): String =
    replace(LITERAL_PERCENT, "%%").format(*args)

private val LITERAL_PERCENT = Regex("%(?!s)")

/**
 * Makes the first occurrence of [text] clickable and painted in [color]; nothing happens if the
 * text is absent.
 */
fun <S : Spannable> S.withClickableSpan(text: String, color: Int, onClick: () -> Unit): S = apply {
    val start = indexOf(text)
    if (text.isEmpty() || start < 0) return@apply
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = color
        }
    }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Paints the first occurrence of [text] in [color]; nothing happens if the text is absent.
 */
fun <S : Spannable> S.withSelectedStringColor(text: String, color: Int): S = apply {
    val start = indexOf(text)
    if (text.isEmpty() || start < 0) return@apply
    setSpan(ForegroundColorSpan(color), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
