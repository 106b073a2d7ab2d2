/*
 * Shows the user's frequent patients. onCreate wires the list, its adapter over the shared
 * patients list, and the add button. onResume reloads the list from the backend by user id and
 * city code each time the screen returns, so changes made on the add or modify screens appear. A
 * tapped row passes its CommonPatientBean to the modify screen as the relationshipBean extra.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.adapter.CommonPatientAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用就诊人: the frequent patients the backend holds for the user; a row opens modify, the add button opens add.
 */
public class CommonPatientListActivty extends ActivitySupport implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged is
     * how the rows refresh.
     */
    private final List<CommonPatientBean> patients = new ArrayList<>();
    private CommonPatientAdapter patientAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_patient_list);
        patientAdapter = new CommonPatientAdapter(this, patients);
        ListView listView = (ListView) findViewById(R.id.common_patient_listview);
        listView.setAdapter(patientAdapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.common_patient_add_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserManager.getInstance().getUser(this);
        ApiClient.getInstance().getCommonPatientList(user.getId(), user.getCITYCODE())
                .enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<List<CommonPatientBean>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<List<CommonPatientBean>> response, String message) {
                        // Cleared on every reply, so a failed load shows an empty list rather than
                        // the previous one.
                        patients.clear();
                        if (!success) {
                            ToastUtil2.show(getApplicationContext(), "查询常用就诊人失败！");
                        } else if (response.getResponseStatus() == 1) {
                            patients.addAll(response.getData());
                        }
                        patientAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CommonPatientModifyActivity.class);
        // This works because CommonPatientBean is Serializable; position indexes the same list the
        // adapter shows.
        intent.putExtra("relationshipBean", patients.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, CommonPatientAddActivity.class));
    }
}
