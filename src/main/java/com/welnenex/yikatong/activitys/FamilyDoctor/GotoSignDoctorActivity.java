/*
 * Lists family doctor teams page by page in an XListView with pull-to-refresh and load-more, and
 * opens SignServiceApplyActivity for the chosen team. onCreate reads values from SharedPreferences
 * and the Intent, then fires the first request. The refresh and load-more callbacks adjust pageNo
 * and call requestTeamList again. Each non-empty page is merged into the shared teams list, a new
 * adapter and new listeners are installed, and load-more is switched on or off from the list size.
 * pageNo and teams are the state shared between these callbacks and the network response.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GotoSignDoctorResult;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.wheelstring.adapter.SignDoctorAdapter;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.ToastUtil;
import com.welnenex.yikatong.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoSignDoctorActivity extends BaseActivity implements XListView.XListViewListener{
    private TextView titleView;
    private ImageButton backButton;
    private XListView listView;
    private GotoSignDoctorActivity activity;
    /**
     * Created only after a non-empty page arrives, so it is null until then; the empty-page path
     * checks for that.
     */
    private SignDoctorAdapter adapter;
    private String userId;
    private SharedPreferences preferences;
    private String hspId;
    /**
     * Read from the "TAG_TEXT_ONE" extra and passed on as "tag_text" to the apply screen.
     */
    private String extraText;
    private User user;


    /**
     * Holds the rows the adapter shows. Page 1 clears it, and later pages append to it.
     */
    private List<SignDoctorInfoBean> teams = new ArrayList<>();
    /**
     * The 1-based page number for the request being made, with 20 rows per page.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_sign_doctor_activity_lay);
        // The user's area id and city code are the filters sent in the team query.
        user = UserManager.getInstance().getUser(context);


        this.activity = this;
        preferences = activity.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        userId = preferences.getString("userId", "");

        hspId = getIntent().getStringExtra("tag_text");
        extraText = getIntent().getStringExtra("TAG_TEXT_ONE");

        initViews();
        requestTeamList();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.goto_sign_back_ibt);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.goto_sign_title);
        titleView.setText("家庭医生团队");


        listView = (XListView) findViewById(R.id.xListView);

        // Both gestures are on at first; load-more is switched off later once a short or empty
        // page arrives.
        listView.setCanLoading(true);
        listView.setCanRefreshing(true);
        listView.setXListViewListener(this);
    }

    /**
     * Runs after every non-empty page, so both listeners are set again each time, replacing the
     * previous ones.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SignDoctorInfoBean bean = (SignDoctorInfoBean)parent.getItemAtPosition(position);
                // A null item, such as a tap on a row with no data behind it, is logged and
                // ignored.
                if(bean == null){
                    Log.e("获取得id为：", "空的");
                    return;
                }
                // Status "1" marks a deregistered team; it gets a toast and cannot be chosen.
                if(bean.status.equals("1")){
                    ToastUtil.showToast(activity, "该团队已经注销，请选择其他医生团队O(∩_∩)O~");
                    return;
                }
                Intent intent = new Intent(activity, SignServiceApplyActivity.class);
                if(bean.signPsnId != null){
                    Log.e("获取得id为：", bean.signPsnId);
                }
                // The whole bean goes under "TAG_CLASS", so the apply screen works with the same
                // team record.
                intent.putExtra("TAG_CLASS", bean);
                intent.putExtra("tag_text", extraText);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        // A new adapter is built over teams on every page and replaces the previous one on the
        // list view.
        adapter = new SignDoctorAdapter(activity, teams);
        listView.setAdapter(adapter);
    }

    /**
     * 请求团队列表
     */
    private void requestTeamList(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("hspId", hspId);
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", "20");
        params.put("verbId", "queryCommuSignTeam");
        // pageNo is read when the request is built, so callers must set it first: onRefresh sets
        // it to 1, and onLoadMore increments it.
        ApiClient.getInstance().querySignTeams(user.getAreaId(), user.getCITYCODE(), ""+pageNo).enqueue(new CallbackWrapper(
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
                        if(success){
                            // An empty payload on success only stops the loading indicator,
                            // leaving teams and pageNo as they were.
                            if(StringUtil.isEmpty(response.getData().toString())){
                                listView.stopLoading();
                                return;
                            }
                            try{
                                JSONObject json = new JSONObject(response.getData().toString());
                                String flag = json.getString("flag");
                                // A flag of "1" means the server reported an error; the list is
                                // left unchanged.
                                if("1".equals(flag)){
                                    ToastUtil.showToast(activity, "服务器返回数据出错");
                                    listView.stopLoading();
                                    return;
                                }
                                GotoSignDoctorResult result = JsonUtil.fromJson(response.getData().toString(), GotoSignDoctorResult.class);
                                // An empty page means there is nothing more to load, so load-more
                                // is turned off and the rows already shown are kept.
                                if(ListUtils.isEmpty(result.data)){
                                    listView.setCanLoading(false);
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                    listView.stopLoading();
                                    return;
                                }
                                // Page 1 replaces the list, which is the refresh case; later pages
                                // append. Both branches then rebuild the adapter and the
                                // listeners.
                                if(pageNo == 1){
                                    teams.clear();
                                    teams.addAll(result.data);
                                    initAdapter();
                                    bindListeners();

                                }else {
                                    teams.addAll(result.data);
                                    initAdapter();
                                    bindListeners();

                                }
                                // 不足一整页说明没有更多数据
                                if(teams.size() < pageNo * 20){
                                    // For example, page 2 with 20 + 13 rows gives 33 < 40, so
                                    // load-more turns off; a full 40 rows would leave it on.
                                    listView.setCanLoading(false);
                                } else {
                                    listView.setCanLoading(true);
                                }
                                adapter.notifyDataSetChanged();
                                listView.stopLoading();

                            } catch (Exception e) {
                                ToastUtil.showToast(activity, "程序出错，请重新启动APP！");
                                listView.stopLoading();
                                e.printStackTrace();
                            }
                        } else {
                            // Stepping back means the next load-more asks for the same page again;
                            // page 1 is never decremented.
                            if(pageNo > 1) pageNo--;
                            listView.stopLoading();
                            showShortToast(message);
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear teams before adding the fresh rows.
        pageNo = 1;
        requestTeamList();
    }

    @Override
    public void onLoadMore() {
        // pageNo stays advanced when this request returns nothing; a failed request steps it back.
        pageNo++;
        requestTeamList();
    }
}
