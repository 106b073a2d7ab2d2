/*
 * Lists hospitals for booking an appointment, with a side filter panel and client-side sort
 * toggles. onCreate starts two independent requests: one fills the hospital-type grid, and one
 * fetches grades and then chains into a sub-grade request. Once both grade lists are in,
 * buildFilterItems merges them into the grade grid. Filter taps only set typeCode, gradeCode,
 * subGradeCode and insuranceFlag. Every later reload (onResume, refresh, load-more, confirm)
 * passes those fields to loadHospitals, which fills the shared hospitals list behind the adapter.
 * Static fields carry the area, the search keyword and the tapped hospital between screens.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter.AppointHospAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointHospilListBean;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.ClassFilterAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.TypeGridAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.ListLoadUtil;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, refresh and load-more listener. bindViews registers
 * it on each clickable view, and onClick dispatches on the view id.
 */
public class AppointActivity extends ActivitySupport implements  View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
/*筛选弹框*/
private TextView screenButton, expandButton, allScreenView, doctorNumView, distanceView;
    private EditText searchEdit; //输入框
    /**
     * Read by loadHospitals in two ways: it sets the region label, and an empty value makes the
     * request send an empty keyword. onStop and onDestroy set it back to "全部".
     */
    public static String areaName = "全部"; //选择地区名称
    private RadioGroup insuranceGroup; //是否上医保
    private RelativeLayout searchLayout; //搜索布局
    //医保标识：""，不限；0，是；1，否
    public String insuranceFlag;
    private LinearLayout filterPanel; //筛选布局
    private Button cancelButton, sureButton; //筛选弹框取消和确定按钮
    private View maskView; //遮罩蒙层
    //搜索关键字、选择的医院等级名称、医院名称、租户id、医院id
    public static String searchKeyword, selectedGradeName, selectedItemName, selectedTenantId, selectedHospitalId;
    public static String defaultTypeCode = "1";
    private List<TypeBean> typeList = new ArrayList<>(); //类型list
    private List<ClassBean> gradeItems = new ArrayList<>(); //医院等级list
    private List<ClassBean> subGradeItems = new ArrayList<>(); //医院等级list（二级）
    /*列表视图*/
    private ListView hospitalListView;
    private SwipeToLoadLayout refreshLayout;
    private AppointHospAdapter hospitalAdapter;
    /*选择条件*/
    private String regionCode; //地区code
    /**
     * gradeCode and subGradeCode are always assigned together from one DJBean entry of the grade
     * grid.
     */
    private String typeCode; //医院类型code
    private String gradeCode;  //医院等级code
    private String subGradeCode; //二级
    private String regionName; //地区名称
    private TextView backButton, titleView; //返回按钮，标题头
    private ImageView distanceSortUpIcon, distanceSortDownIcon, doctorSortUpIcon, doctorSortDownIcon;//距离排序，体检量排序
    private Boolean isFiltering = false;  //是否进行了筛选
    /**
     * Sort label state for the clinic-count toggle. It starts at "门诊量" and then alternates between
     * the ascending and descending labels; no branch in onClick sets it back to the initial value.
     */
    private String doctorSortState = "门诊量"; //门诊量排序状态
    private GridView typeGridView, gradeGridView;
    private TypeGridAdapter typeAdapter;
    private ClassFilterAdapter gradeAdapter;
    /**
     * Same three-state cycle as doctorSortState, but for distance sorting.
     */
    private String distanceSortState = "距离"; //距离排序状态
    //存放医院的集合
    private List<AppointHospilListBean> hospitals = new ArrayList<>();
    //存放查询的DJItem条件集合
    private List<DJBean> djItems = new ArrayList<>();
    /**
     * pageSize is the cumulative number of rows requested, not the size of one page: it goes 10,
     * 20, 30 as each load-more adds defaultPageSize. loadedPageSize records the size at which a
     * load-more last returned more rows.
     */
    private int pageSize = 10, loadedPageSize = 10, pageIndex = 1, defaultPageSize = 10;
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_list);
        regionCode = RegionalInhabitantsActivity.regionCode;
        regionName = RegionalInhabitantsActivity.regionName;
        // Must be set before the loads below, because every request reads the user's city code.
        currentUser = UserManager.getInstance().getUser(this);
        // findViews must run first, since setSearchIcon and bindViews both touch the views it
        // binds. The hospital list itself is not requested here; onResume, which always follows
        // onCreate, does that.
        findViews();
        setSearchIcon();
        bindViews();
        loadHospitalTypes();
        loadClassTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        areaName = "全部";
        searchKeyword = "";
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when AppointSearch or the region picker covers this screen. The
        // defaults are therefore restored when they open, and onResume reloads with whatever the
        // statics hold when this screen comes back.
        areaName = "全部";
        searchKeyword = "";
    }

    private void setSearchIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
        // setCompoundDrawables draws the drawable at its own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds. Without these fixed 45 by 45 bounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, 45, 45);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return from a child screen. Each time it replaces the
        // list with the first 10 rows under the current filters, which start out null.
        hospitals.clear();
        loadHospitals("1", 10, typeCode, subGradeCode, gradeCode, insuranceFlag, "", "");
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView.setText("预约挂号");

        typeGridView = (GridView) findViewById(R.id.hsptype_gridview);
        gradeGridView = (GridView) findViewById(R.id.hspclass_gridview);
        expandButton = (TextView) findViewById(R.id.zkandsq);
        searchLayout = (RelativeLayout) findViewById(R.id.tosearch_rl);
        maskView = findViewById(R.id.pop_mengceng);
        searchEdit = (EditText) findViewById(R.id.apontment_edit);
        distanceSortDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorSortUpIcon = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorSortDownIcon = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUpIcon = (ImageView) findViewById(R.id.juli_paixu_shang);
        allScreenView = (TextView) findViewById(R.id.screen_all);
        doctorNumView = (TextView) findViewById(R.id.doctor_num);
        distanceView = (TextView) findViewById(R.id.hsp_distance);
        screenButton = (TextView) findViewById(R.id.screen);
        hospitalListView = (ListView) findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        filterPanel = (LinearLayout) findViewById(R.id.ll_scree);
        cancelButton = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        sureButton = (Button) findViewById(R.id.screen_sure);
    }

    /**
     * The reply payload is a JSON string with a "flag", a "data" array and, on failure, an "err"
     * message. Each element becomes a TypeBean appended to typeList, and the grid adapter is built
     * once after the loop. A typeGridView tap at position p maps to typeList entry p - 1.
     */
    public void loadHospitalTypes() {
        ApiClient.getInstance().getHospitalTypes("android", "A", "", currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String err) {
                if (success) {
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        // getJSONArray throws when "data" is absent or not an array. The catch
                        // below then ends the method with no message and no adapter set.
                        JSONArray array = object.getJSONArray("data");
                        // Only the string "0" matches here. A numeric 0 in the JSON would be read
                        // as an Integer and fall through to the error toast.
                        if (("0").equals(object.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    TypeBean typeBean = JsonUtil.fromJson(array.get(i).toString(), TypeBean.class);
                                    typeList.add(typeBean);
                                }
                                typeAdapter = new TypeGridAdapter(AppointActivity.this, typeList);
                                typeGridView.setAdapter(typeAdapter);
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }

    /**
     * Grades and sub-grades are fetched in sequence, not in parallel. The sub-grade request only
     * starts after at least one grade has parsed, so buildFilterItems always sees a filled grade
     * list.
     */
    public void loadClassTypes() {
        ApiClient.getInstance().getHospitalGrades("android", currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String err) {
                if (success) {
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        JSONArray array = object.getJSONArray("data");
                        if (("0").equals(object.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    ClassBean propertyBean = JsonUtil.fromJson(array.get(i).toString(), ClassBean.class);
                                    gradeItems.add(propertyBean);
                                }
                                if (gradeItems.size() > 0) {
                                    loadSubClassTypes();
                                }
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }

    /**
     * buildFilterItems runs only when at least one sub-grade parsed. An empty or failed reply
     * leaves the grade grid without an adapter and shows no message.
     */
    public void loadSubClassTypes() {
        ApiClient.getInstance().getHospitalSubGrades("android", currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String err) {
                if (success) {
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        JSONArray array = object.getJSONArray("data");
                        if (("0").equals(object.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    ClassBean propertyBean = JsonUtil.fromJson(array.get(i).toString(), ClassBean.class);
                                    subGradeItems.add(propertyBean);
                                }
                                if (subGradeItems.size() > 0) {
                                    buildFilterItems();
                                }
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }

    /**
     * Builds the grade grid entries in two passes, and grid order follows this build order. Pass
     * one adds a bare entry, with an empty sub-grade code, for each grade named "一级", "二级" or
     * "三级". Pass two pairs grades with sub-grades. Example: grades [一级 code 1, 三级 code 3, 未评 code
     * 9] and sub-grade codes [1, 2, 5] give 一级, 三级, 一级+2, 三级+1, 三级+2, 未评, which is six entries.
     */
    public void buildFilterItems() {
        for (int i = 0; i < gradeItems.size(); i++) {
            if (("一级").equals(gradeItems.get(i).itemName) || ("二级").equals(gradeItems.get(i).itemName) || ("三级").equals(gradeItems.get(i).itemName)) {
                DJBean dJBean = new DJBean();
                dJBean.jitemName = gradeItems.get(i).itemName;
                dJBean.jitemCode = gradeItems.get(i).itemCode;
                dJBean.ditemName = "";
                dJBean.ditemCode = "";
                djItems.add(dJBean);
            }
        }

        for (int i = 0; i < gradeItems.size(); i++) {
            for (int j = 0; j < subGradeItems.size(); j++) {
                DJBean dJBean = new DJBean();
                // The name check sits inside the inner loop. At j = 0 it adds a single bare entry
                // for this grade and breaks, so each such grade appears once, not once per
                // sub-grade.
                if ("未评".equals(gradeItems.get(i).itemName)) {
                    dJBean.jitemName = "未评";
                    dJBean.jitemCode = gradeItems.get(i).itemCode;
                    dJBean.ditemName = "";
                    dJBean.ditemCode = "";
                    djItems.add(dJBean);
                    break;
                } else {
                    // Grades with code "1" or "2" skip sub-grade codes "1" and "5". The else
                    // branch skips only code "5". Grades are matched by code here but by name in
                    // the first pass.
                    if ("1".equals(gradeItems.get(i).itemCode) || "2".equals(gradeItems.get(i).itemCode)) {
                        if (!"1".equals(subGradeItems.get(j).itemCode) && !"5".equals(subGradeItems.get(j).itemCode)) {
                            dJBean.jitemName = gradeItems.get(i).itemName;
                            dJBean.jitemCode = gradeItems.get(i).itemCode;
                            dJBean.ditemName = subGradeItems.get(j).itemName;
                            dJBean.ditemCode = subGradeItems.get(j).itemCode;
                            djItems.add(dJBean);
                        }
                    } else {
                        if (!"5".equals(subGradeItems.get(j).itemCode)) {
                            dJBean.jitemName = gradeItems.get(i).itemName;
                            dJBean.jitemCode = gradeItems.get(i).itemCode;
                            dJBean.ditemName = subGradeItems.get(j).itemName;
                            dJBean.ditemCode = subGradeItems.get(j).itemCode;
                            djItems.add(dJBean);
                        }
                    }
                }
            }
        }

        // An empty result can come from grade names that match no rule in pass one combined with
        // sub-grade codes that all get skipped in pass two.
        if (djItems.size() > 0) {
            gradeAdapter = new ClassFilterAdapter(this, djItems);
            gradeGridView.setAdapter(gradeAdapter);
        } else {
            ToastUtil2.show(this, "医院等级获取失败！");
        }
    }

    /**
     * pageType "1" replaces the list and "2" goes through the load-more merge. The request always
     * asks for page "1" with pageSize rows, so a load-more fetches the first pageSize rows again
     * rather than the next page. Region name and code come straight from the
     * RegionalInhabitantsActivity statics.
     */
    public void loadHospitals(final String pageType, int pageSize, String typeCode, String subGradeCode, String gradeCode, String insuranceFlag, final
    String androidDate, String juli) {

        // An empty areaName leaves the label as it was, and any other value is shown as it stands.
        if ("全部".equals(areaName)) {
            allScreenView.setText("全部");
        } else if (!"".equals(areaName)) {
            allScreenView.setText(areaName);
        }
        showLoading();
        // When areaName is "", the keyword argument is "" even if searchKeyword holds text.
        ApiClient.getInstance().
                getHospitalList("android", areaName.equals("") ? "" : AppointActivity.searchKeyword, typeCode, gradeCode, subGradeCode, insuranceFlag, "", "", RegionalInhabitantsActivity.regionName, RegionalInhabitantsActivity.regionCode,
                        "1", pageSize + "", currentUser.getCITYCODE(), null).
                enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String err) {
                        // Both spinners are stopped before any branch, so they also end on replies
                        // that change nothing.
                        hideLoading();
                        refreshLayout.setLoadingMore(false); //上拉加载结束
                        refreshLayout.setRefreshing(false); //下拉刷新结束
                        // Only status 1 and status 0 are handled. Any other status leaves the list
                        // and the adapter untouched.
                        if (data.getResponseStatus() == 1) {
                            ReJson rejson = JsonUtil.fromJson(data.getData().toString(), ReJson.class);
                            // This branch does not return. The branches below still parse the raw
                            // payload, so the list may be refilled after the "数据为空！" toast.
                            if (rejson == null || rejson.getData() == null) {
                                Toast.makeText(AppointActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                                hospitals.clear();
                                if (hospitalAdapter != null) {
                                    hospitalAdapter.notifyDataSetChanged();
                                }
                            }
                            if (StringUtil.isEmpty(data.getData().toString())) {
                                Toast.makeText(AppointActivity.this, "获取新消息失败", Toast.LENGTH_LONG).show();
                            } else if (pageType.equals("1")) { //下拉刷新
                                parseHospitalList(data.getData().toString());
                                // A new adapter is bound when none exists yet or the parse left
                                // the list empty. Otherwise the existing adapter gets the list,
                                // and pageSize drops back to 10 so the next load-more asks for 20.
                                if (hospitalAdapter == null || hospitals.size() == 0) {
                                    bindHospitalAdapter();
                                } else {
                                    hospitalAdapter.setData(hospitals);
                                    AppointActivity.this.pageSize = 10;
                                }
                            } else if (pageType.equals("2")) { //上拉加载更多
                                appendHospitalList(data.getData().toString());
                            }
                            if (hospitalAdapter != null) {
                                hospitalAdapter.notifyDataSetChanged();
                            }
                        } else if(data.getResponseStatus() == 0){
                            // Status 0 empties the displayed list rather than keeping the previous
                            // results.
                            hospitals.clear();
                            if(hospitalAdapter != null ){
                                hospitalAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(getApplicationContext(), "未找到相关医院信息！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Clears first, so the result replaces the list and never appends to it. A non-"0" flag
     * therefore leaves the list empty after the toast. A missing "flag" or "data" throws, and the
     * catch also leaves it empty.
     */
    private void parseHospitalList(String rejson) {
        hospitals.clear();
        try {
            JSONObject object = new JSONObject(rejson);
            JSONArray array = object.getJSONArray("data");
            if ((object.get("flag")).equals("0")) {
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        AppointHospilListBean hbean = JsonUtil.fromJson(array.get(i).toString(), AppointHospilListBean.class);
                        // A null or blank clinic count becomes "0". The clinic-count sort calls
                        // Integer.valueOf on this value, and a blank string there would throw.
                        if (hbean.getDateClinicNum() == null || "".equals(hbean.getDateClinicNum())) {
                            hbean.setDateClinicNum("0");
                        }
                        hospitals.add(hbean);
                    }
                }
            } else {
                Toast.makeText(AppointActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    //加载更多解析时的方法
    private void appendHospitalList(String rejson) {
        // This local list shadows the field; this.hospitals below is the list on screen.
        List<AppointHospilListBean> hospitals = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(rejson);
            JSONArray array = object.getJSONArray("data");
            if ((object.get("flag")).equals("0")) {
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        AppointHospilListBean hbean = JsonUtil.fromJson(array.get(i).toString(), AppointHospilListBean.class);
                        if(hbean.getDateClinicNum() == null || "".equals(hbean.getDateClinicNum())){
                            hbean.setDateClinicNum("0");
                        }
                        hospitals.add(hbean);
                    }
                    // The response holds the first pageSize rows, so a longer list means new rows
                    // arrived. Example: 10 rows shown, pageSize 20, 14 returned: the list is
                    // replaced and loadedPageSize becomes 20. If only 10 come back, nothing
                    // changes, but pageSize stays at 20 and the next load-more asks for 30.
                    if (hospitals.size() > this.hospitals.size()) { //如果查询的总数大于原来的总数
                        // The field now points at the new list, so the sorting code and
                        // onItemClick index the same rows that setData hands to the adapter.
                        this.hospitals = hospitals;
                        this.loadedPageSize = this.pageSize;
                        hospitalAdapter.setData(this.hospitals);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(AppointActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The adapter wraps the field's current list object, and ListLoadUtil.attach runs each time a
     * new adapter is bound.
     */
    public void bindHospitalAdapter() {
        hospitalAdapter = new AppointHospAdapter(AppointActivity.this, hospitals);
        hospitalListView.setAdapter(hospitalAdapter);
        ListLoadUtil.attach(refreshLayout, hospitalListView);
    }

    /**
     * Grid and radio listeners only record choices and move the highlight; none of them sends a
     * request. The choices are applied by whichever reload comes next.
     */
    protected void bindViews() {
        searchEdit.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        hospitalListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this); //下啦刷新
        refreshLayout.setOnLoadMoreListener(this);//上拉加载
        screenButton.setOnClickListener(this); //侧边栏筛选
        cancelButton.setOnClickListener(this); //侧边栏取消筛选
        sureButton.setOnClickListener(this);  //侧边栏确定
        backButton.setOnClickListener(this);
        allScreenView.setOnClickListener(this);
        doctorNumView.setOnClickListener(this);
        distanceView.setOnClickListener(this);
        expandButton.setOnClickListener(this);

        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yibaobuxian:
                        insuranceFlag = "";
                        break;
                    case R.id.yes:
                        insuranceFlag = "0";
                        break;
                    case R.id.no:
                        insuranceFlag = "1";
                        break;
                    default:
                        break;
                }
            }
        });
        //医院类型筛选
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the type filter, and any other position is offset by one. For
                // example, position 3 selects typeList entry 2.
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        //医院等级筛选
        gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A bare grade entry from buildFilterItems sets subGradeCode to "", so only the
                // grade is filtered.
                if (position == 0) {
                    gradeCode = "";
                    subGradeCode = "";
                } else {
                    gradeCode = djItems.get(position - 1).jitemCode;
                    subGradeCode = djItems.get(position - 1).ditemCode;
                }
                gradeAdapter.setSelectedPosition(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Bubble-sorts the shared list in place and returns that same list. flag 1 sorts by distance
     * and flag 2 by clinic count; type 1 sorts descending and any other type ascending. Example,
     * clinic counts [3, 1, 2] ascending: pass 0 swaps to [1, 3, 2], then to [1, 2, 3]; pass 1
     * swaps nothing. Pairs with a missing value are skipped, so distances [5, "", 1] stay as they
     * are.
     */
    private List<AppointHospilListBean> sortHospitals(int flag, int type) {
        if (hospitals.size() > 0) {
            for (int i = 0; i < hospitals.size() - 1; i++) { //有length-1轮
                for (int j = 0; j < hospitals.size() - i - 1; j++) {
                    if (flag == 1) { //距离排序
                        // A pair where either distance is missing keeps its current order.
                        if (StringUtil.isEmpty(hospitals.get(j).getDistance()) || StringUtil.isEmpty(hospitals.get(j + 1).getDistance())) {
                            continue;
                        }
                        if (type == 1) {  /*由远到近*/
                            // Double.valueOf throws NumberFormatException for a distance that is
                            // not numeric; only empty strings are filtered out before this point.
                            if (Double.valueOf(hospitals.get(j).getDistance()) < Double.valueOf(hospitals.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            if (Double.valueOf(hospitals.get(j).getDistance()) > Double.valueOf(hospitals.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        }
                    } else if (flag == 2) { //按体检量排序
                        if (type == 1) { /*由多到少*/
                            // Only null is checked here. Blank counts were already turned into "0"
                            // during parsing, but any other non-numeric text makes Integer.valueOf
                            // throw.
                            if (hospitals.get(j).getDateClinicNum() == null || hospitals.get(j + 1).getDateClinicNum() == null) {
                                continue;
                            }
                            if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) < Integer.valueOf(hospitals.get(j + 1).getDateClinicNum())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            if (hospitals.get(j).getDateClinicNum() == null || hospitals.get(j + 1).getDateClinicNum() == null) {
                                continue;
                            }
                            if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) > Integer.valueOf(hospitals.get(j + 1).getDateClinicNum())) {
                                swapHospitals(i, j);
                            }
                        }
                    }
                }
            }
        }
        return hospitals;
    }

    /**
     * Exchanges rows j and j + 1 by copying all twelve fields across rather than moving the
     * beans; i is not used.
     */
    private void swapHospitals(int i, int j) {
        // Only these twelve values move. Any other state the bean holds stays at its original
        // position while these values change rows.
        String commConfigUnitgradeId = hospitals.get(j).getCommConfigUnitgradeId();
        String commConfigUnitgradeName = hospitals.get(j).getCommConfigUnitgradeName();
        String commConfigUnittypeId = hospitals.get(j).getCommConfigUnittypeId();
        String commConfigUnittypeName = hospitals.get(j).getCommConfigUnittypeName();
        String dateClinicNum = hospitals.get(j).getDateClinicNum();
        String distance = hospitals.get(j).getDistance();
        String itemCode = hospitals.get(j).getItemCode();
        String itemName = hospitals.get(j).getItemName();
        String id = hospitals.get(j).getId();
        String tenantId = hospitals.get(j).getTenantId();
        String hspLatitude = hospitals.get(j).getHspLatitude();
        String hspLongitude = hospitals.get(j).getHspLongitude();

        hospitals.get(j).setCommConfigUnitgradeId(hospitals.get(j + 1).getCommConfigUnitgradeId());
        hospitals.get(j).setCommConfigUnitgradeName(hospitals.get(j + 1).getCommConfigUnitgradeName());
        hospitals.get(j).setCommConfigUnittypeId(hospitals.get(j + 1).getCommConfigUnittypeId());
        hospitals.get(j).setCommConfigUnittypeName(hospitals.get(j + 1).getCommConfigUnittypeName());
        hospitals.get(j).setDateClinicNum(hospitals.get(j + 1).getDateClinicNum());
        hospitals.get(j).setDistance(hospitals.get(j + 1).getDistance());
        hospitals.get(j).setItemCode(hospitals.get(j + 1).getItemCode());
        hospitals.get(j).setItemName(hospitals.get(j + 1).getItemName());
        hospitals.get(j).setId(hospitals.get(j + 1).getId());
        hospitals.get(j).setTenantId(hospitals.get(j + 1).getTenantId());
        hospitals.get(j).setHspLatitude(hospitals.get(j + 1).getHspLatitude());
        hospitals.get(j).setHspLongitude(hospitals.get(j + 1).getHspLongitude());

        hospitals.get(j + 1).setCommConfigUnitgradeId(commConfigUnitgradeId);
        hospitals.get(j + 1).setCommConfigUnitgradeName(commConfigUnitgradeName);
        hospitals.get(j + 1).setCommConfigUnittypeId(commConfigUnittypeId);
        hospitals.get(j + 1).setCommConfigUnittypeName(commConfigUnittypeName);
        hospitals.get(j + 1).setDateClinicNum(dateClinicNum);
        hospitals.get(j + 1).setDistance(distance);
        hospitals.get(j + 1).setItemCode(itemCode);
        hospitals.get(j + 1).setItemName(itemName);
        hospitals.get(j + 1).setId(id);
        hospitals.get(j + 1).setTenantId(tenantId);
        hospitals.get(j + 1).setHspLatitude(hspLatitude);
        hospitals.get(j + 1).setHspLongitude(hspLongitude);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                // Writes the city code back unchanged and then persists the whole user through
                // UserManager; finish above does not stop these two lines from running.
                currentUser.setCITYCODE(currentUser.getCITYCODE());
                UserManager.getInstance().saveUser(AppointActivity.this, currentUser);
                break;
            case R.id.screen: //打开筛选框
                // The mask is shown and hidden together with the panel on every path in this
                // switch.
                filterPanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.apontment_edit:
                intent = new Intent(this, AppointSearch.class);
                startActivity(intent);
                break;
            case R.id.tosearch_rl:
                intent = new Intent(this, AppointSearch.class);
                startActivity(intent);
                break;
            case R.id.screen_cancel:
                // Cancel only hides the panel. Grid and radio choices made while it was open stay
                // in the fields and apply on the next reload of any kind.
                filterPanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.screen_sure:
                // Clears and reloads with size 10 under the current filters; the pageSize field is
                // left as it is here.
                hospitals.clear();
                loadHospitals("1", 10, typeCode, subGradeCode, gradeCode, insuranceFlag, "", "");
                filterPanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.doctor_num: //门诊量
                // Sorting works only on the rows already loaded and sends no request. A later
                // reload brings the rows back in server order while the label keeps its state, so
                // the next tap continues the cycle from there.
                if ("门诊量".equals(doctorSortState)) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 0));
                    }
                } else if ("体检量由少到多".equals(doctorSortState)) {
                    doctorSortState = "体检量由多到少";
                    doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 1));
                    }
                } else if ("体检量由多到少".equals(doctorSortState)) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 0));
                    }
                }
                break;
            case R.id.hsp_distance: //距离
                // Distance sorting follows the same cycle, starting with near-to-far (type 0) and
                // then alternating.
                if ("距离".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }
                } else if ("距离由近到远".equals(distanceSortState)) {
                    distanceSortState = "距离由远到近";
                    distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 1));
                    }
                } else if ("距离由远到近".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }
                }
                break;
            case R.id.screen_all: //筛选块全部
                // The "flag" extra tells the region screen which caller opened it. On return,
                // onResume reloads the list using the static areaName.
                intent = new Intent(this, AppointRegionActivity.class);  //选择地区
                intent.putExtra("flag", "appointhsplist");
                startActivity(intent);
                break;
            case R.id.zkandsq: //医院类型展开收起
                // Expanding always clears the collapsed state. Collapsing is applied only when the
                // adapter holds more than six types, but the label switches in both cases.
                if (expandButton.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setCollapsed(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandButton.setText("收起");
                } else if (expandButton.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getData().size() > 6) {
                        typeAdapter.setCollapsed(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandButton.setText("展开");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {   //上拉加载
        // pageIndex is incremented, but the request is driven by pageSize, which grows from 10 to
        // 20, and so on. The request asks again for the first pageSize rows.
        pageIndex = pageIndex + 1;
        pageSize += defaultPageSize;
        loadHospitals("2", pageSize, typeCode, subGradeCode, gradeCode, insuranceFlag, "", "");
    }

    @Override
    public void onRefresh() { //下啦刷新
        // The list is cleared before the reply arrives. pageSize is reset only later, in the reply
        // handler, and only when an adapter already exists.
        hospitals.clear();
        loadHospitals("1", 10, typeCode, subGradeCode, gradeCode, insuranceFlag, "", "");
    }

    //点击医院item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the hospitals field directly. This matches the rows on screen because
        // the adapter is always given this same list object.
        Intent intent = new Intent(AppointActivity.this, DepartmentlListActivity.class);
        // The tapped hospital is stored in statics as well as in the intent extras below.
        AppointActivity.selectedGradeName = hospitals.get(position).getCommConfigUnitgradeName();
        AppointActivity.selectedItemName = hospitals.get(position).getItemName();
        AppointActivity.selectedTenantId = hospitals.get(position).getTenantId();
        AppointActivity.selectedHospitalId = hospitals.get(position).getId();
        RegionalInhabitantsActivity.hospitalItemCode = hospitals.get(position).getItemCode();
        intent.putExtra("hspId", hospitals.get(position).getId());
        intent.putExtra("flag", "search");
        intent.putExtra("tenantId", hospitals.get(position).getTenantId());
        intent.putExtra("itemCode", hospitals.get(position).getItemCode());
        intent.putExtra("hospname", hospitals.get(position).getItemName());
        intent.putExtra("Latitude", hospitals.get(position).getHspLatitude());
        intent.putExtra("Longitude", hospitals.get(position).getHspLongitude());
        startActivity(intent);
    }
}
