/*
 * Text view that sets a bold sans-serif typeface on itself when built, using the default locale's
 * direction to choose between two fields that currently share one typeface.
 */
package com.selrabex.jimbo2023.app.ui.cv

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import java.util.Locale

class TextViewBold(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    lateinit var typeFace: Typeface
    lateinit var typeFaceRTL: Typeface

    // System typefaces of this weight, for both directions
    init {
        typeFace = Typeface.create("sans-serif", Typeface.BOLD)
        typeFaceRTL = typeFace
    }

    /**
     * Runs after the block above fills both lateinit fields; moving it first would throw on the
     * read. The locale is checked only here, never again later.
     */
    init {
        with(Locale.getDefault()) {
            typeface = when {
                TextUtilsCompat.getLayoutDirectionFromLocale(this) == ViewCompat.LAYOUT_DIRECTION_RTL -> typeFaceRTL
                else -> typeFace
            }
        }
    }
}
