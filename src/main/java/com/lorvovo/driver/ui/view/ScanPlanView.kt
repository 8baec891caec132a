/*
 * Screen contract taking a ScanPlanBean and a string result from scanSucess.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.ScanPlanBean

interface ScanPlanView : BaseView {
        fun  scanSucess(result:String)
        fun  findSucess(scanPlanBean: ScanPlanBean)
}
