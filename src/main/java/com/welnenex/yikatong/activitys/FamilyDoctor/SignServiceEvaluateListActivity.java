/*
 * Paged list of the user's signed services, where each row can be evaluated or its evaluation
 * viewed. onCreate registers with EventBus, sets up the XListView and an adapter over
 * evaluateList, and loads page 1. Pull-to-refresh resets pageIndex to 1 and load-more increments
 * it; both call loadEvaluateList, whose reply replaces the list on page 1 or appends to it
 * otherwise, and leaves load-more on only when a full page came back. Row buttons open
 * GotoEvaluateSignServiceActivity with the row's bean, and both the evaluate result and an
 * EvaluateSignServiceSuccessEvent reload from page 1.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.adapter.SignServiceEvaluateAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.EvaluateSignServiceSuccessEvent;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBeanResult;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务评估列表页面
 *
 */

public class SignServiceEvaluateListActivity extends BaseActivity implements XListView.XListViewListener {
	TextView backView;
	TextView titleView;
	private XListView listView;
	// 适配器
	private SignServiceEvaluateAdapter adapter;
	private SignServiceEvaluateListActivity self;
    // 评论列表
	private List<SignServiceEvaluateListBean> evaluateList;
    // 当前页码
	private int pageIndex = 1;
    //页面大小
	private int pageSize = 20;
    //User
	private User user;
	/**
	 * The list is created once so that the adapter and the network callback share one instance;
	 * later loads change it in place with clear and addAll and never replace it.
	 */
	public SignServiceEvaluateListActivity(){
		evaluateList = new ArrayList<SignServiceEvaluateListBean>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_service_evaluate_list_activity_lay);
		self = this;
		EventBus.getDefault().register(this);
		// initViews must run before loadEvaluateList because it loads the user whose id and city
		// code the request sends.
		initViews();
		initListeners();
		initAdapter();
		loadEvaluateList();
	}

	private void initViews(){
		backView = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("服务评价");
		user=UserManager.getInstance().getUser(this);
		listView = (XListView) findViewById(R.id.xlistview);

		// Both gestures start enabled; the load callback turns load-more off when a page comes
		// back short or fails.
		listView.setCanLoading(true);
		listView.setCanRefreshing(true);
		listView.setXListViewListener(this);
	}
	
	private void initListeners(){
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initAdapter(){
		adapter = new SignServiceEvaluateAdapter(self, evaluateList, itemClickListener);
		listView.setAdapter(adapter);
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int resId = view.getId();
			if(resId == R.id.evaluate){
				// The tag is read as an Integer row position into evaluateList.
				int tag = (Integer) view.getTag();
				SignServiceEvaluateListBean bean = evaluateList.get(tag);
				if(bean == null) return;
				Intent intent = new Intent(self, GotoEvaluateSignServiceActivity.class);
				intent.putExtra("TAG_CLASS", bean);
				// TAG_BOOLEAN true marks the evaluate path, which starts for result with request
				// code 1; the lookat path below opens the same screen without the flag.
				intent.putExtra("TAG_BOOLEAN", true);
				startActivityForResult(intent, 1);
			}else if(resId == R.id.lookat){
				int tag = (Integer) view.getTag();
				SignServiceEvaluateListBean bean = evaluateList.get(tag);
				if(bean == null) return;
				Intent intent = new Intent(self, GotoEvaluateSignServiceActivity.class);
				intent.putExtra("TAG_CLASS", bean);
				startActivity(intent);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 whatever the resultCode is.
		if(requestCode == 1){
			onRefresh();
		}
	}
	
	// 查询我的服务评价数据
	private void loadEvaluateList(){
		Map<String, String> params = new HashMap<String, String>();

		// Page size and index are sent as strings, for example "20" and "1" for the first load.
		ApiClient.getInstance()
                .getMySignList(user.getUserId(),""+pageSize,""+pageIndex,"android",user.getPid(),user.getCITYCODE())
				.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
			@Override
			public void onResult(boolean isTrue, BaseResponse response, String msg) throws JSONException {
				// When isTrue is false, the indicators stop and a failed load-more page is asked
				// for again next time.
				if(isTrue){
					if(StringUtil.isEmpty(response.getData().toString())){
						listView.setCanLoading(false);
						adapter.notifyDataSetChanged();
						listView.stopRefreshAndLoading();
						return;
					}
					try {
						JSONObject json = new JSONObject(response.getData().toString());
						if("1".equals(json.getString("flag"))){
							listView.setCanLoading(false);
							adapter.notifyDataSetChanged();
							listView.stopRefreshAndLoading();
						}else{
							SignServiceEvaluateListBeanResult result = JsonUtil.fromJson(response.getData().toString(), SignServiceEvaluateListBeanResult.class);
							// Page 1 replaces the rows so that a refresh does not duplicate
							// entries; later pages append.
							if(pageIndex == 1){
								evaluateList.clear();
								evaluateList.addAll(result.data);
							}else{
								evaluateList.addAll(result.data);
							}

							// For example, 20 rows returned keeps load-more on, while 7 rows turns
							// it off because no further page is expected.
							if(result.data.size() >= pageSize){
								listView.setCanLoading(true);
							}else{
								listView.setCanLoading(false);
							}
							adapter.notifyDataSetChanged();
							listView.stopRefreshAndLoading();
						}
					} catch (Exception e) {
						// A parse failure, including null data in the result, turns load-more off
						// and keeps the rows already shown.
						listView.setCanLoading(false);
						adapter.notifyDataSetChanged();
						listView.stopRefreshAndLoading();
						e.printStackTrace();
					}
				}else{
					if(pageIndex > 1) pageIndex--;
					listView.stopRefreshAndLoading();
				}
			}
		}));
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on each resume, so later requests use the current user data.
        user=UserManager.getInstance().getUser(context);
    }

    @Override
	public void onRefresh() {
		pageIndex = 1;
		loadEvaluateList();
	}

	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request so the next page is fetched, for example page 2
		// after the first.
		pageIndex++;
		loadEvaluateList();
	}
	/**
	 * 评价成功后刷新列表
	 * @param event 评论成功事件
	 */
	@Subscribe
	public void onEvaluateSuccess(EvaluateSignServiceSuccessEvent event) {
		// A successful evaluation reloads the list from page 1 so the row's updated state appears.
		onRefresh();
	}
}
