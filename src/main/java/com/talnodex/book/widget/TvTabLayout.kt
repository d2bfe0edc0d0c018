/*
 * A Material TabLayout under its own name, with no added behaviour.
 */
package com.talnodex.book.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class TvTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs)
