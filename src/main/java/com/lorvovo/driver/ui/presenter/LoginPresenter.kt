/*
 * Binds LoginView to the shared presenter base and adds no requests.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.ui.view.LoginView

class LoginPresenter : BasePresenterImpl<LoginView>()
