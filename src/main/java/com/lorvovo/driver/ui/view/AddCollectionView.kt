/*
 * Screen contract receiving a CollectionBean and a string result; CollectionView has the same
 * shapes, with findSucess spelled differently.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CollectionBean

interface AddCollectionView : BaseView {
    fun  findSuccess(collectionBean: CollectionBean)
    fun  updateSuccess(result:String)
}
