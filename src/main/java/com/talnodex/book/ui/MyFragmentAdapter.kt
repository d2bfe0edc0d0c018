/*
 * Pager adapter that serves a fixed array of fragments and their tab titles by position, so
 * titleList must have at least as many entries as fragmentList. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.talnodex.book.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyFragmentAdapter(private val fragmentList : Array<Fragment>, private val titleList : Array<String>, private val fm : FragmentManager ) : FragmentPagerAdapter(fm ,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int { return  fragmentList.size }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE  //刷新时让页面重新创建
    }

    override fun getPageTitle(position: Int): CharSequence {
        return  titleList[position]

    }
}
