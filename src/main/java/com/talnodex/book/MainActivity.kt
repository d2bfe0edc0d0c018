/*
 * Main screen bound to activity_main through BaseActivity. Its init and observe hooks are empty,
 * and key presses go straight to the base handling.
 */
package com.talnodex.book

import android.view.KeyEvent
import com.talnodex.book.databinding.ActivityMainBinding
import com.talnodex.lib_base.base.BaseActivity

class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    override fun init() {
    }

    override fun observe() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return super.onKeyDown(keyCode, event)

    }
}
