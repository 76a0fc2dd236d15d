package com.lorririx.commonui.trace

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** A text input's layout on the tracked application forms. */
open class TrackEventInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs)
