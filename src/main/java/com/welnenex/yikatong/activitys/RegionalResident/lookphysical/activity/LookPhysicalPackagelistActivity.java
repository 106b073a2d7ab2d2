/*
 * Lists the exam packages of one institution. onCreate binds an adapter to the packages list, then
 * asks the backend for the packages of the institution whose id came in the Intent extra "id", in
 * the user's city. The reply arrives on the main thread, because ApiClient posts its callbacks
 * there. It fills the same list the adapter reads and then refreshes the rows. A tap hands the
 * tapped package's four fields to the detail screen.
 */
package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity.LookPhysicalPackageDetaileActivity;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.adapter.PackageListAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/** The exam packages of the institution given as "id"; a tap opens the package. */
public class LookPhysicalPackagelistActivity extends ActivitySupport implements AdapterView.OnItemClickListener {

    /**
     * Shared with the adapter by reference: adding here and then calling notifyDataSetChanged is
     * how rows appear.
     */
    private final List<LookphysicalPePackageBean> packages = new ArrayList<>();
    private PackageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_region_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("体检套餐");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ListView list = (ListView) findViewById(R.id.basic_appoint_lv);
        adapter = new PackageListAdapter(packages, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ApiClient.getInstance().queryPhysicalPackages(getIntent().getStringExtra("id"), UserManager.getInstance().getUser(this).getCITYCODE())
                .enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<List<LookphysicalPePackageBean>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<List<LookphysicalPePackageBean>> response, String message) {
                        // Both conditions must hold. A transport or HTTP failure arrives with
                        // success false, and a reply the backend marks with status 0 arrives with
                        // success true but no data; in either case the message is shown instead.
                        if (success && response.getResponseStatus() == 1) {
                            packages.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil2.show(LookPhysicalPackagelistActivity.this, message);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter draws, so it picks the tapped package.
        LookphysicalPePackageBean item = packages.get(position);
        Intent intent = new Intent(this, LookPhysicalPackageDetaileActivity.class);
        // The detail screen gets plain string extras under these four keys rather than the bean
        // itself.
        intent.putExtra("setName", item.setName);
        intent.putExtra("throng", item.throng);
        intent.putExtra("manPrice", item.manPrice);
        intent.putExtra("womenPrice", item.womenPrice);
        startActivity(intent);
    }
}
