/*
 * Koin module telling the container how to build HomeViewModel from two injected repositories.
 */
package com.dalrera.docscanner.di

import com.dalrera.docscanner.data.repository.AuthRepository
import com.dalrera.docscanner.data.repository.databaseReppo.DbRepository
import com.dalrera.docscanner.ui.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel<HomeViewModel>() {
        // Each get() fails at creation if that repository has no Koin definition.
        HomeViewModel(get<AuthRepository>(), get<DbRepository>())
    }
}
