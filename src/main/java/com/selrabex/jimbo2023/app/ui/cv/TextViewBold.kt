package com.selrabex.jimbo2023.app.ui.cv

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView as CustomTextViewBold
import androidx.core.text.TextUtilsCompat as LocaleUtils
import java.util.Locale

class TextViewBold(context: Context, attrs: AttributeSet?) :
    CustomTextViewBold(context, attrs) {
    lateinit var typeFace: Typeface
    lateinit var typeFaceRTL: Typeface

    // System typefaces of this weight, for both directions
    init {
        typeFace = Typeface.create("sans-serif", Typeface.BOLD)
        typeFaceRTL = typeFace
    }

    init {
        with(Locale.getDefault()) {
            // Layout direction 1 is right-to-left
            typeface = when {
                LocaleUtils.getLayoutDirectionFromLocale(this) == 1 -> typeFaceRTL
                else -> typeFace
            }
        }
    }
}
