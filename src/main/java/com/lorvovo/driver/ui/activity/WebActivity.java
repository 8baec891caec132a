/*
 * Shows a web page whose address and title come from the starting intent's extras, using the base
 * activity's hooks; only init does any work.
 */
package com.lorvovo.driver.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.lorvovo.driver.R;
import com.lorvovo.driver.base.BaseActivity;
import com.lorvovo.driver.base.BasePresenterImpl;
import com.lorvovo.driver.widget.ProgressWebview;

public class WebActivity extends BaseActivity {


    @BindView(R.id.webview)
    ProgressWebview webview;
    private String url;
    private String titleStr ="";
    @Override
    public void loadMore() {

    }

    @Override
    public void refreData() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Expects extras holding "url" and "title". The title is written to title_tv and the page
        // starts loading immediately.
        Bundle bundle = getIntent().getExtras();
        url =  bundle.getString("url");
        titleStr = bundle.getString("title");
        title_tv.setText(titleStr);
        webview.loadUrl(url);
    }


    @Override
    public int getLayout() {
        return R.layout.layout_webview;
    }

    @Override
    public BasePresenterImpl initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public String getTitleStr() {
        return "网页";
    }

    @Override
    public void initEventAndData() {

    }

}
