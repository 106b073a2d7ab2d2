/*
 * Shows a list of physical-examination institutions fetched from the server, with a filter panel
 * (institution type grid, grade grid, insurance radio group and region picker) and two sort
 * headers. onCreate reads the region from RegionalInhabitantsActivity's static fields, wires the
 * views, then enqueues three requests: the institution list, the type list and the first grade
 * level, whose success chains into the second level and then buildGradeList. Filter choices are
 * only stored in fields; the list is fetched again with them when the confirm button is pressed or
 * when onResume finds refreshFlag at 2. Sorting reorders hospitalBeans in place and hands that
 * same list back to the adapter.
 */
package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.ClassFilterAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.TypeGridAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity.LookHspRegionActivity;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.adapter.HospitalListAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找体检机构列表
 */

public class LookPhysicalHspListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView clinicSortUpIcon;
    private ImageView clinicSortDownIcon;
    private ImageView distanceSortUpIcon;
    private ImageView distanceSortDownIcon;
    private ImageView screenIcon;
    private TextView hospitalNameText;
    private TextView hospitalInfoText;
    private LinearLayout screenLayout;
    private RadioGroup insuranceGroup;
    private Button cancelButton;
    private Button confirmButton;
    private View maskView;
    private TextView clinicCountText;
    private TextView distanceText;
    private TextView titleText;
    private TextView expandToggleText;
    private TextView backText;
    private TextView filterText;
    private TextView allRegionText;
    private ListView hospitalListView;
    private HospitalListAdapter hospitalAdapter;
    private GridView typeGrid;        //医疗机构类型网格
    private GridView classGrid;        //医院类别网格
    /**
     * Copied from RegionalInhabitantsActivity.regionCode in onCreate and passed as the id argument
     * of every loadHospitals call.
     */
    private String regionId;
    /**
     * Public and static, so it outlives this instance; initViews empties it on each onCreate.
     * loadHospitals sends it only while regionName is not empty.
     */
    public static String regionCode;
    /**
     * Copied from RegionalInhabitantsActivity.regionName and passed as the cityId argument of
     * loadHospitals.
     */
    private String subRegionId;
    /**
     * Null until a type cell is tapped; an empty string, set by cell 0, means no type filter.
     */
    private String typeCode;
    /**
     * Set together with subGradeCode, either from the grade grid or from ClassFilterListener; null
     * until then.
     */
    private String gradeCode;
    private String subGradeCode;
    /**
     * onResume resets this to 1 after every check, so a value of 2 triggers one reload only.
     */
    public static int refreshFlag = 1;    //刷新标志（1代表不需要刷新，2代表需要刷新）
    /**
     * Set to "", "0" or "1" by the insurance radio group and stays null until a button is checked;
     * being static, a choice survives into later instances of this screen.
     */
    public static String insuranceType;
    /**
     * initViews resets this to "全部" on each onCreate; loadHospitals uses it for the region label
     * and to decide whether regionCode is sent.
     */
    public static String regionName;
    private User currentUser;
    private TypeGridAdapter typeAdapter;
    private ClassFilterAdapter gradeAdapter;    //医院级别适配器
    /**
     * Loads add to this list in place and then notify the adapter, and nothing reassigns the
     * field, so the adapter and the click handler always see the same list.
     */
    private List<LookPhysicalHspListBean> hospitalBeans = new ArrayList<>(); //所有医院List
    private Boolean busy = false;
    /**
     * Three states: the initial "体检量" label, then the ascending and descending labels, which
     * alternate; the first tap always sorts ascending.
     */
    private String clinicSortMode = "体检量";
    /**
     * Same three-state cycle as clinicSortMode, kept separately, so sorting by one header leaves
     * the other header's state untouched.
     */
    private String distanceSortMode = "距离";
    private List<TypeBean> typeBeans = new ArrayList<>();   //所有医院类型List
    private List<ClassBean> levelOneBeans = new ArrayList<>();    //所有医院一级等级List
    private List<ClassBean> levelTwoBeans = new ArrayList<>();    //所有医院二级等级List
    /**
     * The grade grid's listener treats cell 0 as no filter and cell p as gradeBeans.get(p - 1).
     */
    private List<DJBean> gradeBeans = new ArrayList<>();   //医院级别List

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_hsplist);
        // The user is loaded before any request, because every request below sends the user's city
        // code.
        currentUser = UserManager.getInstance().getUser(this);
        // The region comes from the static fields of RegionalInhabitantsActivity; note that its
        // regionName lands in subRegionId.
        regionId = RegionalInhabitantsActivity.regionCode;
        subRegionId = RegionalInhabitantsActivity.regionName;
        // Order matters: bindListeners and initAdapter use the views looked up here, and
        // initAdapter must run before loadHospitals, whose callback calls
        // hospitalAdapter.notifyDataSetChanged.
        initViews();
        bindListeners();
        initAdapter();
        // On this first load the type and grade codes are still null, and insuranceType is null
        // unless an earlier instance set it.
        loadHospitals(typeCode, subGradeCode, gradeCode, insuranceType, regionId, subRegionId);
        // The types and grade levels are enqueued as separate requests whose callbacks fill
        // separate lists.
        loadTypes();
        loadLevelOne();
    }




    /**
     * Besides looking up views, this resets the static regionName and regionCode, clearing any
     * region picked during an earlier visit to this screen.
     */
    private void initViews() {
        regionName = "全部";
        // With regionName "全部" and an empty regionCode, loadHospitals shows "全部" and sends an
        // empty region code.
        regionCode = "";
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("找体检");
        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        classGrid = (GridView) findViewById(R.id.hspclass_gridview);
        expandToggleText = (TextView) findViewById(R.id.zkandsq);
        backText = (TextView) findViewById(R.id.tv_back);
        distanceSortDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);
        clinicSortUpIcon = (ImageView) findViewById(R.id.mzl_paixu_shang);
        clinicSortDownIcon = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUpIcon = (ImageView) findViewById(R.id.juli_paixu_shang);
        hospitalListView = (ListView) findViewById(R.id.hospitl_listview);
        filterText = (TextView) findViewById(R.id.screen);
        allRegionText = (TextView) findViewById(R.id.screen_all);
        clinicCountText = (TextView) findViewById(R.id.doctor_num);
        clinicCountText.setText("体检量");
        distanceText = (TextView) findViewById(R.id.hsp_distance);
        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        cancelButton = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        confirmButton = (Button) findViewById(R.id.screen_sure);
        maskView = findViewById(R.id.pop_mengceng);

    }


    /****
     * 对医院进行排序
     * @param value
     *            1为距离排序、2为体检量排序
     * @param sortFlag
     *            0为升序，1为降序
     * **/
