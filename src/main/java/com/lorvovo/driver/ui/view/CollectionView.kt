/*
 * Screen contract taking a CollectionBean and a string result, as AddCollectionView does.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CollectionBean

interface CollectionView : BaseView {
    fun  findSucess(collectionBean: CollectionBean)
    fun  updateSuccess(result:String)
}
