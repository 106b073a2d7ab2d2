/*
 * Shows a list of hospitals for the user's city, which the user can filter by type, grade and
 * insurance choice, search by text, grow by load-more and sort. onCreate finds the views, starts
 * loading the type and grade filter lists, then asks for the first ten hospitals. Every later
 * request goes through requestHspList. Its callback passes the reply to intListData, which refills
 * list, or, for load-more, to intListData1, which may swap in a longer list. Filter taps only
 * store values such as itemType, hspRank, hspClass and itemVal8 until a reload reads them;
 * visit-count order is asked of the server through sord, while distance order is applied in place
 * to the rows already loaded.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
 * Implements its own click, item-click, refresh and load-more interfaces, so bindListener
 * registers the activity itself on each view and onClick dispatches by view id.
 */
public class LookHspHspListActivity extends ActivitySupport implements View.OnClickListener, OnItemClickListener,
		OnRefreshListener, OnLoadMoreListener {
	/**
	 * Paired arrow images for the two sort headers; the upper one is lit for ascending order and
	 * the lower one for descending.
	 */
	private ImageView mzl_paixu_shang, mzl_paixu_xia, juli_paixu_shang, juli_paixu_xia;
	private TextView title, zkandsq, hsp_distance, doctor_num, screen, screen_all, function,
			search_txt;
	private EditText diary_edit;
	private View pop_mengceng;
	private GridView hsptype_gridview, hspclass_gridview;
	private ImageView backImg;
	private ListView lv_list;
	private SwipeToLoadLayout mSwipeToLoadLayout;
	private LinearLayout ll_scree;
	private Button screen_cancel, screen_sure;
	private RadioGroup yibao_radioGroup;
	private AppointHospAdapter adapter;
	private List<AppointHospilListBean> list = new ArrayList<>();
	/**
	 * Static, so any class can read or set it; initView resets it to 全部 on each creation, and
	 * requestHspList shows it on screen_all and sends it as the region, or an empty region while
	 * it is 全部.
	 */
	public static String regionName = "";
	/**
	 * Static flag read in onResume: a value of 2 set by any class before this screen resumes makes
	 * it reload the first ten rows, and onResume then puts it back to 1 in every case.
	 */
	public static int refreshFlag = 1;
	/**
	 * Filter values from the grids; they are null until a cell is tapped and are sent as null in
	 * any request made before then.
	 */
	private String itemType, hspRank, hspClass;
	public static String toId;
	private Boolean checkchange = false;
	/**
	 * Empty until the visit-count header is first tapped, then asc or desc; it goes out with every
	 * request.
	 */
	private String sord = "";// 体检量排序规则
	/**
	 * Label state of the visit-count header: it starts at 门诊量, and after the first tap it
	 * alternates between the two ordered labels and never returns to the start label.
	 */
	private String doctor = "门诊量";
	/**
	 * Label state of the distance header, cycled the same way in onClick.
	 */
	private String juli = "距离";

	private int num = 10;
	/**
	 * Row count used by load-more; each onLoadMore adds 10 before its request, so successive calls
	 * ask for 20, 30, 40 rows.
	 */
	private int pagesize = 10;
	private String territoryCode = "";
	private String territoryName = "";
	/**
	 * Insurance choice: 0 for the yes button, 1 for no, empty for no limit, and null until a
	 * button is checked.
	 */
	private String itemVal8;
	private String distanceOrder = "";// 距离排序规则
	/**
	 * typeBeans feeds the type grid; classBeans holds grades and ditemBeans sub-grades, which
	 * loadGradeFilters combines into djbeans.
	 */
	private List<TypeBean> typeBeans = new ArrayList<TypeBean>();
	private List<ClassBean> classBeans = new ArrayList<ClassBean>();
	private List<ClassBean> ditemBeans = new ArrayList<ClassBean>();
	private TypeGridAdapter typeAdapter;
	private ClassFilterAdapter classAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookhsp_hsplist_activity);
		// Region code and name are copied once here, so a later change to those static fields is
		// not seen by this screen until it is created again.
		territoryCode = RegionalInhabitantsActivity.regionCode;
		territoryName = RegionalInhabitantsActivity.regionName;
		// initView has to run first, since initdatas, bindListener and the loader callbacks all
		// use the views it finds.
		initView();
		initdatas();
		bindListener();
		initDatas1();
		initDatas();
		// First request: index 1 and 10 rows; sord is still empty, so no visit-count order is
		// asked for.
		requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord, "" + territoryCode,
				"" + territoryName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate; unless refreshFlag is already 2 then, the list
		// is not requested a second time.
		if (refreshFlag == 2) {
			requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord, "" + territoryCode,
					"" + territoryName);
		}
		refreshFlag = 1;
	}

	private void initView() {
		// Each creation resets the shared region to 全部, which requestHspList turns into an empty
		// region filter.
		regionName = "全部";
		title = (TextView) findViewById(R.id.title);
		title.setText("找医院");

		function = (TextView) findViewById(R.id.function_textview);
		function.setText("关闭");
		hsptype_gridview = (GridView) findViewById(R.id.hsptype_gridview);
		hspclass_gridview = (GridView) findViewById(R.id.hspclass_gridview);

		zkandsq = (TextView) findViewById(R.id.zkandsq);// 展开和收起
		backImg = (ImageView) findViewById(R.id.backImg);

		juli_paixu_xia = (ImageView) findViewById(R.id.juli_paixu_xia);
		mzl_paixu_shang = (ImageView) findViewById(R.id.mzl_paixu_shang);
		mzl_paixu_xia = (ImageView) findViewById(R.id.mzl_paixu_xia);
		juli_paixu_shang = (ImageView) findViewById(R.id.juli_paixu_shang);

		lv_list = (ListView) findViewById(R.id.swipe_target);// 内容区域
		mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		screen = (TextView) findViewById(R.id.screen);// 筛选
		screen_all = (TextView) findViewById(R.id.screen_all);// 全部
		doctor_num = (TextView) findViewById(R.id.doctor_num);// 体检量
		hsp_distance = (TextView) findViewById(R.id.hsp_distance);// 距离

		ll_scree = (LinearLayout) findViewById(R.id.ll_scree);
		screen_cancel = (Button) findViewById(R.id.screen_cancel);// 筛选取消
		yibao_radioGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
		screen_sure = (Button) findViewById(R.id.screen_sure);// 筛选确认

		diary_edit = (EditText) findViewById(R.id.diary_edit);
		search_txt = (TextView) findViewById(R.id.search_txt);
		pop_mengceng = findViewById(R.id.pop_mengceng);
	}
	
	public void initDatas1() {
		// The lambda builds the type grid adapter over typeBeans; until it runs typeAdapter is
		// null, which zhankaibackan checks for.
		loadFilterItems(ApiClient.getInstance().getHospitalTypes("android", "A", "", UserManager.getInstance().getUser(this).getCITYCODE()),
				typeBeans, TypeBean.class, () -> {
					typeAdapter = new TypeGridAdapter(this, typeBeans);
					hsptype_gridview.setAdapter(typeAdapter);
				});
	}

	/**
	 * Bubble sort that swaps field values between the two beans instead of swapping the beans, so
	 * each list slot keeps its object and any field not copied below stays with the slot, not the
	 * hospital. 1 sorts far to near, any other value near to far. A pair where either distance
	 * is missing keeps its order. With distances "3","1","2" and 0, one pass gives 1,3,2 and the
	 * next gives 1,2,3.
	 */
	private List<AppointHospilListBean> juli_paixu(int flag) {
		if (list.size() > 0) {
			// Bubble passes whose inner bound shrinks by one each pass, comparing neighbours j and
			// j+1.
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = 0; j < list.size() - i - 1; j++) {
					// A pair where either distance is missing keeps its current order.
					if (StringUtil.isEmpty(list.get(j).getDistance()) || StringUtil.isEmpty(list.get(j + 1).getDistance())) {
						continue;
					}
					if (flag == 1) {
						// 由远到近
						double b1 = Double.valueOf(list.get(j).getDistance());
						double b2 = Double.valueOf(list.get(j + 1).getDistance());
						if (b1 < b2) {

							// All twelve fields of slot j are saved before any setter runs, since
							// the setters below overwrite slot j first.
							String ts1 = list.get(j).getCommConfigUnitgradeId();
							String ts2 = list.get(j).getCommConfigUnitgradeName();
							String ts3 = list.get(j).getCommConfigUnittypeId();
							String ts4 = list.get(j).getCommConfigUnittypeName();
							String ts5 = list.get(j).getDateClinicNum();
							String ts6 = list.get(j).getDistance();
							String ts7 = list.get(j).getItemCode();
							String ts8 = list.get(j).getItemName();
							String ts9 = list.get(j).getHspLatitude();
							String ts10 = list.get(j).getHspLongitude();
							String ts11 = list.get(j).getTenantId();
							String ts12 = list.get(j).getId();

							list.get(j).setCommConfigUnitgradeId(list.get(j + 1).getCommConfigUnitgradeId());
							list.get(j).setCommConfigUnitgradeName(list.get(j + 1).getCommConfigUnitgradeName());
							list.get(j).setCommConfigUnittypeId(list.get(j + 1).getCommConfigUnittypeId());
							list.get(j).setCommConfigUnittypeName(list.get(j + 1).getCommConfigUnittypeName());
							list.get(j).setDateClinicNum(list.get(j + 1).getDateClinicNum());
							list.get(j).setDistance(list.get(j + 1).getDistance());
							list.get(j).setItemCode(list.get(j + 1).getItemCode());
							list.get(j).setItemName(list.get(j + 1).getItemName());
							list.get(j).setHspLatitude(list.get(j + 1).getHspLatitude());
							list.get(j).setHspLongitude(list.get(j + 1).getHspLongitude());
							list.get(j).setTenantId(list.get(j + 1).getTenantId());
							list.get(j).setId(list.get(j + 1).getId());

							// Slot j+1 takes the saved values, completing the exchange of all
							// twelve fields.
							list.get(j + 1).setCommConfigUnitgradeId(ts1);
							list.get(j + 1).setCommConfigUnitgradeName(ts2);
							list.get(j + 1).setCommConfigUnittypeId(ts3);
							list.get(j + 1).setCommConfigUnittypeName(ts4);
							list.get(j + 1).setDateClinicNum(ts5);
							list.get(j + 1).setDistance(ts6);
							list.get(j + 1).setItemCode(ts7);
							list.get(j + 1).setItemName(ts8);
							list.get(j + 1).setHspLatitude(ts9);
							list.get(j + 1).setHspLongitude(ts10);
							list.get(j + 1).setTenantId(ts11);
							list.get(j + 1).setId(ts12);
						}
					} else {
						// 由近到远
						double b1 = Double.valueOf(list.get(j).getDistance());
						double b2 = Double.valueOf(list.get(j + 1).getDistance());
						if (b1 > b2) {

							String ts1 = list.get(j).getCommConfigUnitgradeId();
							String ts2 = list.get(j).getCommConfigUnitgradeName();
							String ts3 = list.get(j).getCommConfigUnittypeId();
							String ts4 = list.get(j).getCommConfigUnittypeName();
							String ts5 = list.get(j).getDateClinicNum();
							String ts6 = list.get(j).getDistance();
							String ts7 = list.get(j).getItemCode();
							String ts8 = list.get(j).getItemName();
							String ts9 = list.get(j).getHspLatitude();
							String ts10 = list.get(j).getHspLongitude();
							String ts11 = list.get(j).getTenantId();
							String ts12 = list.get(j).getId();

							list.get(j).setCommConfigUnitgradeId(list.get(j + 1).getCommConfigUnitgradeId());
							list.get(j).setCommConfigUnitgradeName(list.get(j + 1).getCommConfigUnitgradeName());
							list.get(j).setCommConfigUnittypeId(list.get(j + 1).getCommConfigUnittypeId());
							list.get(j).setCommConfigUnittypeName(list.get(j + 1).getCommConfigUnittypeName());
							list.get(j).setDateClinicNum(list.get(j + 1).getDateClinicNum());
							list.get(j).setDistance(list.get(j + 1).getDistance());
							list.get(j).setItemCode(list.get(j + 1).getItemCode());
							list.get(j).setItemName(list.get(j + 1).getItemName());
							list.get(j).setHspLatitude(list.get(j + 1).getHspLatitude());
							list.get(j).setHspLongitude(list.get(j + 1).getHspLongitude());
							list.get(j).setTenantId(list.get(j + 1).getTenantId());
							list.get(j).setId(list.get(j + 1).getId());

							list.get(j + 1).setCommConfigUnitgradeId(ts1);
							list.get(j + 1).setCommConfigUnitgradeName(ts2);
							list.get(j + 1).setCommConfigUnittypeId(ts3);
							list.get(j + 1).setCommConfigUnittypeName(ts4);
							list.get(j + 1).setDateClinicNum(ts5);
							list.get(j + 1).setDistance(ts6);
							list.get(j + 1).setItemCode(ts7);
							list.get(j + 1).setItemName(ts8);
							list.get(j + 1).setHspLatitude(ts9);
							list.get(j + 1).setHspLongitude(ts10);
							list.get(j + 1).setTenantId(ts11);
							list.get(j + 1).setId(ts12);
						}
					}
				}
			}
		}
		return list;
	}

	private void initdatas() {
		Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
		// setCompoundDrawables draws each drawable at its own bounds, so they are set to 29 by 29
		// pixels first; a drawable with no bounds set would not show.
		drawable.setBounds(0, 0, 29, 29);
		diary_edit.setCompoundDrawables(drawable, null, null, null);
	}

	public void initDatas() {
		String cityCode = UserManager.getInstance().getUser(this).getCITYCODE();
		// Sub-grades are requested inside the grades callback and loadGradeFilters runs inside the
		// sub-grade callback, because it reads both classBeans and ditemBeans.
		loadFilterItems(ApiClient.getInstance().getHospitalGrades("android", cityCode), classBeans, ClassBean.class, () ->
				loadFilterItems(ApiClient.getInstance().getHospitalSubGrades("android", cityCode), ditemBeans, ClassBean.class, this::loadGradeFilters));
	}

	// 展开或收起
	private void zhankaibackan() {
		// The label is the state: 展开 means the grid is collapsed now, so tapping expands it.
		if (zkandsq.getText().toString().equals("展开")) {
			if (typeAdapter != null) {
				typeAdapter.setCollapsed(false);
				typeAdapter.notifyDataSetChanged();
			}
			zkandsq.setText("收起");
		} else if (zkandsq.getText().toString().equals("收起")) {
			if (typeAdapter != null) {
				// With six items or fewer the grid is not collapsed, yet the label still turns
				// back to 展开.
				if (typeAdapter.getData().size() > 6) {
					typeAdapter.setCollapsed(true);
					typeAdapter.notifyDataSetChanged();
				}
			}
			zkandsq.setText("展开");
		}
	}

	/**
	 * Grade grid entries; the grade grid click handler treats position 0 as no filter and reads
	 * djbeans[position - 1] for any other cell.
	 */
	private List<DJBean> djbeans = new ArrayList<DJBean>();

	public void loadGradeFilters() {
		// Appends to djbeans without clearing it. First adds one entry for each grade named 一级, 二级
		// or 三级 with empty sub-grade fields, so choosing it filters by grade alone.
		for (int a = 0; a < classBeans.size(); a++) {
			if ("一级".equals(classBeans.get(a).itemName) || "二级".equals(classBeans.get(a).itemName)
					|| "三级".equals(classBeans.get(a).itemName)) {
				DJBean bean = new DJBean();
				bean.jitemName = classBeans.get(a).itemName;
				bean.jitemCode = classBeans.get(a).itemCode;
				bean.ditemName = "";
				bean.ditemCode = "";
				djbeans.add(bean);
			}
		}

		// Then pairs each grade with each sub-grade: grades with code 1 or 2 skip sub-grade codes
		// 1 and 5, other grades skip only 5. With grades coded 1 and 3 and sub-grades coded 1 to
		// 5, grade 1 pairs with 2, 3, 4 and grade 3 with 1, 2, 3, 4.
		for (int a = 0; a < classBeans.size(); a++) {
			for (int b = 0; b < ditemBeans.size(); b++) {
				DJBean bean = new DJBean();
				// A grade named 未评 gets one entry with no sub-grade and the inner loop breaks;
				// since this happens inside that loop, the entry appears only when ditemBeans is
				// not empty.
				if (!"未评".equals(classBeans.get(a).itemName)) {
					if ("1".equals(classBeans.get(a).itemCode) || "2".equals(classBeans.get(a).itemCode)) {
						if ("1".equals(ditemBeans.get(b).itemCode) || "5".equals(ditemBeans.get(b).itemCode)) {

						} else {
							bean.jitemName = classBeans.get(a).itemName;
							bean.jitemCode = classBeans.get(a).itemCode;
							bean.ditemName = ditemBeans.get(b).itemName;
							bean.ditemCode = ditemBeans.get(b).itemCode;
							djbeans.add(bean);
						}
					} else {
						if ("5".equals(ditemBeans.get(b).itemCode)) {

						} else {
							bean.jitemName = classBeans.get(a).itemName;
							bean.jitemCode = classBeans.get(a).itemCode;
							bean.ditemName = ditemBeans.get(b).itemName;
							bean.ditemCode = ditemBeans.get(b).itemCode;
							djbeans.add(bean);
						}
					}
				} else {
					bean.jitemName = "未评";
					bean.jitemCode = classBeans.get(a).itemCode;
					bean.ditemName = "";
					bean.ditemCode = "";
					djbeans.add(bean);
					break;
				}
			}
		}
		Log.e("TAG", "djlist大小==" + djbeans.size());
		// With no entries the grade grid gets no adapter and a failure toast is shown instead.
		if (djbeans.size() > 0) {
			classAdapter = new ClassFilterAdapter(LookHspHspListActivity.this, djbeans);
			hspclass_gridview.setAdapter(classAdapter);
		} else {
			ToastUtil2.show(LookHspHspListActivity.this, "医院等级获取失败！");
		}
	}

	public void showHospitals() {
		// Called from the first reply only; later loads either refill the list object the adapter
		// was given or, on load-more, hand it a new list through setData.
		adapter = new AppointHospAdapter(LookHspHspListActivity.this, list);
		lv_list.setAdapter(adapter);
	}

	private void intListData(String response) {
		// Cleared before parsing, so an error status, or a parse error before the loop, leaves an
		// empty list rather than the old rows.
		list.clear();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getJSONArray throws when data is missing or not an array; that is caught below
			// before flag is read, so such a reply just empties the list.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// get returns the value in its JSON type, so only the string "0" counts as success; a
			// numeric 0 is not equal to that string and takes the error branch.
			if (jsonObject.get("flag").equals("0")) {
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						AppointHospilListBean hospital = JsonUtil.fromJson(jsonArray.get(i).toString(),
								AppointHospilListBean.class);
						list.add(hospital);
					}
				}
			} else {
				// A missing err key throws JSONException, which is caught below, so no toast
				// appears.
				Toast.makeText(LookHspHspListActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// 解析失败时忽略
		}
	}

	private int lod = 10;
	/**
	 * Goes up by one on each load-more; the request itself is sized by pagesize, not by this
	 * number.
	 */
	private int pagenum = 1;
	private String jdzl = "";

	/**
	 * Load-more parser. Every request starts at row 1 and asks for rowCount rows, so a load-more
	 * reply holds all rows so far and replaces list only if it has more rows than list now holds.
	 * With 10 rows shown and pagesize 20, a reply of 14 rows replaces the list; a reply of 10
	 * leaves it as is.
	 */
	private void intListData1(String response) {
		List<AppointHospilListBean> tempList = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(response);

			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonObject.get("flag").equals("0")) {
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						AppointHospilListBean hospital = JsonUtil.fromJson(jsonArray.get(i).toString(),
								AppointHospilListBean.class);
						tempList.add(hospital);
					}
					if (tempList.size() > list.size()) {
						// list is replaced by a new object rather than refilled, so the adapter
						// has to be handed it through setData.
						list = tempList;
						num = pagesize;
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				Toast.makeText(LookHspHspListActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// 解析失败时忽略
		}
	}

	private void listenLocation(){
		LocationManager locationManager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
        }
        LocationListener locationListener = new LocationListener() {
            // 位置发生改变后调用
            public void onLocationChanged(android.location.Location location) {
                if (location != null){
                        Log.e("Map", "Location changed : Lat: "
                                        + location.getLatitude() + " Lng: "
                                        + location.getLongitude());                       
                }
            }
            // provider 被用户关闭后调用
            public void onProviderDisabled(String provider) {
            }

            // provider 被用户开启后调用
            public void onProviderEnabled(String provider) {
            }

            // provider 状态变化时调用
            public void onStatusChanged(String provider, int status,
                            Bundle extras) {
            }
        };
	}

	protected void bindListener() {
		lv_list.setOnItemClickListener(this);
		mSwipeToLoadLayout.setOnRefreshListener(this);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		screen.setOnClickListener(this);
		screen_cancel.setOnClickListener(this);
		screen_sure.setOnClickListener(this);
		screen_all.setOnClickListener(this);
		backImg.setOnClickListener(this);
		doctor_num.setOnClickListener(this);
		hsp_distance.setOnClickListener(this);
		function.setOnClickListener(this);
		search_txt.setOnClickListener(this);
		zkandsq.setOnClickListener(this);
		// Cell 0 clears the type filter and cell k picks typeBeans[k - 1]; the choice is only
		// stored until the next request reads it, as screen_sure does.
		hsptype_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					itemType = "";
				} else {
					itemType = typeBeans.get(position - 1).itemCode;
				}
				typeAdapter.setSelectedPosition(position);
				typeAdapter.notifyDataSetChanged();
			}
		});

		// A grade cell sets both codes from one djbeans entry, so a grade-only entry sends an
		// empty hspClass.
		hspclass_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					hspRank = "";
					hspClass = "";
				} else {
					hspRank = djbeans.get(position - 1).jitemCode;
					hspClass = djbeans.get(position - 1).ditemCode;
				}
				classAdapter.setSelectedPosition(position);
				classAdapter.notifyDataSetChanged();
			}
		});

		// Stores the insurance choice, which like the grid choices is read only by the next
		// request.
		yibao_radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.yes:
					// 是
					itemVal8 = "0";
					break;
				case R.id.no:
					// 否
					itemVal8 = "1";
					break;
				case R.id.yibaobuxian:
					// 不限
					itemVal8 = "";
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Index 2 routes the reply to intListData1; each call fetches from row 1 again, with 10
		// more rows than the last.
		pagenum++;
		pagesize += 10;
		requestHspList("2", "" + pagesize, "", itemType, hspClass, hspRank, itemVal8, sord, "" + territoryCode,
				"" + territoryName);
	}

	@Override
	public void onRefresh() {
		list.clear();
		// Asks for the first 10 rows with index 1, so intListData refills list from the reply.
		requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord, "" + territoryCode,
				"" + territoryName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zkandsq:
			// Expanding or collapsing also reloads up to 100 rows with the current search text and
			// filters.
			zhankaibackan();
			requestHspList("1", "100", diary_edit.getText().toString(), itemType, hspClass, hspRank, itemVal8,
					sord, "" + territoryCode, "" + territoryName);
			break;
		case R.id.screen_all:
			// Started with startActivity, not for a result, so nothing here reads what is picked
			// there; onResume reloads only when refreshFlag is 2.
			Intent intent = new Intent(LookHspHspListActivity.this, LookHspRegionActivity.class);
			intent.putExtra("classname", "lookhsp");
			intent.putExtra("regionflag", regionName);// 传值至区域页面标识
			startActivity(intent);
			break;
		case R.id.screen:
			ll_scree.setVisibility(View.VISIBLE);// 筛选弹出框
			pop_mengceng.setVisibility(View.VISIBLE);
			break;
		case R.id.backImg:
			finish();
			break;
		case R.id.search_txt:// 确定
			// Search loads up to 100 rows in one page with the typed text and current filters.
			requestHspList("1", "100", diary_edit.getText().toString(), itemType, hspClass, hspRank, itemVal8,
					sord, "" + territoryCode, "" + territoryName);
			break;
		case R.id.doctor_num:
			// The first tap from 门诊量 asks for asc; later taps alternate desc and asc, each
			// reloading the first 10 rows with the new sord.
			if (doctor.equals("门诊量")) {
				doctor = "体检量由少到多";
				mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
				mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
				sord = "asc";
				requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord,
						"" + territoryCode, "" + territoryName);
			} else if (doctor.equals("体检量由少到多")) {
				doctor = "体检量由多到少";
				mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
				mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_lv);
				sord = "desc";
				requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord,
						"" + territoryCode, "" + territoryName);
			} else if (doctor.equals("体检量由多到少")) {
				doctor = "体检量由少到多";
				mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
				mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
				sord = "asc";
				requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord,
						"" + territoryCode, "" + territoryName);
			}
			break;
		case R.id.hsp_distance:
			// Distance order is local: juli_paixu reorders the rows already loaded, and any reload
			// brings back the server order. The first tap and every second tap after it sort near
			// to far with flag 0, the others far to near with flag 1.
			if (juli.equals("距离")) {
				juli = "距离由近到远";
				juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
				juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
				distanceOrder = "asc";
				adapter.setData(juli_paixu(0));
				adapter.notifyDataSetChanged();
			} else if (juli.equals("距离由近到远")) {
				juli = "距离由远到近";
				juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
				juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_lv);
				distanceOrder = "desc";
				adapter.setData(juli_paixu(1));
				adapter.notifyDataSetChanged();
			} else if (juli.equals("距离由远到近")) {
				juli = "距离由近到远";
				juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
				juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
				distanceOrder = "asc";
				adapter.setData(juli_paixu(0));
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.screen_cancel:
			ll_scree.setVisibility(View.GONE);// 筛选隐藏
			pop_mengceng.setVisibility(View.GONE);
			break;
		case R.id.screen_sure:
			// Applies every stored filter to a fresh first page, then hides the panel and
			// pop_mengceng.
			list.clear();
			requestHspList("1", "10", "", itemType, hspClass, hspRank, itemVal8, sord, "" + territoryCode,
					"" + territoryName);
			ll_scree.setVisibility(View.GONE);// 筛选隐藏
			pop_mengceng.setVisibility(View.GONE);
			break;
		case R.id.function_textview:
			activityManager.backToMain();
			break;
		}
	}

	/**
	 * Maps each grade radio button to a fixed hspRank and hspClass pair; it writes the same two
	 * fields as the grade grid, so whichever was changed last is what gets sent.
	 */
	class LevelCheckedListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!checkchange) {
				checkchange = true;
				checkchange = false;
			}
			switch (checkedId) {
			case R.id.dengjibuxian: // 不限
				hspRank = "";
				hspClass = "";
				break;
			case R.id.sanjia: // 三级甲等
				hspRank = "3";
				hspClass = "2";
				break;
			case R.id.sanyi: // 三级乙等
				hspRank = "3";
				hspClass = "3";
				break;
			case R.id.sanbing: // 三级丙等
				hspRank = "3";
				hspClass = "4";
				break;
			case R.id.erjia: // 二级甲等
				hspRank = "2";
				hspClass = "2";
				break;
			case R.id.eryi: // 二级乙等
				hspRank = "2";
				hspClass = "3";
				break;
			case R.id.erbing: // 二级丙等
				hspRank = "2";
				hspClass = "4";
				break;
			// yiji sets only the grade, with an empty hspClass, like the grade-only grid entries.
			case R.id.yiji:
				hspRank = "1";
				hspClass = "";
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Callers pass index "1" for a fresh list and "2" only from load-more, and rowCount as text.
	 */
	public void requestHspList(String index, String rowCount, String SEARCH, String itemType, String hspClass,
			String hspRank, String itemVal8, String sord, String territoryCode, String territoryName) {
		// The region picked in LookHspRegionActivity arrives through the static regionName and is
		// sent by name; the territory is sent as the other screens send theirs.
		screen_all.setText(regionName);
		// Row start is always sent as 1 with rowCount rows, so index only chooses the parser; the
		// city code comes from the logged-in user.
		ApiClient.getInstance().getHospitalList("android", "", itemType, hspRank, hspClass, itemVal8, SEARCH, "",
				"全部".equals(regionName) ? "" : regionName, territoryCode, "1", rowCount,
				UserManager.getInstance().getUser(this).getCITYCODE(), sord).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse response, String message) {
				// Both swipe spinners stop first, whichever of them started the request.
				mSwipeToLoadLayout.setRefreshing(false);
				mSwipeToLoadLayout.setLoadingMore(false);
				// The adapter is created lazily here on the first reply, so before any reply
				// arrives adapter is null.
				if (adapter == null) {
					showHospitals();
				}
				// A status other than 1 empties the list. Otherwise getData is turned into text
				// and parsed again, so it must itself hold flag and data keys, as in
				// {"flag":"0","data":[...]}.
				if (response.getResponseStatus() != 1) {
					list.clear();
					ToastUtil2.show(LookHspHspListActivity.this, "未找到相关医院信息！");
				} else if ("2".equals(index)) {
					intListData1(response.getData().toString());
				} else {
					intListData(response.getData().toString());
				}
				// Runs on every path, so a list that was cleared is redrawn as empty too.
				adapter.notifyDataSetChanged();
			}
		}));
	}

	public void setupData() {
		
	}
}
