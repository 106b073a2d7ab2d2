/*
 * Shows a list of hospitals that the user can narrow by type, grade, insurance and region, search
 * by text, sort on the device by distance or clinic count, and open as a web page. onCreate finds
 * the views, binds listeners and starts the requests for the filter options. Each onResume, pull
 * to refresh, search and filter confirmation calls requestHospitals with flag "1", which replaces
 * hospitalList. Load more calls it with flag "2" and a page size ten larger, and the bigger result
 * then takes the list's place. Picking a filter only changes fields; the panel's confirm button is
 * what sends them. Public static fields carry the region label, an extra filter, the insurance
 * choice and the chosen hospital between screens.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hospital list screen with filters, sorting, search, pull to refresh and load more. The activity
 * itself is registered as the refresh listener, onRefresh(), and the load-more listener, onLoadMore().
 */
public class ToHospActivity extends ActivitySupport implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Area and region codes are copied from RegionalInhabitantsActivity once in onCreate and are
     * sent unchanged with every hospital request.
     */
    private String areaCode = "";
    private String regionCode = "";
    private String extraFilterA = "";
    private String extraFilterB = "";
    /**
     * The list the adapter shows; appendHospitalResponse can point this field at a new list, so
     * anything holding the old reference keeps stale rows.
     */
    private List<AppointHospilListBean> hospitalList = new ArrayList<AppointHospilListBean>();
    private AppointHospAdapter hospitalAdapter;
    private Boolean suppressCheckEvents = false;
    /**
     * Written by the insurance radio group as "0", "1" or "" for no limit; null until a button is
     * checked, and shared by every instance because it is static.
     */
    public static String insuranceType;//医保，非医保
    /**
     * Shown in screenAllText at the start of each request and put back to this default in onStop
     * and onDestroy.
     */
    public static String defaultFilterLabel = "全部";
    public static String queryFlag = "1";
    private String levelCode;
    private String subLevelCode;
    private String doctorSortLabel = "门诊量";
    private String distanceSortLabel = "距离";

    private String typeCode;
    private List<TypeBean> typeList = new ArrayList<>();
    private List<ClassBean> levelList = new ArrayList<>();
    private List<ClassBean> subLevelList = new ArrayList<>();
    private List<DJBean> levelItems = new ArrayList<>();
    /**
     * Page size asked for by the next load more; it starts at 10 and grows by defaultPageSize on
     * each load more, so the server is asked for one ever larger first page.
     */
    private int pageSize = 10;
    /**
     * Set to pageSize only when a load-more response actually brought more rows than were shown.
     */
    private int loadedPageSize = 10;
    /**
     * The four statics below are filled from the clicked row in onItemClick and keep their values
     * after this activity is gone.
     */
    public static String hospitalName;
    public static String hospitalLevelName;
    public static String tenantId;
    /**
     * Sent as the second argument of getHospitalList and cleared in onStop and onDestroy.
     */
    public static String secondaryFilter = "";
    private InputMethodManager inputMethodManager;
    public static String hospitalId;
    private int pageIndex = 1;
    /**
     * Step added to pageSize on each load more: 10, then 20, then 30.
     */
    private int defaultPageSize = 10;

    private Button screenSureButton;
    private RadioGroup insuranceGroup;
    private ImageView backImageView;
    private ImageView doctorSortUpImage;
    private ImageView doctorSortDownImage;
    private ImageView distanceSortUpImage;
    private ImageView distanceSortDownImage;
    private EditText searchEdit;
    private View maskView;
    private TextView functionText;
    private TextView searchText;
    private GridView typeGrid;
    private GridView levelGrid;
    private TypeGridAdapter typeAdapter;
    private ClassFilterAdapter levelAdapter;
    private TextView expandText;
    private ListView listView;
    private SwipeToLoadLayout swipeLayout;
    private TextView screenText;
    private TextView screenAllText;
    private TextView doctorNumText;
    private TextView distanceText;
    private TextView titleText;
    private LinearLayout screenLayout;
    private Button screenCancelButton;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initSearchIcon and bindListeners, which use the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_hospital_list);
        // Read once here, so later changes to the statics in RegionalInhabitantsActivity are not
        // seen until the activity is recreated.
        areaCode = RegionalInhabitantsActivity.areaCode;
        regionCode = RegionalInhabitantsActivity.regionCode;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        findViews();

        initSearchIcon();
        bindListeners();//绑定监听
        // initData must run before initFilters, because the filter requests send cityCode.
        initData();
        initFilters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting here and in onStop returns the region label and extra filter to their defaults
        // whenever this screen stops, so onResume only sees values set after that.
        defaultFilterLabel = "全部";
        secondaryFilter = "";
    }

    @Override
    protected void onStop() {
        super.onStop();
        defaultFilterLabel = "全部";
        secondaryFilter = "";
    }

    private void initSearchIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
        // setCompoundDrawables draws only within the bounds set on the drawable, so without this
        // 45 by 45 pixel box the magnifier icon would not show.
        drawable.setBounds(0, 0, 45, 45);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first means the old rows disappear once the adapter is next notified, even when
        // the request fails.
        hospitalList.clear();
        // Runs on every return to the screen, including after the region picker and the hospital
        // page, and always reloads the first 10 rows with the current filters and search text.
        requestHospitals("1", 10, typeCode, subLevelCode, levelCode, insuranceType, areaCode, regionCode, searchEdit.getText().toString());
    }

    public void initData() {
        // Needs a logged-in user from UserManager; the city code is then sent with the filter and
        // hospital requests.
        cityCode = UserManager.getInstance().getUser(this).getCITYCODE();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.title);

        titleText.setText("去医院");
        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        levelGrid = (GridView) findViewById(R.id.hspclass_gridview);
        expandText = (TextView) findViewById(R.id.zkandsq);
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        maskView = findViewById(R.id.pop_mengceng);
        searchEdit = ((EditText) findViewById(R.id.apontment_edit));
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHOW_FORCED asks the input method to open the soft keyboard for the search box
                // even when it would not on its own.
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            }
        });
        distanceSortDownImage = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorSortUpImage = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorSortDownImage = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUpImage = (ImageView) findViewById(R.id.juli_paixu_shang);
        screenAllText = (TextView) findViewById(R.id.screen_all);

        doctorNumText = (TextView) findViewById(R.id.doctor_num);
        distanceText = (TextView) findViewById(R.id.hsp_distance);
        screenText = (TextView) findViewById(R.id.screen);

        listView = (ListView) findViewById(R.id.swipe_target);
        // The ListView with id swipe_target is the scrolling child that SwipeToLoadLayout drives
        // for pull to refresh and load more.
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);// 刷新加载


        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        screenCancelButton = (Button) findViewById(R.id.screen_cancel);

        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);

        screenSureButton = (Button) findViewById(R.id.screen_sure);
        backImageView = (ImageView) findViewById(R.id.backImg);



        searchText = (TextView) findViewById(R.id.search_txt);
    }


    /**
     * 数据重组
     */
    public void buildLevelItems() {
        // First pass adds the three plain grades named 一级, 二级 and 三级, with empty sub-grade name
        // and code, so they can be picked without a sub-grade.
        for (int i = 0; i < levelList.size(); i++) {
            if ("一级".equals(levelList.get(i).itemName)
                    || "二级".equals(levelList.get(i).itemName)
                    || "三级".equals(levelList.get(i).itemName)) {
                DJBean itemBean = new DJBean();
                itemBean.jitemName = levelList.get(i).itemName;
                itemBean.jitemCode = levelList.get(i).itemCode;
                itemBean.ditemName = "";
                itemBean.ditemCode = "";
                levelItems.add(itemBean);
            }
        }
        // Second pass pairs each grade with each sub-grade. Grades with code "1" or "2" skip
        // sub-grade codes "1" and "5"; any other grade skips only "5". For example, grade "3" with
        // sub-grade codes 1 to 5 gives four entries, while grade "2" gives three (codes 2, 3 and
        // 4).
        for (int i = 0; i < levelList.size(); i++) {
            for (int j = 0; j < subLevelList.size(); j++) {
                DJBean itemBean = new DJBean();
                // The 未评 grade gets a single entry with no sub-grade, and the break stops further
                // sub-grades; if subLevelList is empty the inner loop never runs, so no 未评 entry
                // is added.
                if (!"未评".equals(levelList.get(i).itemName)) {
                    if ("1".equals(levelList.get(i).itemCode)
                            || "2".equals(levelList.get(i).itemCode)) {
                        if ("1".equals(subLevelList.get(j).itemCode)
                                || "5".equals(subLevelList.get(j).itemCode)) {

                        } else {
                            itemBean.jitemName = levelList.get(i).itemName;
                            itemBean.jitemCode = levelList.get(i).itemCode;
                            itemBean.ditemName = subLevelList.get(j).itemName;
                            itemBean.ditemCode = subLevelList.get(j).itemCode;
                            levelItems.add(itemBean);
                        }
                    } else {
                        if ("5".equals(subLevelList.get(j).itemCode)) {

                        } else {
                            itemBean.jitemName = levelList.get(i).itemName;
                            itemBean.jitemCode = levelList.get(i).itemCode;
                            itemBean.ditemName = subLevelList.get(j).itemName;
                            itemBean.ditemCode = subLevelList.get(j).itemCode;
                            levelItems.add(itemBean);
                        }
                    }
                } else {
                    itemBean.jitemName = "未评";
                    itemBean.jitemCode = levelList.get(i).itemCode;
                    itemBean.ditemName = "";
                    itemBean.ditemCode = "";
                    levelItems.add(itemBean);
                    break;
                }
            }
        }
        // levelItems is only added to here, never cleared, so this relies on being called once,
        // after both grade lists have loaded.
        if (levelItems.size() > 0) {
            levelAdapter = new ClassFilterAdapter(this, levelItems);
            levelGrid.setAdapter(levelAdapter);
        } else {
            ToastUtil2.show(this, "医院等级获取失败！");
        }

    }

    private void replaceHospitalResponse(String response) {
        // Emptying the list before parsing means a response with no rows, a non-zero flag or a
        // JSON error leaves the screen empty rather than showing older rows.
        hospitalList.clear();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // getJSONArray throws JSONException when "data" is missing or not an array, and the
            // empty catch below then leaves the list empty.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // A "flag" of "0" marks success; any other value shows the server's "err" text as a
            // long toast.
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AppointHospilListBean hospital = JsonUtil.fromJson(jsonArray.get(i).toString(),
                                AppointHospilListBean.class);
                        // A null or empty clinic count is stored as "0", so the Integer.valueOf
                        // calls in sortHospitals can parse every row loaded here.
                        if (hospital.getDateClinicNum() == null || "".equals(hospital.getDateClinicNum())) {
                            hospital.setDateClinicNum("0");
                        }
                        hospitalList.add(hospital);
                    }
                }
            } else {
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    private void appendHospitalResponse(String response) {
        // Rows are collected in a separate list, because a load-more response holds the whole
        // enlarged first page and not just the new rows.
        ArrayList<AppointHospilListBean> tempList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AppointHospilListBean hospital = JsonUtil.fromJson(jsonArray.get(i).toString(),
                                AppointHospilListBean.class);
                        if (hospital.getDateClinicNum() == null || "".equals(hospital.getDateClinicNum())) {
                            hospital.setDateClinicNum("0");
                        }
                        tempList.add(hospital);
                    }
                    // The result replaces the shown list only when it holds more rows. If 10 rows
                    // are shown and the request for 20 returns 20, all 20 are shown; if it returns
                    // only the same 10, nothing changes.
                    if (tempList.size() > hospitalList.size()) {
                        // hospitalList now points to a new list object, so the adapter must be
                        // handed it through setData. Notifying alone would leave the adapter on
                        // the old list.
                        hospitalList = tempList;
                        loadedPageSize = pageSize;
                        hospitalAdapter.setData(hospitalList);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    public void setupHospitalAdapter() {
        // The adapter is built on hospitalList as it is at that moment; a later reassignment of
        // the field must be passed in with setData.
        hospitalAdapter = new AppointHospAdapter(this, hospitalList);
        listView.setAdapter(hospitalAdapter);

    }

    public void initExtras() {

    }

    public void requestHospitals(String queryFlag, int pageSize, String typeCode, String subLevelCode,
                                 String levelCode, String insuranceType, String AreaCode,
                                 String RegionCode, String searchText) {
        // The region picked in AppointRegionActivity arrives through the two statics.
        screenAllText.setText(defaultFilterLabel);
        // The page argument is always "1" and pageSize sets how many rows come back, so load more
        // re-fetches the first page at a larger size. secondaryFilter, areaCode and regionCode
        // pass through unchanged as the remaining filters.
        ApiClient.getInstance().getHospitalList("android", secondaryFilter, typeCode, levelCode, subLevelCode, insuranceType,
                searchText, "", AreaCode, RegionCode, "1", pageSize + "", cityCode, null).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String err) {
                // Both spinners are stopped first, whatever the outcome, so a refresh or load more
                // never stays stuck showing progress.
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                // The adapter is created on the first response rather than in onCreate, which is
                // why the sort buttons check it for null.
                if (hospitalAdapter == null) {
                    setupHospitalAdapter();
                }
                // Any status other than 1 empties the list and shows a short "not found" toast
                // instead of parsing data.
                if (data.getResponseStatus() != 1) {
                    hospitalList.clear();
                    Toast.makeText(ToHospActivity.this, "未找到相关医院信息！", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(queryFlag)) {
                    replaceHospitalResponse(data.getData().toString());
                } else {
                    appendHospitalResponse(data.getData().toString());
                }
                // Notifying here refreshes the view after the replace and the error paths, which
                // change hospitalList in place without telling the adapter.
                hospitalAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Loads the type grid, and the grades, then the sub-grades, then the level grid built from both.
     */
    public void initFilters() {
        // Each call passes a request, the list to fill, the element class and an action to run
        // afterwards. The type grid is built in its own action once typeList is filled.
        loadFilterItems(ApiClient.getInstance().getHospitalTypes("android", "A", "", cityCode), typeList, TypeBean.class, () -> {
            typeAdapter = new TypeGridAdapter(this, typeList);
            typeGrid.setAdapter(typeAdapter);
        });
        // The sub-grade request is issued only inside the grade request's follow-up, so
        // buildLevelItems runs after both levelList and subLevelList have been filled.
        loadFilterItems(ApiClient.getInstance().getHospitalGrades("android", cityCode), levelList, ClassBean.class, () ->
                loadFilterItems(ApiClient.getInstance().getHospitalSubGrades("android", cityCode), subLevelList, ClassBean.class, this::buildLevelItems));
    }

    /**
     * 绑定监听器们
     */
    protected void bindListeners() {
        searchEdit.setOnClickListener(this);
        listView.setOnItemClickListener(this);  ///listView的点击事件
        // The activity itself handles both swipe events, through onRefresh and onLoadMore below.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        screenText.setOnClickListener(this);

        expandText.setOnClickListener(this);
        screenCancelButton.setOnClickListener(this);
        screenSureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        screenAllText.setOnClickListener(this);
        doctorNumText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        backImageView.setOnClickListener(this);


        functionText.setOnClickListener(this);
        searchText.setOnClickListener(this);

        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only updates insuranceType; the list is not reloaded until the filter panel's
                // confirm button calls requestHospitals. Unknown ids leave the previous value.
                switch (checkedId) {
                    case R.id.yes:
                        insuranceType = "0";
                        break;
                    case R.id.no:
                        insuranceType = "1";
                        break;
                    case R.id.yibaobuxian:
                        insuranceType = "";
                        break;
                }
            }
        });

        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no type filter, and the other positions are shifted by one into
                // typeList, so typeList[0] is at position 1.
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the type grid, position 0 clears both grade codes, and position n reads
                // levelItems[n - 1]; plain grades supply an empty sub-grade code.
                if (position == 0) {
                    levelCode = "";
                    subLevelCode = "";
                } else {
                    levelCode = levelItems.get(position - 1).jitemCode;
                    subLevelCode = levelItems.get(position - 1).ditemCode;
                }
                levelAdapter.setSelectedPosition(position);
                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps fixed radio button ids to a grade code and a sub-grade code. For example, R.id.eryi
     * gives grade "2" with sub-grade "3". Ids it does not list leave both codes unchanged.
     */
    class LevelCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (!suppressCheckEvents) {
                suppressCheckEvents = true;
                suppressCheckEvents = false;
            }
            switch (checkedId) {
                case R.id.dengjibuxian:
                    levelCode = "";
                    subLevelCode = "";
                    break;
                case R.id.yiji:
                    levelCode = "1";
                    subLevelCode = "";
                    break;
                case R.id.erjia:
                    levelCode = "2";
                    subLevelCode = "2";
                    break;
                case R.id.eryi:
                    levelCode = "2";
                    subLevelCode = "3";
                    break;
                case R.id.erbing:
                    levelCode = "2";
                    subLevelCode = "4";
                    break;
                case R.id.sanjia:
                    levelCode = "3";
                    subLevelCode = "2";
                    break;
                case R.id.sanyi:
                    levelCode = "3";
                    subLevelCode = "3";
                    break;
                case R.id.sanbing:
                    levelCode = "3";
                    subLevelCode = "4";
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 按距离、门诊量给医院列表排序 按距离、 门诊量升序降序排列hospitalList
     */
    private List<AppointHospilListBean> sortHospitals(int sortType, int sortOrder) {

        // An in-place bubble sort of hospitalList. Each pass j compares neighbours j and j+1 and
        // swaps their contents when they are out of order. For distances 3, 1, 2 in ascending
        // order (sortOrder 0), the first pass swaps 3 and 1, then 3 and 2, giving 1, 2, 3.
        if (this.hospitalList.size() > 0) {
            for (int i = 0; i < hospitalList.size() - 1; i++) {
                for (int j = 0; j < hospitalList.size() - i - 1; j++) {
                    // sortType 1 sorts by distance and 2 by clinic count; sortOrder 1 puts larger
                    // values first and any other value puts smaller values first. Any other
                    // sortType leaves the list unchanged.
                    if (sortType == 1) { // 距离 从远到近 或者由近到远进行排序
                        // A pair where either distance is missing keeps its current order.
                        if (StringUtil.isEmpty(hospitalList.get(j).getDistance()) || StringUtil.isEmpty(hospitalList.get(j + 1).getDistance())) {
                            continue;
                        }
                        if (sortOrder == 1) {
                            // Distances must parse as numbers, since Double.valueOf throws
                            // NumberFormatException on any other non-empty text.
                            if (Double.valueOf(hospitalList.get(j).getDistance()) < Double.valueOf(hospitalList.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            if (Double.valueOf(hospitalList.get(j).getDistance()) > Double.valueOf(hospitalList.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        }

                    } else if (sortType == 2) { // 门诊量 从少到多 或者由多到少进行排序

                        // Only null is turned into "0" here; rows loaded through the two parse
                        // methods already have empty counts stored as "0".
                        if (hospitalList.get(j).getDateClinicNum() == null) {
                            hospitalList.get(j).setDateClinicNum("0");
                        }
                        if (hospitalList.get(j + 1).getDateClinicNum() == null) {
                            hospitalList.get(j + 1).setDateClinicNum("0");
                        }
                        if (sortOrder == 1) { // 门诊量 从多到少

                            if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) < Integer.valueOf(hospitalList.get(j + 1).getDateClinicNum())) {
                                swapHospitals(i, j);
                            }

                        } else { // 门诊量 从少到多

                            if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) > Integer.valueOf(hospitalList.get(j + 1).getDateClinicNum())) {
                                swapHospitals(i, j);
                            }
                        }
                    }
                }
            }
        }
        // Returns the same list object it sorted, so the callers' setData calls pass the adapter
        // hospitalList itself.
        return this.hospitalList;
    }

    /**
     * Only the second index is used; this swaps the values at positions j and j+1. It copies
     * all twelve field values between the two beans rather than moving the objects.
     */
    private void swapHospitals(int i, int j) {
        // Because field values are copied rather than the beans swapped, each bean object stays at
        // its index; any bean field outside these twelve stays at the old position and is not
        // moved with the rest.
        String tempGradeId = hospitalList.get(j).getCommConfigUnitgradeId(); // 排序时swap方法
        String tempGradeName = hospitalList.get(j).getCommConfigUnitgradeName();
        String tempTypeId = hospitalList.get(j).getCommConfigUnittypeId();
        String tempTypeName = hospitalList.get(j).getCommConfigUnittypeName();
        String tempDateClinicNum = hospitalList.get(j).getDateClinicNum();
        String tempDistance = hospitalList.get(j).getDistance();
        String tempItemCode = hospitalList.get(j).getItemCode();
        String tempItemName = hospitalList.get(j).getItemName();
        String tempId = hospitalList.get(j).getId();
        String tempTenantId = hospitalList.get(j).getTenantId();
        String tempLatitude = hospitalList.get(j).getHspLatitude();
        String tempLongitude = hospitalList.get(j).getHspLongitude();

        hospitalList.get(j).setCommConfigUnitgradeId(hospitalList.get(j + 1).getCommConfigUnitgradeId());
        hospitalList.get(j).setCommConfigUnitgradeName(hospitalList.get(j + 1).getCommConfigUnitgradeName());
        hospitalList.get(j).setCommConfigUnittypeId(hospitalList.get(j + 1).getCommConfigUnittypeId());
        hospitalList.get(j).setCommConfigUnittypeName(hospitalList.get(j + 1).getCommConfigUnittypeName());
        hospitalList.get(j).setDateClinicNum(hospitalList.get(j + 1).getDateClinicNum());
        hospitalList.get(j).setDistance(hospitalList.get(j + 1).getDistance());
        hospitalList.get(j).setItemCode(hospitalList.get(j + 1).getItemCode());
        hospitalList.get(j).setItemName(hospitalList.get(j + 1).getItemName());
        hospitalList.get(j).setId(hospitalList.get(j + 1).getId());
        hospitalList.get(j).setTenantId(hospitalList.get(j + 1).getTenantId());
        hospitalList.get(j).setHspLatitude(hospitalList.get(j + 1).getHspLatitude());
        hospitalList.get(j).setHspLongitude(hospitalList.get(j + 1).getHspLongitude());

        hospitalList.get(j + 1).setCommConfigUnitgradeId(tempGradeId);
        hospitalList.get(j + 1).setCommConfigUnitgradeName(tempGradeName);
        hospitalList.get(j + 1).setCommConfigUnittypeId(tempTypeId);
        hospitalList.get(j + 1).setCommConfigUnittypeName(tempTypeName);
        hospitalList.get(j + 1).setDateClinicNum(tempDateClinicNum);
        hospitalList.get(j + 1).setDistance(tempDistance);
        hospitalList.get(j + 1).setItemCode(tempItemCode);
        hospitalList.get(j + 1).setItemName(tempItemName);
        hospitalList.get(j + 1).setId(tempId);
        hospitalList.get(j + 1).setTenantId(tempTenantId);
        hospitalList.get(j + 1).setHspLatitude(tempLatitude);
        hospitalList.get(j + 1).setHspLongitude(tempLongitude);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        switch (id) {
            // Opening the filter panel also shows the mask layer; the cancel and confirm buttons
            // both hide the two together.
            case R.id.screen:// 筛选
                screenLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.backImg:// 返回
                finish();
                break;
            case R.id.search_txt:
                // The search button reloads the first 10 rows with the current filters and the
                // search box text, but unlike screen_sure it does not clear the list first.
                requestHospitals("1", 10, typeCode, subLevelCode,
                        levelCode, insuranceType, areaCode, regionCode, searchEdit.getText().toString());
                break;
            case R.id.function_textview:
                activityManager.backToMain();// 关闭
                break;
            case R.id.screen_all:// 地区选择
                // The "flag" extra "hsplist" is sent to AppointRegionActivity; the region chosen
                // there is read when onResume reloads the list.
                intent = new Intent(ToHospActivity.this, AppointRegionActivity.class);
                intent.putExtra("flag", "hsplist");
                startActivity(intent);
                break;
            case R.id.doctor_num:
                // The label works as a state: the first tap sorts from fewest to most, and later
                // taps switch between most-first and fewest-first. The initial label is never set
                // again, so a third tap returns to fewest-first.
                if ("门诊量".equals(doctorSortLabel)) {
                    doctorSortLabel = "体检量由少到多";
                    doctorSortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownImage
                            .setBackgroundResource(R.drawable.paixu_xia_hui);
                    // Sorting needs the adapter, which exists only after the first response, so
                    // tapping before any data has loaded only changes the arrow images and the
                    // label.
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 0));
                    }

                } else if ("体检量由少到多".equals(doctorSortLabel)) {
                    doctorSortLabel = "体检量由多到少";
                    doctorSortUpImage
                            .setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorSortDownImage
                            .setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 1));
                    }
                } else if ("体检量由多到少".equals(doctorSortLabel)) {
                    doctorSortLabel = "体检量由少到多";
                    doctorSortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 0));
                    }

                }

                break;
            case R.id.hsp_distance:
                // Distance sorting uses the same three-state cycle: nearest first, then farthest
                // first, then back to nearest first.
                if ("距离".equals(distanceSortLabel)) {
                    distanceSortLabel = "距离由近到远";
                    distanceSortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }

                } else if ("距离由近到远".equals(distanceSortLabel)) {
                    distanceSortLabel = "距离由远到近";
                    distanceSortUpImage.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDownImage.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 1));
                    }
                } else if ("距离由远到近".equals(distanceSortLabel)) {
                    distanceSortLabel = "距离由近到远";
                    distanceSortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }

                }

                break;
            case R.id.screen_cancel:// 取消筛选。
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;

            case R.id.screen_sure:
                // Clearing first means rows from before the filter change are never mixed with the
                // new result.
                hospitalList.clear();
                requestHospitals("1", 10, typeCode, subLevelCode,
                        levelCode, insuranceType, areaCode, regionCode, searchEdit.getText().toString());
                // The panel closes right after the request is queued, without waiting for the
                // response.
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zkandsq:
                // The toggle is driven by the label text. Collapsing applies only when the type
                // adapter holds more than 6 items, but the label goes back to "展开" in every case.
                if (expandText.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setCollapsed(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandText.setText("收起");

                } else if (expandText.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getData().size() > 6) {
                        typeAdapter.setCollapsed(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandText.setText("展开");

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {// 刷新
        // Clears the list and reloads the first 10 rows; pageSize keeps its current value.
        hospitalList.clear();
        requestHospitals("1", 10, typeCode, subLevelCode,
                levelCode, insuranceType, areaCode, regionCode, searchEdit.getText().toString());


    }

    @Override
    public void onLoadMore() {// 加载函数
        // pageSize grows before the request, so the first load more asks for 20 rows and the next
        // for 30.
        pageIndex++;
        pageSize += defaultPageSize;
        // Flag "2" sends the response to appendHospitalResponse, which shows the result only when
        // it has more rows than are already shown.
        requestHospitals("2", pageSize, typeCode, subLevelCode,
                levelCode, insuranceType, areaCode, regionCode, searchEdit.getText().toString());

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, WebViewUtilsActivity.class);
        // Row n is hospitalList[n]. The values are also stored in static fields, where they
        // outlive this activity.
        hospitalLevelName = hospitalList.get(position).getCommConfigUnitgradeName();
        hospitalName = hospitalList.get(position).getItemName();
        tenantId = hospitalList.get(position).getTenantId();
        hospitalId = hospitalList.get(position).getId();
        // The web view gets the hospital id, tenant and name as extras, together with the "flag"
        // value "search".
        intent.putExtra("hspId", hospitalId);
        intent.putExtra("flag", "search");
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("hospname", hospitalList.get(position).getItemName());
        // The hospital id is added as the last query value of the page address, and the user and
        // phone parameters are left empty.
        String url = "https://portal.example/html/hospital/home/?userId=&phone=&hospitalId=" + hospitalId;
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
