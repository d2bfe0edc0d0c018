/*
 * Application entry point whose onCreate initialises ToastUtil, starts Koin with the collected
 * modules, and then calls TrustAllSsl.trustAllCertificates.
 */
package com.talnodex.book

import com.talnodex.lib_base.BaseApp
import com.talnodex.lib_base.http.TrustAllSsl
import com.talnodex.lib_base.utils.ToastUtil
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module

class MyApp: BaseApp() {

    private val modules = mutableListOf<Module>()

    /**
     * Filled during construction, so homeReadModule is already in the list when onCreate starts
     * Koin.
     */
    init {
        modules.add(homeReadModule)
    }

    private fun initKoin(){
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@MyApp)
            modules(modules)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ToastUtil.init(this)
        // Koin holds one global context; calling startKoin a second time in the same process
        // throws.
        initKoin()
        TrustAllSsl.trustAllCertificates()
    }


}
