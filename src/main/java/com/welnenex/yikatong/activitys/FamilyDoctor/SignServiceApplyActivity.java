/*
 * Screen where the logged-in user applies to sign a service agreement with a doctor team, or views
 * and cancels an application they already made. onCreate reads the user from UserManager and the
 * shared preferences, and reads the team bean and service name from the intent. If either of those
 * two is missing, it stops after a toast. Otherwise it binds the team header, and loadSignApply
 * asks the server for the user's current application; its reply either leaves an open form or
 * fills the form and stores appointmentId and serviceDay, which the cancel path depends on. The
 * commit button copies the form into fields, validates them, asks for confirmation and calls
 * submitApply. The cancel button checks serviceDay and calls cancelAppointment, and each outcome
 * of those two requests finishes the activity.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignCommitDataResult;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview.OnDateSelectListener;
import com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview.DateSelectDialog;
import com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview.SignModeDialog;
import com.welnenex.yikatong.activitys.updatephoto.dialog.DialogClickListener;
import com.welnenex.yikatong.activitys.updatephoto.dialog.ConfirmDialog;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.DateFormatUtils;
import com.welnenex.yikatong.util.ToastUtil;
import com.welnenex.yikatong.util.transform.ImageTransformBuilder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约申请页面
 *
 */

public class SignServiceApplyActivity extends BaseActivity {
	private SignServiceApplyActivity activity;
	private SharedPreferences preferences;
	private User user;
	private String userId;
    private String photoUrl;
	// 标题
	private TextView titleView;
    // 返回按钮
	private ImageButton backButton;
	// 团队头像
	private ImageView headerPhoto;
	// 团队名称
	private TextView teamNameView;
	// 团队头名称
	private TextView teamHeaderTextView;
	// 签约时间
	private TextView signTimeView;
	// 签约地点
	private EditText addressEdit;
	// 签约方式
	private TextView signModeView;
	// 联系电话
	private TextView phoneView;
	// 提交按钮
	private Button commitButton;
	// 取消签约按钮
	private Button cancelButton;

	// 签约状态布局
	private RelativeLayout statusLayout;
    // 签约状态
    private TextView stateView;

