/*
 * Wallet home screen that shows the available and total balances and routes taps to the other
 * wallet screens. On start it loads the wallet for the stored user id and queries the password
 * state. It also wires the click listeners and pull-to-refresh. RxBus events re-query the password
 * state or reload the balances when other screens post them. The state field decides whether the
 * withdrawal and security-password entries open their screens or SetPassWordActivity.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.ReFrePassBean
import com.lorvovo.driver.bean.ReFreWithBean
import com.lorvovo.driver.ui.presenter.MyWalletPresneter
import com.lorvovo.driver.ui.view.MyWalletView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import kotlinx.android.synthetic.main.activity_my_wallet.*

/**
 * 我的钱包
 */
class MyWalletActivity : BaseActivity<MyWalletView, MyWalletPresneter>(),
        MyWalletView, View.OnClickListener {


    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun querySucess(t: QueryPasswrodBean) {
        // The state from the last password query replaces the default here. Until a response
        // arrives, taps act as if state were "0".
        state = t.state

    }

    var state: String ="0"

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvTiXian           //提现
            -> {
                // Only "1" opens the withdrawal list. Any other value, including the default "0",
                // sends the user to SetPassWordActivity instead.
                if (state=="1"){
                    RxActivityTool.skipActivity(context, WithDrawListActivity::class.java)
                }else{
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }
            }
            R.id.llDrawIng          //提现中
            -> RxActivityTool.skipActivity(context, WithDrawIngActivity::class.java)
            R.id.rlPassWord         //安全密码
            -> {
                // This uses the same rule as withdrawal: the password screen opens only when state
                // is "1".
                if (state=="1"){
                    RxActivityTool.skipActivity(context, PasswordActivity::class.java)
                }else{
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }

            }
            R.id.tvDetails          //余额明细
            -> RxActivityTool.skipActivity(context, WalletDetailsActivity::class.java)
            R.id.rlBankList         //银行卡
            -> RxActivityTool.skipActivity(context, BankListActivity::class.java)
            R.id.llWaitPay          //等待缴纳
            -> RxActivityTool.skipActivity(context, PayMoneyActivity::class.java)
            R.id.llAllPayMoney      //所有代缴
            -> RxActivityTool.skipActivity(context, AllPayMoneyActivity::class.java)

        }
    }

    override fun findMoneySucess(t: OwnerWalletBean) {
        // Amounts arrive in hundredths and are divided by 100.0 for display. For example, 12345
        // shows as 123.45, and 100 shows as 1.0.
        tvUserMoney.text = (t.availableMoney/100.0).toString()
        tvOwnerMoney.text = (t.money/100.0).toString()
    }


    override fun initPresenter(): MyWalletPresneter {
        return MyWalletPresneter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The wallet and password-state requests are independent, and their results arrive
        // separately through findMoneySucess and querySucess.
        mPresenter.getCustomer(RxSPTool.getString(context,AppConstant.USERID))
        mPresenter.queryPassWord()

        //提现
        tvTiXian.setOnClickListener(this)
        //银行卡列表
        rlBankList.setOnClickListener(this)
        //余额明细
        tvDetails.setOnClickListener(this)
        //提现中
        llDrawIng.setOnClickListener(this)
        //等待缴纳
        llWaitPay.setOnClickListener(this)
        //所有代缴
        llAllPayMoney.setOnClickListener(this)
        //安全密码
        rlPassWord.setOnClickListener(this)

        // Only pull-to-refresh is enabled. Load-more is turned off because this screen has no
        // paging.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)

//        搞个订阅事件
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
            // When another screen posts ReFrePassBean, the state is queried again, so later taps
            // go to the right screen.
            override fun onEvent(t: ReFrePassBean?) {
            mPresenter.queryPassWord()
            }

        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreWithBean>() {
            // ReFreWithBean reloads only the balances, not the password state.
            override fun onEvent(t: ReFreWithBean?) {
                mPresenter.getCustomer(RxSPTool.getString(context,AppConstant.USERID))
            }

        })
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(object  : OnRefreshListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPresenter.getCustomer(RxSPTool.getString(context,AppConstant.USERID))
                    mPresenter.queryPassWord()
                    // The refresh animation is closed after 2000 ms whether or not the two
                    // responses have arrived by then.
                    refreshLayout.finishRefresh(2000)
                }

            })
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_wallet
    }

    override fun getTitleStr(): String {
        return "我的钱包"
    }

    override fun initEventAndData() {

    }
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


}
