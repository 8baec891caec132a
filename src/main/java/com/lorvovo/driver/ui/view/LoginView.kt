/*
 * Adds nothing to BaseView; any implementer needs only BaseView's members.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface LoginView : BaseView {

}