    // 签约申请条目信息
	private SignDoctorInfoBean doctorInfo;
    // 服务的名称
	private String serviceName;
    // 服务预约的id
	private String appointmentId;
    // 预约签约时间
	private String appointDate;
    // 签约方式
	private String signMode;
    // 签约地址
	private String address;
    // 联系电话
	private String phone;
    // 服务的日期
	private String serviceDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_service_apply_activity_lay);
		activity = this;
		// User data is read from the private "userInfo" preferences file, with an empty string as
		// the default for absent keys.
		preferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		user= UserManager.getInstance().getUser(this);
		userId = preferences.getString("userId", "");
        photoUrl=preferences.getString("photo","");
		// The intent must carry a SignDoctorInfoBean under "TAG_CLASS" and a non-empty service
		// name under "tag_text"; both are checked below.
		doctorInfo = (SignDoctorInfoBean) getIntent().getSerializableExtra("TAG_CLASS");
		serviceName = getIntent().getStringExtra("tag_text");
		// Returning here leaves the layout on screen with no view bound, no listener set and no
		// request sent; the activity stays open behind the toast.
		if(doctorInfo == null){
			ToastUtil.showToast(activity, "数据异常");
			return;
		}
		if(TextUtils.isEmpty(serviceName)){
			ToastUtil.showToast(activity, "数据异常");
			return;
		}
		
		// initViews must run first because the later steps and the network callback use the view
		// fields it fills; loadSignApply comes last since its reply calls fillSignData and
		// updateStateView.
		initViews();
		initListeners();
		bindDoctorInfo();
		// 查询人员的预约签约申请状态
        loadSignApply();
	}

	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.sign_service_apply_back_ibt);
		titleView = (TextView) findViewById(R.id.sign_service_apply_title);
		headerPhoto = (ImageView) findViewById(R.id.sign_team_header_photo_iv);
		teamNameView = (TextView) findViewById(R.id.sign_team_name_tv);
		teamHeaderTextView = (TextView) findViewById(R.id.sign_team_header_tv);
		signTimeView = (TextView) findViewById(R.id.sign_time_tv);
		addressEdit = (EditText) findViewById(R.id.sign_address_tv);
		signModeView = (TextView) findViewById(R.id.sign_mode_tv);
		commitButton = (Button) findViewById(R.id.commit_bt);
		cancelButton = (Button) findViewById(R.id.cancel_bt);
		phoneView = (TextView) findViewById(R.id.sign_phone_tv);

		statusLayout = (RelativeLayout) findViewById(R.id.status_rl);
		stateView = (TextView) findViewById(R.id.state);
	}
	
	private void initListeners(){
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		signTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDateDialog();
			}
		});

		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form is copied into fields here because submitApply runs later from the
				// dialog callback and reads these copies, not the views.
				appointDate = signTimeView.getText().toString().trim();
				signMode = signModeView.getText().toString().trim();
				address = addressEdit.getText().toString().trim();
				phone = phoneView.getText().toString().trim();
				// Only date, address and phone are required; the sign mode is not checked, and
				// submitApply turns any text other than sign_mode_01 into "1".
				if(TextUtils.isEmpty(appointDate) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)){
					ToastUtil.showToast(activity, "提交的信息不能为空");
					return;
				}
				// Only the length is checked, so for example a 10-character entry is rejected
				// while any 11 characters pass.
				if(phone.length() != 11){
					ToastUtil.showToast(activity, "手机号必须是11位");
					return;
				}
				
				new ConfirmDialog(activity, "确定要提交吗？", new DialogClickListener() {
					
					@Override
					public void onClick(View button, Object obj) {
						// Only the dialog_submit button leads to a request; any other button id
						// does nothing here.
						if(button.getId() == R.id.dialog_submit){
							submitApply();
						}
					}
				}).show();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ConfirmDialog(activity, "您将取消与<" + serviceName + ">的预约签约服务申请，取消后您将重新预约签约服务", new DialogClickListener() {
					@Override
					public void onClick(View button, Object obj) {
						if(button.getId() == R.id.dialog_submit){
							// serviceDay is set only in fillSignData, so cancelling works only
							// after loadSignApply found an existing application.
							if(TextUtils.isEmpty(serviceDay)){
								ToastUtil.showToast(activity, "无法获取服务时间数据");
								return;
							}
							// The comparison is an exact string match between today's date from
							// formatDate and the stored appointDate, and it blocks cancelling on
							// that one day only.
							if(DateFormatUtils.formatDate(System.currentTimeMillis()).equals(serviceDay)){
								ToastUtil.showToast(activity, "服务当天不能取消预约");
								return;
							}
							cancelAppointment();
						}
					}
				}).show();
			}
		});

		signModeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SignModeDialog(activity, "请选择签约方式", new DialogClickListener() {
					@Override
					public void onClick(View button, Object obj) {
						// submitApply maps this text back to a code by comparing it with
						// R.string.sign_mode_01, so this literal and that resource must agree for
						// home signing to send "0".
						if(button.getId() == R.id.sign_mode_rb01){
							signModeView.setText("入户签约");
						}else if(button.getId() == R.id.sign_mode_rb02){
							signModeView.setText("去社区服务中心签约");
						}
					}
				}).show();

			}
		});
	}
	
	private void bindDoctorInfo(){
		// A head URL is loaded at 160x160 with an oval bordered transform and loginman as the
		// error image; without a URL, loginman is loaded directly with no transform.
		if(!StringUtil.isEmpty(doctorInfo.headUrl)){
			Picasso.with(activity)
					.load(doctorInfo.headUrl)
					.resize(160, 160)
					.error(R.drawable.loginman).transform
					(new ImageTransformBuilder().borderWidthDp(2.0F).borderColor(activity.getResources().getColor(R.color.text_select_no_gray)).oval(true).build())
					.into(headerPhoto);
		}else{
			Picasso.with(activity)
					.load(R.drawable.loginman)
					.into(headerPhoto);
		}
		teamNameView.setText(StringUtil.nullToEmpty(serviceName));
		teamHeaderTextView.setText("团长：" + StringUtil.nullToEmpty(doctorInfo.doctorName));

		// This is the default button state until the server replies; updateStateView may swap
		// these two buttons.
		commitButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		titleView.setText("预约签约服务申请");
	}

	private void showDateDialog(){
		DateSelectDialog dateSelectDialog = new DateSelectDialog(activity, new OnDateSelectListener() {
			@Override
			public void onSelect(View button, Object obj) {
				long timeInMillis = System.currentTimeMillis();
				// The dialog passes the picked date as a String tag on the clicked view, in the
				// PATTERN_DATE format.
				String date = (String) button.getTag();
				String today = DateFormatUtils.formatDate(System.currentTimeMillis());
				// A date is kept only when its parsed millis are later than now; a date that
				// parses to a time not after the current moment, such as today's or an earlier
				// one, falls to the branches below, which clear the field and show the same toast.
				if(DateFormatUtils.parseToMillis(date, DateFormatUtils.PATTERN_DATE) > timeInMillis){
					signTimeView.setText(date);
				}else if(date.equals(today)){
					signTimeView.setText("");
					ToastUtil.showToast(activity, "亲，预约时间不能选择今天（包括）之前的日期！");
				}else{
					signTimeView.setText("");
					ToastUtil.showToast(activity, "亲，预约时间不能选择今天（包括）之前的日期！");
				}
			}
		});
		// The dialog opens with today's date preselected.
		dateSelectDialog.setSelectedDate(DateFormatUtils.formatDate(System.currentTimeMillis()));
		dateSelectDialog.show();
	}

	//取消预约
	private void cancelAppointment(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", appointmentId);
		params.put("verbId", "cancelSign");

		// The request uses the appointmentId stored by fillSignData and the user's city code.
		ApiClient.getInstance().cancelSign(appointmentId,user.getCITYCODE())
				.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isTrue, BaseResponse response, String msg) throws JSONException {
						stopProgressDialog();
						// An empty reply, flag "1" or a parse error counts as failure, and any
						// other flag counts as success; every branch finishes the activity.
						if(StringUtil.isEmpty(response.getData().toString())){
							ToastUtil.showToast(activity, "网络异常，请稍后再试！");
							finish();
							return;
						}
						try {
							JSONObject json = new JSONObject(response.getData().toString());
							if ("1".equals(json.getString("flag"))) {
								ToastUtil.showToast(activity, "网络异常，请稍后再试！");
								finish();
							}else{
								ToastUtil.showToast(activity, "取消预约成功");
								finish();
							}
						} catch (Exception e) {
							ToastUtil.showToast(activity, "网络异常，请稍后再试！");
							finish();
							e.printStackTrace();
						}
					}
				}));
	}

	//查询当前人员申请的 预约签约
	private void loadSignApply(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("teamId", doctorInfo.teamId);
		params.put("userId", userId);
		params.put("verbId", "getSignApply");

		// The current application is looked up by user id, the platform "android", the team id and
		// the city code.
		ApiClient.getInstance().getSignApply(user.getUserId(),"android",doctorInfo.teamId,user.getCITYCODE())
				.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isTrue, BaseResponse response, String msg) throws JSONException {
						if(StringUtil.isEmpty(response.getData().toString()))
						{
							ToastUtil.showToast(activity,"网络很卡，请重新进入");
							finish();
							return;
						}
						try{
							JSONObject json=new JSONObject(response.getData().toString());
							if("1".equals(json.getString("flag")))
							{
								ToastUtil.showToast(activity,"网络很卡，请重新进入");
								finish();
							}
							else{
								SignCommitDataResult result = JsonUtil.fromJson(response.getData().toString(), SignCommitDataResult.class);
								// Null data means the user has not applied yet, so the address is
								// prefilled with the team's hospital name and the form is put into
								// state "2"; otherwise the saved application fills the form and
								// its status sets the buttons.
								if(result.data == null){
									addressEdit.setText(doctorInfo.hspName);
									updateStateView("2");
								}else{
									fillSignData(result);
									updateStateView(result.data.status);
								}

							}
						}catch(Exception e)
						{
							ToastUtil.showToast(activity,"网络很卡，请重新进入");
							finish();
							e.printStackTrace();
						}
					}
				}));




	}

	private void fillSignData(SignCommitDataResult result){
		serviceDay = result.data.appointDate;
		appointmentId = result.data.id;
		signTimeView.setText(StringUtil.nullToEmpty(result.data.appointDate));
		// signWay "0" shows sign_mode_01 and any other value shows sign_mode_02; a null signWay
		// throws here, and the catch in loadSignApply then finishes the activity.
		signModeView.setText(StringUtil.nullToEmpty(getString(result.data.signWay.equals("0") ? R.string.sign_mode_01 : R.string.sign_mode_02)));
        addressEdit.setText(StringUtil.nullToEmpty(result.data.address));
		phoneView.setText(StringUtil.nullToEmpty(result.data.phone));
	}
	
	//提交申请
	private void submitApply(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("teamId", doctorInfo.teamId);
		params.put("userId", userId);
		params.put("address", address);
		// The picked date is converted from the display PATTERN_DATE format to the server format
		// by way of millis.
		params.put("appointDate", DateFormatUtils.formatServerDate(DateFormatUtils.parseToMillis(appointDate, DateFormatUtils.PATTERN_DATE)));
		// The text from sign_mode_01 maps to "0" and anything else maps to "1", which is the
		// reverse of the mapping in fillSignData.
		String signWay = getString(R.string.sign_mode_01).equals(signMode) ? "0" : "1";
		params.put("signWay", signWay);
		params.put("phone", phone);

		// Besides the form values, the request carries the user's name and city code.
		ApiClient.getInstance().applySign(doctorInfo.teamId,user.getUserId(),address,DateFormatUtils.formatServerDate(DateFormatUtils.parseToMillis(appointDate, DateFormatUtils.PATTERN_DATE)), signWay,phone,user.getName(),user.getCITYCODE())
				.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isTrue, BaseResponse response, String msg) throws JSONException {
						if(StringUtil.isEmpty(response.getData().toString())){
							ToastUtil.showToast(activity, "网络异常，请稍后再试！");
							finish();
							return;
						}
						try {
							JSONObject json = new JSONObject(response.getData().toString());
							if ("1".equals(json.getString("flag"))) {
								ToastUtil.showToast(activity, "网络异常，请稍后再试！");
								finish();
							}else{
								SignCommitDataResult result = JsonUtil.fromJson(response.getData().toString(), SignCommitDataResult.class);

								ToastUtil.showToast(activity, "提交预约签约服务申请成功");
								finish();
							}
						} catch (Exception e) {
							ToastUtil.showToast(activity, "网络异常，请稍后再试！");
							finish();
							e.printStackTrace();
						}
					}
				}));

	}

	//更新签约状态
	private void updateStateView(String state){
		// "0" (applied) and "1" (confirmed) lock the date and show only the cancel button; "2" and
		// "3" unlock the date, clear it and show only the submit button. The address stays
		// disabled in every state, and any other value leaves the views as they are.
		if(state.equals("0")){
			stateView.setText("已申请");
			statusLayout.setVisibility(View.VISIBLE);
			signTimeView.setEnabled(false);
			addressEdit.setEnabled(false);
			commitButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		}else if(state.equals("1")){
			stateView.setText("已确认");
			statusLayout.setVisibility(View.VISIBLE);
			signTimeView.setEnabled(false);
			addressEdit.setEnabled(false);
			commitButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		}else if(state.equals("2")){
			statusLayout.setVisibility(View.GONE);
			signTimeView.setEnabled(true);
			addressEdit.setEnabled(false);
			commitButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			// Clearing the date forces a new pick, so the empty-field check blocks submitting
			// until one is made.
			signTimeView.setText("");
		}else if(state.equals("3")){
			statusLayout.setVisibility(View.GONE);
			signTimeView.setEnabled(true);
			addressEdit.setEnabled(false);
			commitButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			signTimeView.setText("");
		}
	}
	
}
