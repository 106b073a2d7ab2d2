/*
 * Shows one physical-exam package: the setName, throng, manPrice and womenPrice intent extras fill
 * the header texts, and the package items fill a list through PackageListAdapter. The adapter is
 * built on the packages list, and a message with what 0 sent to the handler makes the list redraw.
 * Both header buttons close the screen.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.adapter.PackageListAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;

import java.util.ArrayList;
import java.util.List;

public class LookPhysicalPackageDetaileActivity extends ActivitySupport
        implements Handler.Callback, View.OnClickListener {
    private final int pageMode = 0;

    private List<LookphysicalPePackageBean> packages = new ArrayList<LookphysicalPePackageBean>();// 体检项目数据源
    private ListView packageList;// 体检项目列表
    private TextView setNameView, throngView, manPriceView, womenPriceView;
    private PackageListAdapter packageAdapter;
    /**
     * Created in initBodyViews during onCreate with this activity as its callback, so its messages
     * run handleMessage on the main thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_package_detail);
        initHeader();
        initBodyViews();
        afterInit();
    }

    private void initHeader() {
        TextView leftView = (TextView) findViewById(R.id.tv_back);
        leftView.setOnClickListener(this);
        rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setText("关闭");
        rightView.setOnClickListener(this);
        headerTitleView = (TextView) findViewById(R.id.tv_title);
        headerTitleView.setText("体检套餐");
    }

    private void initBodyViews() {
        handler = new Handler(this);
        setNameView = (TextView) findViewById(R.id.setName);
        setNameView.setText(getIntent().getStringExtra("setName"));
        throngView = (TextView) findViewById(R.id.throng);
        throngView.setText(getIntent().getStringExtra("throng"));
        manPriceView = (TextView) findViewById(R.id.manPrice);
        // A missing extra makes getStringExtra return null, which string concatenation shows as
        // "null" after the price prefix.
        manPriceView.setText("（男）￥" + getIntent().getStringExtra("manPrice"));
        womenPriceView = (TextView) findViewById(R.id.womenPrice);
        womenPriceView.setText("（女）￥" + getIntent().getStringExtra("womenPrice"));
        packageList = (ListView) findViewById(R.id.listView);
        // The adapter gets the packages list, so rows added to packages show once message 0
        // triggers notifyDataSetChanged.
        packageAdapter = new PackageListAdapter(packages, this);
        packageList.setAdapter(packageAdapter);
    }

    public void afterInit() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                packageAdapter.notifyDataSetChanged();// 数据刷新
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The back button and the right-hand "关闭" button both simply finish the activity.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                finish();
                break;
            default:
                break;
        }
    }
}
