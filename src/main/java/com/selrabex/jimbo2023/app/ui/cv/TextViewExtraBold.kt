package com.selrabex.jimbo2023.app.ui.cv

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import db.CustomTextViewExtraBold
import o0.LocaleUtils
import java.util.Locale

class TextViewExtraBold(context: Context, attrs: AttributeSet?) :
    CustomTextViewExtraBold(context, attrs) {
    lateinit var typeFace: Typeface
    lateinit var typeFaceRTL: Typeface

    init {
        with(Locale.getDefault()) {
            // Layout direction 1 is right-to-left
            typeface = when {
                LocaleUtils.getLayoutDirection(this) == 1 -> typeFaceRTL
                else -> typeFace
            }
        }
    }
}
