/*
 * Shows the signed-in user's profile summary (avatar, nickname, masked phone, real-name status
 * text and an unread-message dot) and routes taps to other screens. Each onResume rereads the
 * stored user through updateUserView and, when one exists, sends two requests. The first copies
 * the returned real-name data into the stored user and redraws the status. The second shows or
 * hides the red dot. The user field is shared by all of these: when it is null, onClick sends
 * every tap to the login screen. onDestroy unbinds the views and cancels both requests, and every
 * callback returns early once isAlive() is false.
 */
package com.welnenex.yikatong.activitys.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.AboutusActivity;
import com.welnenex.yikatong.activitys.AllBillActivity;
import com.welnenex.yikatong.activitys.FeedBackActivity;
import com.welnenex.yikatong.activitys.HelpActivity;
import com.welnenex.yikatong.activitys.LoginNewActivity;
import com.welnenex.yikatong.activitys.MessageActivity;
import com.welnenex.yikatong.activitys.OrderActivity;
import com.welnenex.yikatong.activitys.Payment.MoneyActivity;
import com.welnenex.yikatong.activitys.Payment.UserInfoLoader;
import com.welnenex.yikatong.activitys.SelfInfoActivity;
import com.welnenex.yikatong.activitys.SettingActivity;
import com.welnenex.yikatong.application.MyApplication;
import com.welnenex.yikatong.baseaction.BaseFragment;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.MessageStatusBean;
import com.welnenex.yikatong.bean.TrueNameEndity;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.ToastUtil;
import com.welnenex.yikatong.view.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import retrofit2.Call;

