/*
 * Shows a list of regions fetched from the server and hands the chosen one back to the screen that
 * opened it. It does this by writing static fields on that screen's activity class and then
 * finishing. onCreate reads the current user, finds the views, wires the listeners and starts the
 * request, in that order, because the request reads the user's city code and its reply fills the
 * ListView. Parsed regions collect in a list that backs the adapter, and the intent's "flag" extra
 * decides which activity's fields a click writes.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter.RegionAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointRegionlist;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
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

public class AppointRegionActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Stays null until the first reply that carries at least one region, because only initAdapter
	 * creates it.
	 */
	private RegionAdapter adapter;
	private TextView titleView, backView;
	private ListView regionList;
    private User user;


	/**
	 * Filled by the request callback; the region at list index i is shown at ListView position i +
	 * 1.
	 */
	private List<AppointRegionlist> regions = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_region_activity);
        // Must be set before loadRegions, which calls getCITYCODE on it without a null check.
        user = UserManager.getInstance().getUser(this);
		initViews();
		bindListeners();
		loadRegions();
	}

	private void initViews() {
		regionList = (ListView) findViewById(R.id.basic_appoint_lv);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("选择地区");
		backView = (TextView) findViewById(R.id.tv_back);


	}

    public void loadRegions(){
        // Sends fixed request values plus the user's city code. Results arrive in the callback,
        // and a failed call (success false) does nothing at all.
        ApiClient.getInstance().getRegionList("410800", "2", "android",user.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
                if (success) {
                    // The ReJson parse only serves as a gate: if it yields null or has no data,
                    // the reply is logged and dropped. The regions themselves are read from a
                    // second, raw JSONObject parse.
                    ReJson reJson = JsonUtil.fromJson(baseResponse.getData().toString(), ReJson.class);

                    if (reJson != null && reJson.getData() != null) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(baseResponse.getData().toString());
                            // json.get returns the stored object, so only a string "0" matches
                            // here. Any other flag value shows the server's "err" text.
                            if ("0".equals(json.get("flag"))) {
                                JSONArray data = json.getJSONArray("data");
                                if (data != null) {
                                    if (data.length() > 0) {
                                        // Appends rather than replaces, so each element becomes
                                        // one list entry. An empty array leaves the list and
                                        // adapter untouched.
                                        for (int j = 0; j < data.length(); j++) {
                                            AppointRegionlist appointRegionlist = JsonUtil.fromJson(data.get(j).toString(), AppointRegionlist.class);
                                            regions.add(appointRegionlist);
                                        }
                                        initAdapter();
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }else {
                                // A reply without an "err" key throws JSONException here. The
                                // empty catch below swallows it silently, and so does any parse
                                // error above.
                                Toast.makeText(AppointRegionActivity.this, json.getString("err"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                        }
                    } else {
                        Log.i("TAG", "查询失败");
                    }
                }
            }
            }));
    }

	/**
	 * Builds a fresh adapter over the shared regions list each time it is called, replacing any
	 * earlier one on the ListView.
	 */
	public void initAdapter() {
		adapter = new RegionAdapter(this, regions);
		regionList.setAdapter(adapter);
	}

	protected void bindListeners() {
		regionList.setOnItemClickListener(this);
		backView.setOnClickListener(this);
	}


	// Position 0 is the "all" entry; regions start at position 1.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A missing or unrecognised flag falls to the last branch, which only sets
		// AppointActivity.areaName.
		if(getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("hsplist")){
			// With three regions, a click at position 2 picks regions.get(1). At position 0 only
			// the label changes and secondaryFilter keeps its previous value.
			if (position ==0){
				ToHospActivity.defaultFilterLabel = "全部";
			}else {
				ToHospActivity.defaultFilterLabel = regions.get(position-1).getItemName();
				ToHospActivity.secondaryFilter = regions.get(position-1).getItemCode();
			}
			finish();
		}else if(getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("appointhsplist")) {
			// At position 0, searchKeyword is not cleared, so an earlier region code survives the
			// choice of "全部".
			if (position ==0){
				AppointActivity.areaName = "全部";
			}else {
				AppointActivity.areaName = regions.get(position-1).getItemName();
				AppointActivity.searchKeyword = regions.get(position-1).getItemCode();
			}
			finish();
		}else if(getIntent().getStringExtra("flag") != null && "symptomdoclist".equals(getIntent().getStringExtra("flag"))){
				// Unlike the other branches, this one resets the region code to an empty string at
				// position 0. It always sets filterType to "2".
				MySymptomDocListActivity.filterType = "2";
				if (position ==0){
					MySymptomDocListActivity.regionCode = "";
					MySymptomDocListActivity.regionName = "全部";
				}else {
					MySymptomDocListActivity.regionCode = regions.get(position-1).getItemCode();
					MySymptomDocListActivity.regionName = regions.get(position-1).getItemName();
				}
				finish();

		}else {
			// Writes only the name and never a region code, so the receiving screen gets the label
			// alone.
			if (position ==0){
				AppointActivity.areaName = "全部";
			}else {
				AppointActivity.areaName = regions.get(position-1).getItemName();
			}
			finish();
			}
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so every other id falls to the
		// no-op default.
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}

	}

}
