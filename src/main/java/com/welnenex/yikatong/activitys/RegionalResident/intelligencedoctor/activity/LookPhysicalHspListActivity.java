/*
 * Lists hospitals for a physical-exam search and lets the user filter, sort and open them. The
 * hospitals list backs the ListView adapter. Choices from the type grid, grade grid and insurance
 * radio group are kept in fields and passed to loadHospitals on creation, on confirming the filter
 * panel, and on resume when refreshState is 2. The two sort headers reorder that same list in
 * place through sortHospitals and hand it back to the adapter. Tapping a row opens the package
 * list for that hospital's item code. regionFilter, insuranceType and refreshState are public
 * static, so their values outlive one instance and other classes can read and set them.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.ClassFilterAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter.TypeGridAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackagelistActivity;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.adapter.HospitalListAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the item listener for the hospital list, so
 * onClick switches on the view id and onItemClick uses the row position.
 */
public class LookPhysicalHspListActivity extends ActivitySupport implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 医院列表数据
	private List<LookPhysicalHspListBean> hospitals = new ArrayList<LookPhysicalHspListBean>();
	// 当前页面（找体检）标题
	private TextView titleView;
	private ListView hospitalList;
	private HospitalListAdapter hospitalAdapter;
	/**
	 * Shown and hidden together with maskView: the screen tab opens both, and cancel and confirm
	 * close both.
	 */
	private LinearLayout screenPanel;
	private Button cancelButton, sureButton;
	private TextView screenView, screenAllView, doctorNumView, distanceView;

	// 返回键
	private TextView backView;

	// 筛选界面：半透明遮罩层
	private View maskView;
	// 体检量、距离升降序图标
	private ImageView distanceSortDownIcon, doctorSortUpIcon, doctorSortDownIcon,
			distanceSortUpIcon;
	// 筛选界面：医保类型筛选的几种类型的单选按钮组
	private RadioGroup insuranceGroup;
	// 筛选界面：医院类型筛选的适配器
	private TypeGridAdapter typeAdapter;
	// 医院等级筛选的适配器
	private ClassFilterAdapter classAdapter;
	// 筛选界面：医院类型GridView
	private GridView typeGrid;
	// 三级、二级、一级
	private GridView classGrid;
	// 患者选择的医院等级code
	private String gradeCode;
	// 患者选择的辖区
	public static String regionFilter;
	/**
	 * Copied from RegionalInhabitantsActivity's static fields at the start of onCreate and passed
	 * unchanged to every loadHospitals call in this class.
	 */
	private String regionCode, regionName;
	/**
	 * Empty string means every type (grid position 0); it stays null until the type grid is
	 * tapped, so the first load sends null rather than "".
	 */
	private String typeCode;
	/**
	 * Sub-grade code of the chosen grade entry; empty for "all" and for the standalone levels
	 * built by buildGradeItems.
	 */
	private String gradeSubCode;
	/**
	 * "" when unrestricted, "0" for the yes button and "1" for the no button; because it is
	 * static, a value chosen earlier is still set when a new instance makes its first load.
	 */
	public static String insuranceType;

	// 展开全部按钮
	private TextView expandToggle;
	// 医院类型筛选的集合
	private List<TypeBean> typeList = new ArrayList<TypeBean>();
	// 医院等级（一级、二级、三级…）
	private List<ClassBean> classList = new ArrayList<ClassBean>();
	/**
	 * Sub-grades paired with each level of classList when buildGradeItems builds the grade
	 * entries.
	 */
	private List<ClassBean> subClassList = new ArrayList<ClassBean>();
	private Boolean busy = false;
	/**
	 * Entries for the grade grid; grid position p reads gradeItems.get(p - 1) because position 0
	 * is handled as no grade filter.
	 */
	private List<DJBean> gradeItems = new ArrayList<DJBean>();
	/**
	 * Cycles "体检量" to ascending, then alternates descending and ascending; the unsorted value is
	 * never restored once left.
	 */
	private String doctorSortMode = "体检量";
	/**
	 * Same cycle for distance: the first tap sorts near to far, later taps alternate.
	 */
	private String distanceSortMode = "距离";
	private ImageView filterIcon;
	public static String selectedPackageId;
	/**
	 * onResume reloads only when this equals 2 and then sets it back to 1; since it is public
	 * static, any class can request one reload of the next resumed instance.
	 */
	public static int refreshState = 1;
	private TextView subtitleView;
	private TextView emptyHintView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookphysical_hsplist);
		//获取静态区域编码与名称
		regionCode=RegionalInhabitantsActivity.regionCode;
		regionName=RegionalInhabitantsActivity.regionName;
		// initViews must run before bindListeners and initHospitalAdapter, which dereference the
		// views it looks up; the adapter is attached before the first load so it already has the
		// hospitals list that loading fills.
		initViews();
		bindListeners();
		initHospitalAdapter();
		// On this first call typeCode, gradeSubCode and gradeCode are still null.
		this.loadHospitals(typeCode, gradeSubCode, gradeCode, insuranceType, regionCode, regionName);
		afterViewsReady();
		afterDataReady();
	}

	// 绑定视图
	private void initViews() {
		// Reset on every creation and sent as the "regionflag" extra when the region screen is
		// opened.
		regionFilter = "全部";
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("找体检");
		// 返回按钮
		backView = (TextView) findViewById(R.id.tv_back);
		typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
		classGrid = (GridView) findViewById(R.id.hspclass_gridview);
		expandToggle = (TextView) findViewById(R.id.zkandsq);
		// 四个排序图标
		distanceSortDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);
		doctorSortUpIcon = (ImageView) findViewById(R.id.mzl_paixu_shang);
		doctorSortDownIcon = (ImageView) findViewById(R.id.mzl_paixu_xia);
		distanceSortUpIcon = (ImageView) findViewById(R.id.juli_paixu_shang);
		hospitalList = (ListView) findViewById(R.id.hospitl_listview);
		// 打开筛选界面
		screenView = (TextView) findViewById(R.id.screen);
		// 辖区选择
		screenAllView = (TextView) findViewById(R.id.screen_all);
		// 排序：体检量、距离
		doctorNumView = (TextView) findViewById(R.id.doctor_num);
		doctorNumView.setText("体检量");
		distanceView = (TextView) findViewById(R.id.hsp_distance);
		// 筛选界面：整个筛选布局容器，及其孩子视图组件
		screenPanel = (LinearLayout) findViewById(R.id.ll_scree);
		cancelButton = (Button) findViewById(R.id.screen_cancel);
		// 筛选界面：医保类型筛选的几个类别
		insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
		sureButton = (Button) findViewById(R.id.screen_sure);
		// 筛选界面：半透明遮罩层
		maskView = findViewById(R.id.pop_mengceng);

	}
	/**
	 * Empty hooks; this one runs after the first loadHospitals call in onCreate, and
	 * afterDataReady runs right after it.
	 */
	public void afterViewsReady() {
	}
	public void afterDataReady() {
	}
	/**
	 * Has an empty body in this class; callers pass the current filter fields in the order type,
	 * grade sub-code, grade, insurance, region code, region name.
	 */
	public void loadHospitals(String typeCode, String gradeSubCode,
			String gradeCode,String insuranceType,String regionCode, String regionName){};
	// 距离、体检量排序
		private List<LookPhysicalHspListBean> sortHospitals(int value, int sortFlag) {

			// Bubble sort of hospitals in place: value 1 sorts by distance and 2 by clinic count;
			// sortFlag 1 means descending, anything else ascending. It returns the same hospitals
			// object. Example with distances "3","1","2" ascending: pass 0 swaps 3 with 1, then 3
			// with 2, giving 1,2,3; pass 1 compares 1 and 2 and leaves them.
			if (hospitals.size() > 0) {

				// Each outer pass moves the extreme value to the end, so the inner bound shrinks
				// by one; a list of one entry runs no pass.
				for (int index = 0; index < hospitals.size() - 1; index++) {

					for (int j = 0; j < hospitals.size() - index - 1; j++) {
						// 距离
						if (value == 1) {
							// A pair where either distance is missing keeps its current order.
							if (StringUtil.isEmpty(hospitals.get(j).getDistance()) || StringUtil.isEmpty(hospitals.get(j + 1).getDistance())) {
								// Neither pair touching an entry with no distance is compared, so
								// no other entry can move past it, and only the runs between such
								// entries get ordered.
								continue;
							}
							// 由远到近
							if (sortFlag == 1) {
								if (Double.valueOf(hospitals.get(j).getDistance()) < Double
										.valueOf(hospitals.get(j + 1)
												.getDistance())) {
									swapHospitals(index, j);

								}
								// 由近到远
							} else {
								if (Double.valueOf(hospitals.get(j).getDistance()) > Double
										.valueOf(hospitals.get(j + 1)
												.getDistance())) {
									swapHospitals(index, j);
								}
							}
						} else if (value == 2) {
							// 由多到少
							if (sortFlag == 1 && hospitals.get(j).getDateClinicNum() != null
									&& hospitals.get(j + 1).getDateClinicNum() != null) {
								if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) < Integer
										.valueOf(hospitals.get(j + 1)
												.getDateClinicNum())) {
									swapHospitals(index, j);
								}
								// 由少到多
							} else {
								// Reached for ascending order, and also for descending order when
								// a count is null; the repeated null check keeps such pairs from
								// swapping, so null counts act like missing distances.
								if (hospitals.get(j).getDateClinicNum() != null
										&& hospitals.get(j + 1)
												.getDateClinicNum() != null) {
									if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) > Integer
											.valueOf(hospitals.get(j + 1)
													.getDateClinicNum())) {
										swapHospitals(index, j);
									}
								}

							}
						}
					}
				}
			}

			return hospitals;

		}

		// 交换位置
		private void swapHospitals(int index, int j) {
			// Swaps rows by exchanging these eight fields between positions j and j+1, not the
			// list elements, so any other field of the bean stays at its position. The values at j
			// are saved first because the next block overwrites them.
			String prevGradeId = hospitals.get(j).getCommConfigUnitgradeId();
			String prevGradeName = hospitals.get(j).getCommConfigUnitgradeName();
			String prevTypeId = hospitals.get(j).getCommConfigUnittypeId();
			String prevTypeName = hospitals.get(j).getCommConfigUnittypeName();
			String prevClinicNum = hospitals.get(j).getDateClinicNum();
			String prevDistance = hospitals.get(j).getDistance();
			String prevOrgCode = hospitals.get(j).getItemCode();
			String prevOrgName = hospitals.get(j).getItemName();
			// 交换
			hospitals.get(j).setCommConfigUnitgradeId(
					hospitals.get(j + 1).getCommConfigUnitgradeId());
			hospitals.get(j).setCommConfigUnitgradeName(
					hospitals.get(j + 1).getCommConfigUnitgradeName());
			hospitals.get(j).setCommConfigUnittypeId(
					hospitals.get(j + 1).getCommConfigUnittypeId());
			hospitals.get(j).setCommConfigUnittypeName(
					hospitals.get(j + 1).getCommConfigUnittypeName());
			hospitals.get(j).setDateClinicNum(
					hospitals.get(j + 1).getDateClinicNum());
			hospitals.get(j).setDistance(
					hospitals.get(j + 1).getDistance());
			hospitals.get(j).setItemCode(
					hospitals.get(j + 1).getItemCode());
			hospitals.get(j).setItemName(hospitals.get(j + 1).getItemName());
			// 交换
			hospitals.get(j + 1).setCommConfigUnitgradeId(prevGradeId);
			hospitals.get(j + 1).setCommConfigUnitgradeName(prevGradeName);
			hospitals.get(j + 1).setCommConfigUnittypeId(prevTypeId);
			hospitals.get(j + 1).setCommConfigUnittypeName(prevTypeName);
			hospitals.get(j + 1).setDateClinicNum(prevClinicNum);
			hospitals.get(j + 1).setDistance(prevDistance);
			hospitals.get(j + 1).setItemCode(prevOrgCode);
			hospitals.get(j + 1).setItemName(prevOrgName);

		}
	// 由医院等级与等次组合出等级筛选项
	public void buildGradeItems() {
		// 一级、二级、三级单独作为一项
		for (int index = 0; index < classList.size(); index++) {
			// First adds "一级", "二级" and "三级" as standalone entries with empty sub-grade name and
			// code.
			if ("一级".equals(classList.get(index).itemName) || "二级".equals(classList.get(index).itemName)
					|| "三级".equals(classList.get(index).itemName)) {
				DJBean djBean = new DJBean();
				djBean.jitemName = classList.get(index).itemName;
				djBean.jitemCode = classList.get(index).itemCode;
				djBean.ditemName = "";
				djBean.ditemCode = "";
				gradeItems.add(djBean);
			}
		}
		// Then pairs each level with each sub-grade. Example with level codes "1","2","3" and sub
		// codes "1","2","3": levels "1" and "2" gain entries for subs "2" and "3" only, and level
		// "3" gains all three.
		for (int j = 0; j < classList.size(); j++) {
			for (int i = 0; i < subClassList.size(); i++) {
				DJBean bean = new DJBean();
				// "未评" is added once and the inner loop is left; if subClassList is empty the
				// inner loop never runs, so it is not added at all.
				if("未评".equals(classList.get(j).itemName)){
					bean.jitemName = "未评";
					bean.jitemCode = classList.get(j).itemCode;
					bean.ditemName = "";
					bean.ditemCode = "";
					gradeItems.add(bean);
					break;
				}else{
					if ("1".equals(classList.get(j).itemCode)
							|| "2".equals(classList.get(j).itemCode)) {
						if (!"1".equals(subClassList.get(i).itemCode)) {
							bean.jitemName = classList.get(j).itemName;
							bean.jitemCode = classList.get(j).itemCode;
							bean.ditemName = subClassList.get(i).itemName;
							bean.ditemCode = subClassList.get(i).itemCode;
							gradeItems.add(bean);
						}
					} else {
						bean.jitemName = classList.get(j).itemName;
						bean.jitemCode = classList.get(j).itemCode;
						bean.ditemName = subClassList.get(i).itemName;
						bean.ditemCode = subClassList.get(i).itemCode;
						gradeItems.add(bean);
					}
				}
				
			}
		}
		// gradeItems is appended to and never cleared here, so a second call duplicates every
		// entry; with no entries the grid gets no adapter and a toast reports failure.
		if (gradeItems.size() > 0) {
			classAdapter = new ClassFilterAdapter(this, gradeItems);
			classGrid.setAdapter(classAdapter);
		} else {
			ToastUtil.showToast(this, "医院等级获取失败！");
		}

	}
	

	public void initHospitalAdapter() {
		// The adapter is given the same hospitals list that sortHospitals returns and screen_sure
		// clears.
		hospitalAdapter = new HospitalListAdapter(this, hospitals);
		hospitalList.setAdapter(hospitalAdapter);
	}

	protected void bindListeners() {
		hospitalList.setOnItemClickListener(this);
		screenView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		screenAllView.setOnClickListener(this);
		backView.setOnClickListener(this);

		doctorNumView.setOnClickListener(this);

		distanceView.setOnClickListener(this);
		expandToggle.setOnClickListener(this);

		// Only records the choice in the static insuranceType; it takes effect at the next
		// loadHospitals call.
		insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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

		// Position 0 is the "all" entry, so the grid index is shifted by one into typeList; the
		// choice is only stored until the next load.
		typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					//全部
					if (position == 0) {
						typeCode = "";
					} else {
						typeCode = typeList.get(position-1).itemCode;
					}
				
				typeAdapter.setSelectedPosition(position);
				typeAdapter.notifyDataSetChanged();
			}
		});// end setOnItemClickListener

		classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same shift by one into gradeItems; a standalone level takes its empty ditemCode,
				// so gradeSubCode becomes "".
				if (position == 0) {
					gradeCode = "";
					gradeSubCode = "";
				} else {
					// 一级、二级、三级
					gradeCode = gradeItems.get(position-1).jitemCode;
					// 二甲、二乙…
					gradeSubCode = gradeItems.get(position-1).ditemCode;

				}
				
				classAdapter.setSelectedPosition(position);
				classAdapter.notifyDataSetChanged();
			}
		});// end setOnItemClickListener

	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.screen:
			screenPanel.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.screen_all:
			// Passes "lookphysical" as "classname" and the current regionFilter to the region
			// screen.
			Intent intent = new Intent(LookPhysicalHspListActivity.this,LookHspRegionActivity.class);
			intent.putExtra("classname", "lookphysical");
			intent.putExtra("regionflag", regionFilter);
			startActivity(intent);
			break;
		case R.id.doctor_num:
			// The first tap sorts by count ascending, later taps alternate descending and
			// ascending, and the up and down icon backgrounds swap to show the direction.
			if (doctorSortMode.equals("体检量")) {
				doctorSortMode = "体检量由少到多";
				doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(2, 0));
				}
			} else if (doctorSortMode.equals("体检量由少到多")) {
				doctorSortMode = "体检量由多到少";
				doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
				doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(2, 1));
				}
			} else if(doctorSortMode.equals("体检量由多到少")) {
				doctorSortMode = "体检量由少到多";
				doctorSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				doctorSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(2, 0));
				}
			}
			break;
		case R.id.hsp_distance:
			// Both sorts reorder the same list, so the most recent tap decides the order while the
			// other header keeps its own state.
			if (distanceSortMode.equals("距离")) {
				distanceSortMode = "距离由近到远";
				distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(1, 0));
				}
			} else if (distanceSortMode.equals("距离由近到远")) {
				distanceSortMode = "距离由远到近";
				distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
				distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(1, 1));
				}
			} else if(distanceSortMode.equals("距离由远到近")) {
				distanceSortMode = "距离由近到远";
				distanceSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				distanceSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (hospitalAdapter != null) {
					hospitalAdapter.setData(sortHospitals(1, 0));
				}
			}
			break;
		case R.id.screen_cancel:
			// Cancel only hides the panel; choices made in it stay in the fields and apply at the
			// next load.
			screenPanel.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
			break;
		case R.id.screen_sure:
			// Cleared before reloading so rows for the new filter replace the old ones rather than
			// join them; the sort modes are not reset.
			hospitals.clear();
			this.loadHospitals(typeCode, gradeSubCode, gradeCode, insuranceType, regionCode, regionName);
			screenPanel.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
			break;
		case R.id.zkandsq:
				// Expands whenever the label reads "展开"; on "收起" it collapses only when the
				// adapter has more than six items, but the label flips back either way.
				if (expandToggle.getText().toString().equals("展开")) {
				if (typeAdapter != null) {
					typeAdapter.setCollapsed(false);
					typeAdapter.notifyDataSetChanged();
				}
				expandToggle.setText("收起");
			} else if (expandToggle.getText().toString().equals("收起")) {
				if (typeAdapter != null) {
					if (typeAdapter.getData().size() > 6) {
						typeAdapter.setCollapsed(true);
						typeAdapter.notifyDataSetChanged();
					}
				}
				expandToggle.setText("展开");
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// refreshState 为 2 时重新加载医院列表
		if(refreshState == 2)
			this.loadHospitals(typeCode, gradeSubCode, gradeCode, insuranceType, regionCode, regionName);
		// Reset after every resume, so one request causes one reload; onResume also follows
		// onCreate, so a value of 2 at creation loads twice.
		refreshState = 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			Intent intent = new Intent(this,LookPhysicalPackagelistActivity.class);
			// The row position indexes hospitals directly, and that hospital's item code goes out
			// as the "id" extra.
			intent.putExtra("id", hospitals.get(position).getItemCode());
			startActivity(intent);
	}

	//刷新
	public void onRefreshed() {
		
	}


	/**
	 * Maps fixed radio ids to a level code and sub-code pair, for example R.id.erjia gives "2" and
	 * "2" and R.id.sanbing gives "3" and "4"; R.id.yiji leaves the sub-code empty.
	 */
	class GradeCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!busy) {
				busy = true;
				busy = false;
			}
			switch (checkedId) {
			// 等级不限
			case R.id.dengjibuxian:
				gradeCode = "";
				gradeSubCode = "";
				break;
			case R.id.yiji:
				gradeCode = "1";
				gradeSubCode = "";
				break;
			case R.id.erjia:
				gradeCode = "2";
				gradeSubCode = "2";
				break;
			case R.id.eryi:
				gradeCode = "2";
				gradeSubCode = "3";
				break;
			case R.id.erbing:
				gradeCode = "2";
				gradeSubCode = "4";
				break;

			case R.id.sanjia:
				gradeCode = "3";
				gradeSubCode = "2";
				break;

			case R.id.sanyi:
				gradeCode = "3";
				gradeSubCode = "3";
				break;

			case R.id.sanbing:
				gradeCode = "3";
				gradeSubCode = "4";
				break;

			}

		}
	}

	
}