public class MineFragment extends BaseFragment {
    @Bind(R.id.iv_head)
    ImageView headIv;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.red_point)
    ImageView redPoint;
    /**
     * Reloaded from UserManager by updateUserView and refreshRealNameStatus; null stands for a
     * logged-out state.
     */
    private User user;
    @Bind(R.id.tv_statue)
    TextView tvStatue;
    private int realNameStatus;
    /**
     * Kept between calls, so a status outside 0 to 3 leaves the previous text in place, or null if
     * nothing was set yet.
     */
    String statusText;
    /**
     * Both calls are kept only so that onDestroy can cancel them.
     */
    private Call<BaseResponse<TrueNameEndity>> trueNameRequest;
    private Call<BaseResponse<MessageStatusBean>> messageStatusRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // No data is loaded here; onResume does it, so the view is refreshed each time the
        // fragment returns to the front.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // Paired with the onPageEnd call in onPause, using the same page name.
        MobclickAgent.onPageStart("洛阳通的我的界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("洛阳通的我的界面");
    }

    private void refreshUserInfo() {
        // Must run first, because it assigns the user field that both loads read.
        updateUserView();
        if (user != null) {
            loadTrueName();
            loadMessageStatus();
        }
    }

    private void loadMessageStatus() {
        // Sends the stored user's cell-phone number and token.
        messageStatusRequest = ApiClient.getInstance().getMessageStatus(user.getCELLPHONENUMBER(), user.getTOKEN());
        messageStatusRequest.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse<MessageStatusBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<MessageStatusBean> response, String message) throws JSONException {
                if (!isAlive()) {
                    return;
                }
                if (success) {
                    // A true status shows the dot and false hides it; a failed reply leaves the
                    // dot as it was.
                    if (response.getData().isStatus()) {
                        redPoint.setVisibility(View.VISIBLE);
                    } else {
                        redPoint.setVisibility(View.GONE);
                    }
                }

            }
        }));
    }

    private void updateUserView() {
        // Rereads the stored user on each call instead of trusting the field from an earlier
        // resume.
        user = UserManager.getInstance().getUser(context);
        if (user == null) {
            Picasso.with(MyApplication.applicationContext).load(R.drawable.default_head).noFade().into(headIv);
            tvPhone.setText("");
            tvNick.setText("请登录");
            tvStatue.setVisibility(View.GONE);
            redPoint.setVisibility(View.GONE);
        } else {
            // An empty address shows the placeholder, as a null one does.
            Picasso.with(MyApplication.applicationContext).load(TextUtils.isEmpty(user.getPORTRAITURL()) ? null : user.getPORTRAITURL()).noFade().placeholder(R.drawable.my_head).into(headIv);
            tvNick.setText(user.getNICKNAME().isEmpty() ? "点击设置昵称" : user.getNICKNAME());
            if (!TextUtils.isEmpty(user.getCELLPHONENUMBER())) {
                // Keeps the first three and the last characters from index 7 on. For example,
                // 12345678901 shows as 123****8901. The number must have at least seven characters
                // for substring(7, length) to succeed.
                tvPhone.setText(user.getCELLPHONENUMBER().substring(0, 3) + "****" + user.getCELLPHONENUMBER().substring(7, user.getCELLPHONENUMBER().length()));
            }
            realNameStatus = user.getRealNameStatus();//0：未认证 1：审核中 2：通过 3：不通过
            if (realNameStatus == 0) {
                statusText = "未认证，去认证";
            } else if (1 == realNameStatus) {
                statusText = "审核中";
            } else if (2 == realNameStatus) {
                statusText = "已通过";
            } else if (3 == realNameStatus) {
                statusText = "审核失败";
            }
            // Only the status view is null-checked here; the other views are used above without a
            // check.
            if (tvStatue != null) {
                tvStatue.setVisibility(View.VISIBLE);
                tvStatue.setText(statusText);
            }
        }
    }

    private void loadTrueName() {
        // Requires a non-null user; refreshUserInfo only calls this after checking.
        trueNameRequest = ApiClient.getInstance().getTrueName(user);
        trueNameRequest.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse<TrueNameEndity>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TrueNameEndity> response, String message) throws JSONException {
                onTrueNameLoaded(success, response, message);
            }
        }));
    }

    /**
     * Copies the returned name, ID-card fields, certification status and real-name fields into the
     * user, saves it, and only then redraws. The save must come first, because
     * refreshRealNameStatus rereads the user from UserManager rather than using the field.
     */
    final void onTrueNameLoaded(boolean success, BaseResponse response, String message) throws JSONException {
        if (!isAlive()) {
            return;
        }
        if (success) {
            int certificationStatus = ((TrueNameEndity) response.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) response.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) response.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) response.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certificationStatus);
            user.setRealName(((TrueNameEndity) response.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) response.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) response.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);
            refreshRealNameStatus();

        }
    }

    private void refreshRealNameStatus() {
        // Replaces the field with the saved copy; this assumes a user is stored, since
        // getRealNameStatus is called without a null check.
        user = UserManager.getInstance().getUser(context);
        realNameStatus = user.getRealNameStatus();//0：未认证 1：审核中 2：通过 3：不通过
        if (realNameStatus == 0) {
            statusText = "未认证，去认证";
        } else if (1 == realNameStatus) {
            statusText = "审核中";
        } else if (2 == realNameStatus) {
            statusText = "已通过";
        } else if (3 == realNameStatus) {
            statusText = "审核失败";
        }
        if (tvStatue != null) {
            tvStatue.setVisibility(View.VISIBLE);
            tvStatue.setText(statusText);
        }
    }

    //判断是否实名认证
    private void checkRealName() {
        // Looks up the user by real-name ID. If that fails, it updates the record with the
        // portrait name and ID, queries again, and on success fetches user info. If the first
        // lookup succeeds, it fetches user info directly.
        new UserInfoLoader(context).queryUser(user.getRealNameID(), new UserInfoLoader.UserCallback() {
            @Override
            public void onResult(boolean success, User user, String message) {
                if (!success) {
                    new UserInfoLoader(context).updateUser(user.getPORTRAITNAME(), user.getRealNameID(), new UserInfoLoader.ResultCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            if (success) {
                                new UserInfoLoader(context).queryUser(user.getRealNameID(), new UserInfoLoader.UserCallback() {
                                    @Override
                                    public void onResult(boolean success, User user, String message) {
                                        if (success) {
                                            fetchUserInfo();
                                        }
                                    }
                                });
                            }

                        }
                    });
                } else {
                    fetchUserInfo();
                }
            }
        });
    }

    @OnClick({R.id.ll_self, R.id.ll_my_message, R.id.ll_money, R.id.ll_bill, R.id.ll_order, R.id.tv_statue, R.id.tv_help, R.id.tv_about, R.id.tv_shared, R.id.tv_feedback, R.id.tv_setting})
    public void onClick(View view) {
        // Any tap while logged out, the status text included, opens the login screen instead of
        // its target.
        if (user == null) {
            startActivity(new Intent(context, LoginNewActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_self:
                MobclickAgent.onEvent(context, "mine_gerenzhongxin");
                startActivity(new Intent(context, SelfInfoActivity.class));
                break;
            case R.id.ll_money://钱包
                MobclickAgent.onEvent(context, "mine_qianbao");
                startActivity(new Intent(context, MoneyActivity.class));
                break;
            case R.id.ll_order://订单
                MobclickAgent.onEvent(context, "mine_wodedingdan");
                startActivity(new Intent(context, OrderActivity.class));
                break;
            case R.id.ll_bill://消费记录
                MobclickAgent.onEvent(context, "mine_xiaofeijilu");
                startActivity(new Intent(context, AllBillActivity.class));
                break;
            case R.id.ll_my_message://我的消息
                MobclickAgent.onEvent(context, "mine_wodexiaoxi");
                startActivity(new Intent(context, MessageActivity.class));
                break;
            // Logs no analytics event and opens nothing; it only shows the coming-soon toast.
            case R.id.tv_statue:
                showComingSoon();
                break;
            case R.id.tv_help:
                MobclickAgent.onEvent(context, "mine_banzhuzhongxin");
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.tv_about:
                MobclickAgent.onEvent(context, "mine_guanyuwomen");
                startActivity(new Intent(context, AboutusActivity.class));
                break;
            case R.id.tv_shared:
                MobclickAgent.onEvent(context, "mine_fenxiang");
                new ShareDialog(context).show();
                break;
            case R.id.tv_feedback:
                MobclickAgent.onEvent(context, "mine_yijianfankui");
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.tv_setting:
                MobclickAgent.onEvent(context, "mine_shezhi");
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    private void showComingSoon() {
        ToastUtil.showToast(context, "此服务即将上线，敬请期待!");
    }

    private void fetchUserInfo() {
        // On success the badge is redrawn from the stored user, not from the user passed to this
        // callback.
        new UserInfoLoader(context).loadUser(new UserInfoLoader.UserCallback() {
            @Override
            public void onResult(boolean success, User user, String message) {
                if (success) {
                    refreshRealNameStatus();
                } else {
                    showError(message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the five bound view fields before the pending requests are cancelled.
        ButterKnife.unbind(this);
        cancelRequests();
    }


    /**
     * Each request is acted on only if it was started and isExecuted() holds on it.
     */
    private void cancelRequests() {
        if (trueNameRequest != null && trueNameRequest.isExecuted()) {
            trueNameRequest.cancel();
        }
        if (messageStatusRequest != null && messageStatusRequest.isExecuted()) {
            messageStatusRequest.cancel();
        }
    }

}
