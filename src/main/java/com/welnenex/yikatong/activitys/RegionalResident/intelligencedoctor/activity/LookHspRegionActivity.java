/*
 * Shows a list of regions fetched from the server. When one is tapped, it hands the choice back to
 * the activity that opened it through that activity's static fields, then closes. onCreate reads
 * the current user, binds views and listeners, then starts the region request, whose callback
 * fills aptRs and builds the adapter. The "classname" intent extra decides which of three list
 * activities receives regionName and a refreshFlag of 2, and for some, an id or a code. Back and
 * cancel just finish without writing anything.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter.RegionAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointRegionlist;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.activity.CopyOfEpidemicDiseaseHspListActivity;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity.LookPhysicalHspListActivity;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
	 * 查看服务医院(区域)数据列表
	 */
	public class LookHspRegionActivity extends ActivitySupport implements
			AdapterView.OnItemClickListener, View.OnClickListener{
		User currentUser ;
		private ListView listview;
		private RegionAdapter adapter;
		private Button cancelButton;
		private TextView backView;
		private TextView titleView;
		/**
		 * Holds the parsed regions in server order; list row n maps to aptRs.get(n - 1) because
		 * row 0 is handled as "全部".
		 */
		private List<AppointRegionlist> aptRs = new ArrayList<AppointRegionlist>();
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.lookhsp_region_activity);
			// Must be set before loadRegionList, which reads the city code from this user.
			currentUser = UserManager.getInstance().getUser(this);
			initViews();
			setListeners();
			// Runs after initViews because the callback's setupAdapter uses listview.
			loadRegionList();
		}

		private void initViews() {
			listview = (ListView) findViewById(R.id.basic_appoint_lv);
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText("选择地区");
			backView = (TextView) findViewById(R.id.tv_back);
			cancelButton = (Button) findViewById(R.id.lookhsp_regison_cancel_btn);
		}


		public void loadRegionList() {
			// These query values are fixed for every request; only the city code varies with the
			// logged-in user.
			String itemcode = "410800";
			String itemtype = "2";
			String sjly = "android";
			String cityCode = currentUser.getCITYCODE();
			ApiClient.getInstance().getRegionList(itemcode,itemtype,sjly,cityCode).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
				@Override
				public void onResult(boolean success, BaseResponse response, String message) {
					if (success) {
						Object data = response.getData();
						// The ReJson parse only gates the branch: a null result or null data just
						// logs a failure, while the rows themselves come from the JSONObject parse
						// below.
						ReJson reJson = JsonUtil.fromJson(data.toString(), ReJson.class);
						if (reJson != null && reJson.getData() != null) {
							try {
								JSONObject json = new JSONObject(data.toString());
								// A flag of "0" means success; any other flag shows the server's
								// "err" text as a long toast. A missing or empty data array leaves
								// the list without an adapter.
								if (json.get("flag").equals("0")) {
									JSONArray jsonArray = json.getJSONArray("data");
									if (jsonArray != null && jsonArray.length() > 0) {
										for(int i = 0;i<jsonArray.length();i++){
											AppointRegionlist apt = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointRegionlist.class);
											aptRs.add(apt);
										}
										//填充显示数据
										setupAdapter();
										adapter.notifyDataSetChanged();
										}
								}else
									Toast.makeText(LookHspRegionActivity.this,json.getString("err"),Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
							}
						}else {
							Log.i("TAG", "查询失败");			
						}
					}
				}
			}));

		}

		public void setupAdapter() {
			// A new adapter is built over aptRs on each successful load.
			adapter = new RegionAdapter(this, aptRs);
			// Passes the caller's "regionflag" extra to the adapter as the currently selected
			// region.
			adapter.selectedRegion = getIntent().getStringExtra("regionflag");
			listview.setAdapter(adapter);
		}

		protected void setListeners() {
			listview.setOnItemClickListener(this);
			backView.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The three checks compare against different literals, so at most one branch runs, and
			// an unknown or missing "classname" makes the tap do nothing. For example, tapping row
			// 3 with "lookhsp" sets regionName to aptRs.get(2).getItemName(), and tapping row 0
			// sets it to "全部".
			if("lookhsp".equals(getIntent().getStringExtra("classname"))){
			if(position == 0){
				LookHspHspListActivity.regionName = "全部";
				adapter.selectedRegion =  "全部";
			}else{
				LookHspHspListActivity.regionName = aptRs.get(position-1).getItemName();
				adapter.selectedRegion = aptRs.get(position-1).getItemName();
				}
			// The flag is set to 2 on every selection, including "全部", before the activity
			// finishes.
			LookHspHspListActivity.refreshFlag = 2;
			adapter.notifyDataSetChanged();
			finish();
			}
			if("diseasehsp".equals(getIntent().getStringExtra("classname"))){
				if(position == 0){
					CopyOfEpidemicDiseaseHspListActivity.regionName = "全部";
					adapter.selectedRegion =  "全部";
				}else{
					CopyOfEpidemicDiseaseHspListActivity.regionName = aptRs.get(position-1).getItemName();
					// Only this target also receives the region id, and only for a real region;
					// choosing "全部" leaves the previous id as it was.
					CopyOfEpidemicDiseaseHspListActivity.regionId = aptRs.get(position-1).getId();
					adapter.selectedRegion = aptRs.get(position-1).getItemName();
					}
				CopyOfEpidemicDiseaseHspListActivity.refreshFlag = 2;
				adapter.notifyDataSetChanged();
				finish();
				}
			// LookPhysicalHspListActivity is the imported, live lookphysical one.
			if("lookphysical".equals(getIntent().getStringExtra("classname"))){
				if(position == 0){
					LookPhysicalHspListActivity.regionName = "全部";
					// Choosing "全部" clears the code to an empty string, while a real region passes
					// its item code.
					LookPhysicalHspListActivity.regionCode = "";
					adapter.selectedRegion =  "全部";
				}else{
					LookPhysicalHspListActivity.regionName = aptRs.get(position-1).getItemName();
					LookPhysicalHspListActivity.regionCode = aptRs.get(position-1).getItemCode();
					adapter.selectedRegion = aptRs.get(position-1).getItemName();
					}
				LookPhysicalHspListActivity.refreshFlag = 2;
				adapter.notifyDataSetChanged();
				finish();
				}
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.lookhsp_regison_cancel_btn:
				finish();
				break;
			default:
				break;
			}	
		}
	}
