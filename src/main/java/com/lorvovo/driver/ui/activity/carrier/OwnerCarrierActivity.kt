/*
 * Carrier profile screen: on start it asks the presenter for the carrier's own details, and
 * finSuccess fills the badge, person, phone and name views. finSuccess also caches name and phone
 * in fields, which the header icon passes to CarrierCodeActivity. A tap before the result arrives
 * sends empty strings. Three rows open the verification, driver and shipper screens without
 * passing data.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.OwnerCarrierBean
import com.lorvovo.driver.ui.presenter.OwnerCarrierPresenter
import com.lorvovo.driver.ui.view.OwnerCarrierView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_owner_carrier.*

class OwnerCarrierActivity : BaseActivity<OwnerCarrierView, OwnerCarrierPresenter>(),
    OwnerCarrierView {
    // Both fields start empty and are set only in finSuccess.
    var phone = ""
    var name = ""

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_owner_carrier
    }

    override fun getTitleStr(): String {
        return "承运商"
    }

    override fun initPresenter(): OwnerCarrierPresenter {
        return OwnerCarrierPresenter();
    }

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findCarriersMy()
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.erweima_icon_56)
        right_iv.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("phone", phone)
            RxActivityTool.skipActivity(context, CarrierCodeActivity::class.java, bundle)
        }
        rlAttes.setOnClickListener {
            RxActivityTool.skipActivity(context, CarrierAttesActivity::class.java)
        }
        rlMyDriver.setOnClickListener {
            RxActivityTool.skipActivity(context, MyDriverActivity::class.java)
        }
        rlMyOwner.setOnClickListener {
            RxActivityTool.skipActivity(context, MyOwnerActivity::class.java)
        }
    }

    override fun finSuccess(t: OwnerCarrierBean) {
        // A dataStatus of 2 loads the is_attes image, and any other value loads not_attes. If
        // context is null, no image is loaded.
        if (t.dataStatus == 2) {
            context?.let { Glide.with(it).load(R.mipmap.is_attes).into(isAttesUser) }
        } else {
            context?.let { Glide.with(it).load(R.mipmap.not_attes).into(isAttesUser) }
        }
        // The person goes into tvUserName and the name goes into tvId.
        tvUserName.text = t.person
        tvUserPhone.text = t.phone
        tvId.text = t.name
        phone = t.phone
        name = t.name

    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
