/*
 * Koin module that registers three view models. Each one is built on a repository whose network
 * interface comes from HttpManager.getServiceApi for the matching Api class.
 */
package com.talnodex.book

import com.talnodex.book.api.HomeApi
import com.talnodex.book.api.ReadApi
import com.talnodex.book.api.UserApi
import com.talnodex.book.ui.HomeReadRepo
import com.talnodex.book.ui.HomeReadViewModel
import com.talnodex.book.ui.bookshelf.BookShelfRepo
import com.talnodex.book.ui.bookshelf.BookShelfViewModel
import com.talnodex.book.ui.login.UserLoginViewModel
import com.talnodex.book.ui.login.WXLoginRepo
import com.talnodex.lib_base.http.HttpManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeReadModule = module {
    // The lambda runs whenever Koin creates this view model, so a new repository and a new service
    // lookup are made each time.
    viewModel {
        UserLoginViewModel(WXLoginRepo(HttpManager.getServiceApi(UserApi::class.java)))
    }
    viewModel {
        HomeReadViewModel(HomeReadRepo(HttpManager.getServiceApi(HomeApi::class.java)))
    }
    viewModel {
        BookShelfViewModel(BookShelfRepo(HttpManager.getServiceApi(ReadApi::class.java)))
    }
}