// 排序方法
    private List<LookPhysicalHspListBean> sortHospitals(int value, int sortFlag) {
        // An empty list comes back as is; a one-element list skips both loops because size - 1 is
        // 0.
        if (hospitalBeans.size() > 0) {
            for (int i = 0; i < hospitalBeans.size() - 1; i++) {
                // The upper bound leaves out the last i positions, which earlier passes have
                // already settled.
                for (int j = 0; j < hospitalBeans.size() - i - 1; j++) {
                    // Distances are strings parsed on every comparison; a pair where either
                    // distance is missing keeps its current order.
                    if (value == 1) {	// 距离排序
                        if (StringUtil.isEmpty(hospitalBeans.get(j).getDistance()) || StringUtil.isEmpty(hospitalBeans.get(j + 1).getDistance())) {
                            continue;
                        }
                        // A sortFlag of 1 sorts descending; any other value falls to the ascending
                        // branch.
                        if (sortFlag == 1) {    // 降序
                            //字符串转double
                            Double d1 = Double.valueOf(hospitalBeans.get(j).getDistance());	// 当前元素
                            Double d2 = Double.valueOf(hospitalBeans.get(j + 1).getDistance()); // 下一个元素
                            if (d1 < d2) {	// 对调
                                swapHospitals(i, j);
                            }
                        } else {    // 升序
                            Double d1 = Double.valueOf(hospitalBeans.get(j).getDistance()); // 当前元素
                            Double d2 = Double.valueOf(hospitalBeans.get(j + 1).getDistance()); // 下一个元素
                            if (d1 > d2) {	// 对调
                                swapHospitals(i, j);
                            }
                        }
                    } else if (value == 2) {    // 体检量排序
                        // When sortFlag is 1 but either count is null, control falls into the else
                        // branch, which repeats the null check and so leaves the pair in place.
                        if (sortFlag == 1
                                && hospitalBeans.get(j).getDateClinicNum() != null
                                && hospitalBeans.get(j + 1).getDateClinicNum() != null) {
                            // Counts are compared as parsed integers, so "9" sorts below "10",
                            // unlike a plain string comparison.
                            if (Integer
                                    .valueOf(hospitalBeans.get(j).getDateClinicNum()) < Integer
                                    .valueOf(hospitalBeans.get(j + 1)
                                            .getDateClinicNum())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            // 升序
                            if (hospitalBeans.get(j).getDateClinicNum() != null
                                    && hospitalBeans.get(j + 1).getDateClinicNum() != null) {
                                if (Integer.valueOf(hospitalBeans.get(j).getDateClinicNum()) > Integer.valueOf(hospitalBeans.get(j + 1).getDateClinicNum())) {
                                    swapHospitals(i, j);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hospitalBeans;
    }

    /**
     * Swaps the contents of positions j and j + 1 through their setters rather than swapping the
     * list slots; only these eight fields move, and the two bean objects stay where they are.
     */
    private void swapHospitals(int i, int j) {
        // Element j's values are saved first because the setters below overwrite them with element
        // j + 1's values.
        String id = hospitalBeans.get(j).getCommConfigUnitgradeId();
        String name = hospitalBeans.get(j).getCommConfigUnitgradeName();
        String typeId = hospitalBeans.get(j).getCommConfigUnittypeId();
        String typeName = hospitalBeans.get(j).getCommConfigUnittypeName();
        String num = hospitalBeans.get(j).getDateClinicNum();
        String recipDistance = hospitalBeans.get(j).getDistance();
        String itemCode = hospitalBeans.get(j).getItemCode();
        String itemName = hospitalBeans.get(j).getItemName();
        // j为当前元素，j+1为需要对调的元素
        hospitalBeans.get(j).setCommConfigUnitgradeId(
                hospitalBeans.get(j + 1).getCommConfigUnitgradeId());
        hospitalBeans.get(j).setCommConfigUnitgradeName(
                hospitalBeans.get(j + 1).getCommConfigUnitgradeName());
        hospitalBeans.get(j).setCommConfigUnittypeId(
                hospitalBeans.get(j + 1).getCommConfigUnittypeId());
        hospitalBeans.get(j).setCommConfigUnittypeName(
                hospitalBeans.get(j + 1).getCommConfigUnittypeName());
        hospitalBeans.get(j).setDateClinicNum(
                hospitalBeans.get(j + 1).getDateClinicNum());
        hospitalBeans.get(j).setDistance(
                hospitalBeans.get(j + 1).getDistance());
        hospitalBeans.get(j).setItemCode(
                hospitalBeans.get(j + 1).getItemCode());
        hospitalBeans.get(j).setItemName(
                hospitalBeans.get(j + 1).getItemName());

        // Writing the saved values into j + 1 completes the exchange.
        hospitalBeans.get(j + 1).setCommConfigUnitgradeId(id);
        hospitalBeans.get(j + 1).setCommConfigUnitgradeName(name);
        hospitalBeans.get(j + 1).setCommConfigUnittypeId(typeId);
        hospitalBeans.get(j + 1).setCommConfigUnittypeName(typeName);

        hospitalBeans.get(j + 1).setDateClinicNum(num);
        hospitalBeans.get(j + 1).setDistance(recipDistance);
        hospitalBeans.get(j + 1).setItemCode(itemCode);
        hospitalBeans.get(j + 1).setItemName(itemName);
    }

    /**
     * 加载体检机构类型的方法
     */


    public void loadTypes() {
        // Requests the institution types for the user's city. The reply's data string is parsed as
        // a JSON object holding "flag", "data" and, on failure, "err".
        ApiClient.getInstance().getHospitalTypes("android", "A", "", currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    Log.i("找体检返回数据", response.getData().toString());
                    JSONObject reobj;
                    try {
                        reobj = new JSONObject(response.getData().toString());
                        // getJSONArray throws JSONException when "data" is absent; the catch below
                        // swallows it, so such a reply shows no toast.
                        JSONArray data = reobj.getJSONArray("data");
                        // JSONObject.get keeps the parsed type, so this matches only a string "0",
                        // not a numeric 0.
                        if ("0".equals(reobj.get("flag"))) {
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    TypeBean typeBean = JsonUtil.fromJson(data.get(i)
                                            .toString(), TypeBean.class);
                                    // Types are appended and never cleared; this loader runs only
                                    // from onCreate.
                                    typeBeans.add(typeBean);
                                }

                                // The adapter is created only after at least one type arrives;
                                // until then typeAdapter stays null, which the expand toggle
                                // checks before use.
                                typeAdapter = new TypeGridAdapter(LookPhysicalHspListActivity.this, typeBeans);
                                typeGrid.setAdapter(typeAdapter);

                            }
                        } else {
                            Toast.makeText(LookPhysicalHspListActivity.this, reobj.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // 解析失败时忽略
                    }
                }
            }
        }));
    }

    /**
     * 加载一级过滤条件
     */
    public void loadLevelOne() {

        // Fetches the first grade level for the user's city; on success it chains to loadLevelTwo,
        // because buildGradeList needs both lists.
        ApiClient.getInstance().getHospitalGrades("android",currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    JSONObject reobj;
                    try {
                        reobj = new JSONObject(response.getData().toString());
                        JSONArray data = reobj.getJSONArray("data");
                        if ("0".equals(reobj.get("flag"))) {
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    ClassBean levelOneBean = JsonUtil.fromJson(data.get(i).toString(), ClassBean.class);
                                    levelOneBeans.add(levelOneBean);
                                }
                                if (levelOneBeans.size() > 0) {
                                    // The second level is requested only from here, so
                                    // buildGradeList never runs before the first level is filled.
                                    loadLevelTwo();
                                } else {
                                    ToastUtil2.show(
                                            LookPhysicalHspListActivity.this, "等级筛选数据为空！"
                                    );
                                }
                            }
                        } else {
                            Toast.makeText(LookPhysicalHspListActivity.this, reobj.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // 解析失败时忽略
                    }
                }
            }
        }));
    }

    /**
     * 加载二级过滤条件
     */
    public void loadLevelTwo() {

        // Same reply handling as loadLevelOne, filling levelTwoBeans; on success it calls
        // buildGradeList.
        ApiClient.getInstance().getHospitalSubGrades("android",currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    JSONObject reobj;
                    try {
                        reobj = new JSONObject(response.getData().toString());
                        JSONArray data = reobj.getJSONArray("data");
                        if ("0".equals(reobj.get("flag"))) {
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    ClassBean levelTwoBean = JsonUtil.fromJson(data.get(i).toString(), ClassBean.class);
                                    levelTwoBeans.add(levelTwoBean);
                                }
                                if (levelTwoBeans.size() > 0) {
                                    buildGradeList();
                                } else {
                                    ToastUtil2
                                            .show(LookPhysicalHspListActivity.this, "获取医院等级失败！");
                                }
                            }
                        } else {
                            Toast.makeText(LookPhysicalHspListActivity.this, reobj.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // 解析失败时忽略
                    }
                }
            }
        }));

    }

    /**
     * 构造二级过滤条件
     */
    public void buildGradeList() {
        // First pass: grades named "一级", "二级" or "三级" get an entry of their own with empty
        // sub-grade fields, so picking one filters by grade alone.
        for (int i = 0; i < levelOneBeans.size(); i++) {
            if ("一级".equals(levelOneBeans.get(i).itemName)
                    || "二级".equals(levelOneBeans.get(i).itemName)
                    || "三级".equals(levelOneBeans.get(i).itemName)) {
                DJBean djBean = new DJBean();
                djBean.jitemName = levelOneBeans.get(i).itemName;
                djBean.jitemCode = levelOneBeans.get(i).itemCode;
                djBean.ditemName = "";
                djBean.ditemCode = "";
                gradeBeans.add(djBean);

            }

        }
        // Second pass pairs each grade with sub-grades. A "未评" grade adds one entry and breaks.
        // Grades with code "1" or "2" skip the sub-grade with code "1"; other grades take every
        // sub-grade. Example: grades {"1" 一级, "3" 三级} and sub-grades {"1", "2"} give 一级 and 三级
        // alone from the first pass, then 一级+"2", 三级+"1" and 三级+"2", five entries in all.
        for (int i = 0; i < levelOneBeans.size(); i++) {
            for (int j = 0; j < levelTwoBeans.size(); j++) {
                // A fresh bean is made on each inner step, and it is dropped unless one of the
                // branches adds it.
                DJBean djBean = new DJBean();
                if ("未评".equals(levelOneBeans.get(i).itemName)) {
                    djBean.jitemName = "未评";
                    djBean.jitemCode = levelOneBeans.get(i).itemCode;
                    djBean.ditemName = "";
                    djBean.ditemCode = "";
                    gradeBeans.add(djBean);
                    // The break leaves the inner loop after its first step, giving exactly one
                    // entry per "未评" grade.
                    break;
                }
                if ("1".equals(levelOneBeans.get(i).itemCode)
                        || "2".equals(levelOneBeans.get(i).itemCode)) {
                    if (!"1".equals(levelTwoBeans.get(j).itemCode)) {
                        djBean.jitemName = levelOneBeans.get(i).itemName;
                        djBean.jitemCode = levelOneBeans.get(i).itemCode;
                        djBean.ditemName = levelTwoBeans.get(j).itemName;
                        djBean.ditemCode = levelTwoBeans.get(j).itemCode;
                        gradeBeans.add(djBean);
                    }
                } else {
                    djBean.jitemName = levelOneBeans.get(i).itemName;
                    djBean.jitemCode = levelOneBeans.get(i).itemCode;
                    djBean.ditemName = levelTwoBeans.get(j).itemName;
                    djBean.ditemCode = levelTwoBeans.get(j).itemCode;
                    gradeBeans.add(djBean);
                }

            }

        }
        // The grid gets an adapter only when at least one entry was built; otherwise a toast
        // reports the failure.
        if (gradeBeans.size() > 0) {

            gradeAdapter = new ClassFilterAdapter(this, gradeBeans);
            classGrid.setAdapter(gradeAdapter);

        } else {
            ToastUtil2.show(this, "医院等级获取失败！");
        }

    }

    /**
     * 加载体检机构数据的方法
     *
     * @param typecode
     *            医院类型代码
     * @param subgradecode
     *            医院的子等级代码
     * @param gradecode
     *            医院的等级代码
     * @param medicare
     *            是否参加医保
     */
    public void loadHospitals(String typecode, String subgradecode, String gradecode, String medicare, String id, String cityId) {

        // The label shows "全部" or the chosen region name; an empty name leaves whatever the label
        // showed before.
        if ("全部".equals(regionName)) {
            allRegionText.setText("全部");
        } else {
            if (!"".equals(regionName)) {
                allRegionText.setText(regionName);

            }
        }

        // The region code is sent only when regionName is not empty. The id and cityId arguments
        // are joined onto an empty string, and the user's city code goes last.
        ApiClient.getInstance().queryPhysicalHospitals("android", regionName.equals("") ? "" : regionCode, typecode, gradecode, subgradecode, medicare, "", "", "" + cityId, "" + id, "", "", currentUser.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                JSONObject reobj;
                // This branches on the response status, not on the success flag. Status 1 parses
                // the body and status 0 shows a toast; any other status changes nothing.
                if (response.getResponseStatus() == 1) {
                    // The ReJson parse only checks that the body carries data; the same string is
                    // then parsed again as a JSONObject for the actual rows.
                    ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() != null) {
                        try {
                            reobj = new JSONObject(response.getData().toString());
                            // getString turns a numeric flag into text, so both "0" and 0 count as
                            // success here.
                            if (reobj.getString("flag").equals("0")) {
                                JSONArray data = reobj.getJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        LookPhysicalHspListBean hospitalBean = JsonUtil.fromJson(data.get(i).toString(), LookPhysicalHspListBean.class);
                                        // Rows are appended, so callers that reload clear
                                        // hospitalBeans first; onCreate starts from an empty list.
                                        hospitalBeans.add(hospitalBean);
                                    }
                                    hospitalAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(LookPhysicalHspListActivity.this, "没有数据", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // 解析失败时忽略
                        }
                    } else {
                        Toast.makeText(LookPhysicalHspListActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                        // Clearing when the body has no data removes the rows of any earlier
                        // search from the screen.
                        hospitalBeans.clear();
                        hospitalAdapter.notifyDataSetChanged();
                    }
                    hospitalAdapter.notifyDataSetChanged();
                } else if (response.getResponseStatus() == 0) {
                    hospitalAdapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "未找到相关医院信息！", Toast.LENGTH_SHORT).show();
                }
            }

        }));


    }

    /*****
     * 医院列表适配器
     */
    public void initAdapter() {

        // The adapter wraps hospitalBeans, the same list the loaders fill and the sorter reorders,
        // so each of those only needs notifyDataSetChanged or setData.
        hospitalAdapter = new HospitalListAdapter(this, hospitalBeans);
        hospitalListView.setAdapter(hospitalAdapter);

    }

    /**
     * 为控件绑定事件侦听器的方法
     */
    protected void bindListeners() {
        // The list, the filter and region labels, both panel buttons, the back text, both sort
        // headers and the expand toggle all share onClick, which switches on the view id.
        hospitalListView.setOnItemClickListener(this);
        filterText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        allRegionText.setOnClickListener(this);
        backText.setOnClickListener(this);
        clinicCountText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        expandToggleText.setOnClickListener(this);
        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The insurance choice is only stored; it takes effect when the confirm button
                // reloads the list.
                switch (checkedId) {
                    case R.id.yibaobuxian:
                        insuranceType = "";
                        break;
                    case R.id.yes:
                        insuranceType = "0";
                        break;
                    case R.id.no:
                        insuranceType = "1";
                        break;
                    default:
                        break;
                }
            }
        });

        // 医疗机构类型网格视图的事件侦听
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cell 0 clears the type filter, and cell p maps to typeBeans.get(p - 1); tapping
                // cell 3 stores typeBeans.get(2).itemCode.
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeBeans.get(position - 1).itemCode;
                }
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        // 机构等级网格视图的事件侦听

        classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cell 0 clears both codes; any other cell sets both from one entry, so a
                // standalone grade entry sends an empty sub-grade code.
                if (position == 0) {
                    gradeCode = "";
                    subGradeCode = "";
                } else {
                    gradeCode = gradeBeans.get(position - 1).jitemCode;
                    subGradeCode = gradeBeans.get(position - 1).ditemCode;
                }
                gradeAdapter.setSelectedPosition(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only shows the panel and its mask; nothing reloads until screen_sure.
            case R.id.screen://筛选
                screenLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back://返回键
                finish();
                break;
            case R.id.screen_all: //所在区域
                // Opens the region picker, passing this screen's marker and the current region
                // name. loadHospitals reads the static regionName and regionCode whenever it next
                // runs.
                Intent intent = new Intent(LookPhysicalHspListActivity.this, LookHspRegionActivity.class);
                intent.putExtra("classname", "lookphysical");
                intent.putExtra("regionflag", regionName);
                startActivity(intent);
                break;
            case R.id.doctor_num://体检量
                // The first tap from the initial state sorts ascending; later taps alternate
                // between descending and ascending, and the two icons swap backgrounds to match.
                if (clinicSortMode.equals("体检量")) {//这个是默认状态
                    clinicSortMode = "体检量由少到多";
                    clinicSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    clinicSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);

                    if (hospitalAdapter != null) {
                        // setData receives the same list instance that sortHospitals just
                        // reordered in place.
                        hospitalAdapter.setData(sortHospitals(2, 0));//升序
                    }
                } else if (clinicSortMode.equals("体检量由少到多")) {
                    clinicSortMode = "体检量由多到少";
                    clinicSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
                    clinicSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);

                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 1));  //降序
                    }
                } else if (clinicSortMode.equals("体检量由多到少")) {
                    clinicSortMode = "体检量由少到多";
                    clinicSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    clinicSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);

                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(2, 0));
                    }
                }
                break;
            case R.id.hsp_distance://距离
                // 距离由近到远
                if (distanceSortMode.equals("距离")) {
                    distanceSortMode = "距离由近到远";
                    distanceSortUpIcon
                            .setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownIcon
                            .setBackgroundResource(R.drawable.paixu_xia_hui);

                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }
                }//距离由远到近
                else if (distanceSortMode.equals("距离由近到远")) {
                    distanceSortMode = "距离由远到近";
                    distanceSortUpIcon
                            .setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDownIcon
                            .setBackgroundResource(R.drawable.paixu_xia_lv);

                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 1));
                    }
                }//距离由近到远
                else if (distanceSortMode.equals("距离由远到近")) {
                    distanceSortMode = "距离由近到远";
                    distanceSortUpIcon
                            .setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownIcon
                            .setBackgroundResource(R.drawable.paixu_xia_hui);

                    if (hospitalAdapter != null) {
                        hospitalAdapter.setData(sortHospitals(1, 0));
                    }

                }
                break;
            case R.id.screen_cancel:
                // Cancel only hides the panel; choices made in it stay in their fields and apply
                // at the next confirm.
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;

            case R.id.screen_sure:
                // The list must be cleared first because loadHospitals appends rows. The reloaded
                // rows arrive in server order, whatever the sort headers show.
                hospitalBeans.clear();
                loadHospitals(typeCode, subGradeCode, gradeCode, insuranceType, regionId, subRegionId);
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zkandsq://展开and收起
                // The state is read from the label text itself. Collapsing happens only when there
                // are more than six types, but the label flips back to "展开" either way.
                if (expandToggleText.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setCollapsed(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandToggleText.setText("收起");
                } else if (expandToggleText.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getData().size() > 6) {
                        typeAdapter.setCollapsed(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandToggleText.setText("展开");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps each grade radio button to a fixed pair of grade and sub-grade codes; for example,
     * R.id.eryi gives grade "2" with sub-grade "3". It only sets the fields, so a call to
     * loadHospitals is still needed for the pair to take effect.
     */
    class ClassFilterListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!busy) {
                busy = true;
                busy = false;
            }
            // An id with no case leaves both codes as they were.
            switch (checkedId) {
                case R.id.dengjibuxian:
                    gradeCode = "";
                    subGradeCode = "";
                    break;
                case R.id.yiji:
                    gradeCode = "1";
                    subGradeCode = "";
                    break;
                case R.id.erjia:
                    gradeCode = "2";
                    subGradeCode = "2";
                    break;
                case R.id.eryi:
                    gradeCode = "2";
                    subGradeCode = "3";
                    break;
                case R.id.erbing:
                    gradeCode = "2";
                    subGradeCode = "4";
                    break;
                case R.id.sanjia:
                    gradeCode = "3";
                    subGradeCode = "2";
                    break;
                case R.id.sanyi:
                    gradeCode = "3";
                    subGradeCode = "3";
                    break;
                case R.id.sanbing:
                    gradeCode = "3";
                    subGradeCode = "4";
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // After onCreate the flag is normally 1, so this does not repeat onCreate's first load; a
        // 2 reloads with the current filters.
        if (refreshFlag == 2) {
            hospitalBeans.clear(); // loadHospitals appends to it, as in screen_sure
            loadHospitals(typeCode, subGradeCode, gradeCode, insuranceType, regionId, subRegionId);
        }
        refreshFlag = 1;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes hospitalBeans directly; this holds after sorting too, because
        // the sort reorders the same list the adapter shows. The row's itemCode goes to the
        // package list as the "id" extra.
        Intent intent = new Intent(LookPhysicalHspListActivity.this, LookPhysicalPackagelistActivity.class);
        intent.putExtra("id", hospitalBeans.get(position).getItemCode());
        startActivity(intent);
    }
}
