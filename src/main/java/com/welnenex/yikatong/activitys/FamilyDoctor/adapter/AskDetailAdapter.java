/*
 * Renders a question-and-answer conversation as a ListView: the row whose receiveId is "0" is the
 * opening question, and every other row is a text, image or voice bubble on the right or left
 * side. The constructor and notifyDataSetChanged rebuild one PublishTimeModel per item, and
 * getView reads each model by the same position to show or hide the time label. The shared click
 * listener opens a photo viewer for images, or asks the hosting AskDetailActivity to play audio
 * and marks left-side voice items as played through ApiClient. setPlayingAudioUrl and
 * setRemindText change what later binds show.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.AskDetailActivity;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.AskInfoListResultBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.AskReceiveListItemBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview.PathDateFormatter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter.BaseAskAdapter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.welnenex.yikatong.bean.UserInfo;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.DensityUtils;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.Md5Utils;
import com.welnenex.yikatong.util.FileUtils;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.transform.ImageTransformBuilder;
import com.welnenex.yikatong.util.image.RoundedCornerTransform;
import com.welnenex.yikatong.util.image.UrlUtils;
import com.welnenex.yikatong.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context and inflater fields used throughout come from BaseAskAdapter, because this class
 * does not declare them.
 */
public class AskDetailAdapter extends BaseAskAdapter {
    /**
     * Holds the caller's list itself, not a copy. Rows read it directly, and the click listener
     * writes playStatus back into its items.
     */
    private final ArrayList<AskReceiveListItemBean> mItems;
    /**
     * When false, image and voice items fall back to text view types, and the first row hides the
     * name, area and pictures behind noShowImgView.
     */
    private final boolean mContentVisible;
    /**
     * When true, the first row hides the name, area and remind views whatever mContentVisible
     * says, and it uses its own sex icon rule.
     */
    private final boolean mIsDoctorView;
    /**
     * Attached to left-side head images, whose tag is the row position. What a click does is up to
     * the caller.
     */
    private View.OnClickListener mHeadClickListener;
    /**
     * Supplies doctorHeadUrl for every left-side row's head image.
     */
    private AskInfoListResultBean mDoctorInfo;

    public AskDetailAdapter(Context context, ArrayList<AskReceiveListItemBean> items,
                            boolean contentVisible, boolean isDoctorView,
                            AskInfoListResultBean doctorInfo, View.OnClickListener listener) {
        super(context);
        mDoctorInfo = doctorInfo;
        mHeadClickListener = listener;
        mItems = items;
        mContentVisible = contentVisible;
        mIsDoctorView = isDoctorView;

        // The voice bubble width grows from the minimum to the maximum with the square root of the
        // audio length. Both are converted to pixels once, here.
        mMinBubbleWidth = DensityUtils.dip2px(context, 34f);
        mMaxBubbleWidth = DensityUtils.dip2px(context, 235f);
        // Keeps the width range positive, so the voice width formula in getView never yields a
        // bubble narrower than the minimum.
        if (mMaxBubbleWidth <= mMinBubbleWidth) {
            mMaxBubbleWidth = mMinBubbleWidth + DensityUtils.dip2px(context, 50f);
        }

        // Used as the target size and corner radius of the picture transforms in image rows.
        mImageSize = DensityUtils.dip2px(context, 135f);
        mImageRadius = DensityUtils.dip2px(context, 5f);

        // This must run before the first getView, which indexes mTimeModels by position and would
        // fail on an empty list.
        buildTimeModels();
    }

    /**
     * View type values run from 0 to 6 without gaps. ListView needs every returned type to be
     * below getViewTypeCount, so a new type also needs VIEW_TYPE_COUNT raised.
     */
    private static final int TYPE_FIRST_ITEM = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_RIGHT_IMAGE = 2;
    private static final int TYPE_RIGHT_VOICE = 3;
    public static final int TYPE_LEFT_TEXT = 4;
    public static final int TYPE_LEFT_IMAGE = 5;
    public static final int TYPE_LEFT_VOICE = 6;
    private static final int VIEW_TYPE_COUNT = 7;

    /**
     * Kept index-aligned with mItems, so the model at position n belongs to item n. Any change to
     * mItems needs buildTimeModels again before binding.
     */
    private final ArrayList<PublishTimeModel> mTimeModels = new ArrayList<>();

    private int mMinBubbleWidth = 0;
    private int mMaxBubbleWidth = 0;
    private int mImageSize;
    private int mImageRadius;

    /**
     * Clears the list and creates one model per item from its parsed createTime. On a null or
     * empty mItems it returns early and leaves the list empty. It then marks the first model as
     * forced and passes the whole list to ToastUtil2.formatPublishTimes. getView later reads each
     * model's timeString and hides the time row when it is empty.
     */
    public void buildTimeModels() {
        mTimeModels.clear();

        if (ListUtils.isEmpty(mItems)) {
            return;
        }

        for (AskReceiveListItemBean item : mItems) {
            PublishTimeModel model = new PublishTimeModel();
            model.timeValue = PathDateFormatter.parseTime(item.createTime);

            mTimeModels.add(model);
        }

        // The size check protects an empty list. The forced flag is set on index 0 only.
        if (mTimeModels.size() > 0) {
            mTimeModels.get(0).isForceShow = true;
        }
        ToastUtil2.formatPublishTimes(mTimeModels);
    }

    /**
     * Rebuilds the time models before redrawing, so items added to or removed from the shared list
     * stay aligned with mTimeModels.
     */
    @Override
    public void notifyDataSetChanged() {
        buildTimeModels();
        super.notifyDataSetChanged();
    }

    /**
     * Filled only from the background HTML load through mHandler. getView does not read it.
     */
    private CharSequence mSpannedContent;
    private String mHtmlContent;
    /**
     * The empty string never matches a voice row, because voice rows need a non-empty audioUrl. So
     * no row shows the progress bar until a URL is set.
     */
    private String mPlayingAudioUrl = "";
    /**
     * An empty value, or mContentVisible set to false, hides the remind view on the first row.
     */
    private String mRemindText = "";

    /**
     * Calls the superclass notify directly, so the time models are not rebuilt when only the
     * playing indicator changes.
     */
    public void setPlayingAudioUrl(String url) {
        mPlayingAudioUrl = url;
        super.notifyDataSetChanged();
    }

    /**
     * Triggers no redraw. The new text shows on the next bind of the first row.
     */
    public void setRemindText(String remindText) {
        this.mRemindText = remindText;
    }

    /**
     * Created on the thread that builds the adapter, so messages from loadHtmlContent's worker
     * thread are handled there. Message 0x0101 stores its Spanned only while mHtmlContent is
     * non-empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x0101) {
                if (!TextUtils.isEmpty(mHtmlContent)) {
                    mSpannedContent = (CharSequence) msg.obj;
                }
            }
        }
    };

    /**
     * Picks the view type in a fixed order: the first-item marker, then side, then picture before
     * audio, then text. An item with both a valid picUrl1 and an audioUrl is shown as an image.
     */
    @Override
    public int getItemViewType(int position) {
        AskReceiveListItemBean item = mItems.get(position);
        if (item == null) {
            return super.getItemViewType(position);
        }
        // receiveId "0" wins over every other field, so the opening question always uses the
        // first-item layout.
        if ("0".equals(item.receiveId)) {
            return TYPE_FIRST_ITEM;
        }
        // type "1" selects the right-side layouts. Any other type value falls through to the left
        // side below.
        if (item.type.equals("1")) {
            if (UrlUtils.isValidUrl(item.picUrl1) && mContentVisible) {
                return TYPE_RIGHT_IMAGE;
            }
            if (!TextUtils.isEmpty(item.audioUrl) && mContentVisible) {
                return TYPE_RIGHT_VOICE;
            }
            return TYPE_RIGHT_TEXT;
        }

        // With mContentVisible false, both checks fail, so pictures and audio go to
        // TYPE_LEFT_TEXT, where a placeholder text is shown instead.
        if (UrlUtils.isValidUrl(item.picUrl1) && mContentVisible) {
            return TYPE_LEFT_IMAGE;
        }
        if (!TextUtils.isEmpty(item.audioUrl) && mContentVisible) {
            return TYPE_LEFT_VOICE;
        }
        return TYPE_LEFT_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * A null list reports zero rows, so the ListView never calls getView.
     */
    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a layout and holder per view type when there is no recycled view. Otherwise it
     * reads the holder from the tag. Because getViewTypeCount covers every type, a recycled view
     * always has the holder class that matches the cast.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        FirstAskHolder firstAskHolder = null;
        ChatItemHolder holder = null;
        if (convertView == null) {
            if (type == TYPE_FIRST_ITEM) {
                // Inflated with a null parent, so layout params from the XML root are not applied
                // until the ListView sets its own.
                convertView = inflater.inflate(R.layout.first_ask_item_lay, null);
                firstAskHolder = new FirstAskHolder();
                firstAskHolder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                firstAskHolder.nameText = (TextView) convertView
                        .findViewById(R.id.NameTv);
                firstAskHolder.sexImage = (ImageView) convertView
                        .findViewById(R.id.sexIv);
                firstAskHolder.ageText = (TextView) convertView
                        .findViewById(R.id.AgeTv);
                firstAskHolder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                firstAskHolder.firstImage = (ImageView) convertView
                        .findViewById(R.id.firstImg);
                firstAskHolder.secondImage = (ImageView) convertView
                        .findViewById(R.id.secendImg);
                firstAskHolder.thirdImage = (ImageView) convertView
                        .findViewById(R.id.thirdImg);
                firstAskHolder.noShowImgView = (LinearLayout) convertView
                        .findViewById(R.id.noShowImgView);
                firstAskHolder.askRemindView = (LinearLayout) convertView
                        .findViewById(R.id.askRemindView);
                firstAskHolder.tipText = (TextView) convertView
                        .findViewById(R.id.tipTv);
                firstAskHolder.areaText = (TextView) convertView
                        .findViewById(R.id.AreaTv);

                firstAskHolder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                convertView.setTag(firstAskHolder);
            } else if (type == TYPE_RIGHT_TEXT) {
                convertView = inflater.inflate(R.layout.askdetail_right_text, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                // Every chat layout forces its head image visible once, at inflation. Binding only
                // changes the head's picture and click handler.
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                convertView = inflater.inflate(R.layout.askdetail_right_image, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.picImage = (ImageView) convertView
                        .findViewById(R.id.picIv);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else if (type == TYPE_RIGHT_VOICE) {
                convertView = inflater.inflate(R.layout.askdetail_right_voice, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.speechNewImage = (ImageView) convertView
                        .findViewById(R.id.speechIsNewIv);
                holder.speechTimeText = (TextView) convertView
                        .findViewById(R.id.speechTimeText);
                holder.speechImage = (ImageView) convertView
                        .findViewById(R.id.speechIv);
                holder.soundProgress = (ProgressBar) convertView
                        .findViewById(R.id.soundProgress);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else if (type == TYPE_LEFT_TEXT) {
                convertView = inflater.inflate(R.layout.askdetail_left_text, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.contentTv);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else if (type == TYPE_LEFT_IMAGE) {
                convertView = inflater.inflate(R.layout.askdetail_left_image, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.picImage = (ImageView) convertView
                        .findViewById(R.id.picIv);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else if (type == TYPE_LEFT_VOICE) {
                convertView = inflater.inflate(R.layout.askdetail_left_voice, null);
                holder = new ChatItemHolder();
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.timeTV);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.contentContainer);
                holder.soundProgress = (ProgressBar) convertView
                        .findViewById(R.id.soundProgress);
                holder.speechImage = (ImageView) convertView
                        .findViewById(R.id.speechIv);
                holder.speechNewImage = (ImageView) convertView
                        .findViewById(R.id.speechIsNewIv);
                holder.speechTimeText = (TextView) convertView
                        .findViewById(R.id.speechTimeText);

                holder.headImage = (RoundImageView) convertView
                        .findViewById(R.id.askheadimg);
                holder.headImage.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
        } else {
            // The first-item type is the only one that uses FirstAskHolder, and every other type
            // uses ChatItemHolder.
            if (type == TYPE_FIRST_ITEM) {
                firstAskHolder = (FirstAskHolder) convertView.getTag();
            } else {
                holder = (ChatItemHolder) convertView.getTag();
            }
        }

        final AskReceiveListItemBean item = mItems.get(position);
        // A new holder on every bind, so each row's URL list is its own. It is stored as the tag
        // of that row's image views, and the click listener reads it from there.
        ImageListHolder imgHolder = new ImageListHolder();
        final PublishTimeModel model = mTimeModels.get(position);
        // The null check guards against a recycled view whose tag did not produce a
        // FirstAskHolder.
        if (type == TYPE_FIRST_ITEM && firstAskHolder != null) {
            if (TextUtils.isEmpty(model.timeString)) {
                firstAskHolder.timeText.setVisibility(View.GONE);
            } else {
                firstAskHolder.timeText.setVisibility(View.VISIBLE);
                firstAskHolder.timeText.setText(model.timeString);
            }
            firstAskHolder.contentText.setText(item.content);
            // Each of the three pictures is shown only when its URL passes UrlUtils.isValidUrl and
            // content is visible. Valid URLs join imgHolder in picture order, so the viewer list
            // holds only the pictures that are shown.
            if (UrlUtils.isValidUrl(item.picUrl1) && mContentVisible) {
                firstAskHolder.firstImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item.picUrl1).error(R.drawable.home_info_img).into(firstAskHolder.firstImage);
                Log.e("TAG", "图片路径===" + item.picUrl1);
                // Each "/s." becomes "/l." (for example, ".../s.jpg" becomes ".../l.jpg"). The
                // rewritten URL only goes to the photo viewer, while the thumbnail still loads the
                // unchanged URL.
                imgHolder.imageUrls
                        .add(item.picUrl1.replace("/s.", "/l."));
            } else {
                firstAskHolder.firstImage.setVisibility(View.GONE);
            }
            if (UrlUtils.isValidUrl(item.picUrl2) && mContentVisible) {
                firstAskHolder.secondImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item.picUrl2).error(R.drawable.home_info_img).into(firstAskHolder.secondImage);

                imgHolder.imageUrls
                        .add(item.picUrl2.replace("/s.", "/l."));
            } else {
                firstAskHolder.secondImage.setVisibility(View.GONE);
            }
            if (UrlUtils.isValidUrl(item.picUrl3) && mContentVisible) {
                firstAskHolder.thirdImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item.picUrl3).error(R.drawable.home_info_img).into(firstAskHolder.thirdImage);
                imgHolder.imageUrls
                        .add(item.picUrl3.replace("/s.", "/l."));
            } else {
                firstAskHolder.thirdImage.setVisibility(View.GONE);
            }

            // Set before the doctor-view override below, which may hide this view again.
            if (TextUtils.isEmpty(mRemindText) || !mContentVisible) {
                firstAskHolder.askRemindView.setVisibility(View.GONE);
            } else {
                firstAskHolder.askRemindView.setVisibility(View.VISIBLE);
                firstAskHolder.tipText.setText(mRemindText);
            }

            // Hides the resident's name and area when content is hidden, and shows noShowImgView
            // in place of the pictures.
            if (mContentVisible) {
                firstAskHolder.nameText.setVisibility(View.VISIBLE);
                firstAskHolder.nameText.setText(StringUtil.nullToEmpty(item.residentName));

                firstAskHolder.noShowImgView.setVisibility(View.GONE);

                firstAskHolder.areaText.setVisibility(View.VISIBLE);
                firstAskHolder.areaText.setText(StringUtil.nullToEmpty(item.residentAreaName));
            } else {
                firstAskHolder.nameText.setVisibility(View.GONE);

                firstAskHolder.areaText.setVisibility(View.GONE);
                firstAskHolder.noShowImgView.setVisibility(View.VISIBLE);
            }

            // Placed after the visibility block above so that it wins. The doctor view hides name,
            // area and remind text even when content is visible.
            if (mIsDoctorView) {
                firstAskHolder.nameText.setVisibility(View.GONE);
                firstAskHolder.areaText.setVisibility(View.GONE);
                firstAskHolder.askRemindView.setVisibility(View.GONE);
            }

            // Each view uses a different default. In doctor view, any value other than "男"
            // (including null) gets the woman icon. Otherwise getSexImageRes gives the man icon to
            // anything other than "女", so a null sex shows the man icon here.
            if (mIsDoctorView) {
                if ("男".equals(item.residentSex)) {
                    firstAskHolder.sexImage.setImageResource(R.drawable.inquiry_man);
                } else {
                    firstAskHolder.sexImage.setImageResource(R.drawable.inquiry_woman);
                }
            } else {
                firstAskHolder.sexImage.setImageResource(getSexImageRes(item.residentSex));
            }

            // A non-empty age is parsed as an integer and gets the "岁" suffix, so "07" shows as
            // "7岁". An empty or null age shows "保密".
            if (!TextUtils.isEmpty(item.residentAge)) {
                firstAskHolder.ageText.setText(Integer.parseInt(item.residentAge) + "岁");
            } else {
                firstAskHolder.ageText.setText("保密");
            }

            // Checks only for a non-empty URL, not isValidUrl. A bad URL falls back to the
            // loginman drawable through the error handler.
            if (!TextUtils.isEmpty(item.residentHeadUrl)) {
                Picasso.with(context).load(item.residentHeadUrl)
                        .error(R.drawable.loginman)
                        .into(firstAskHolder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman)
                        .into(firstAskHolder.headImage);
            }

            // All three image views share one imgHolder. The click listener picks the starting
            // index from the view id, not from the tag.
            firstAskHolder.firstImage.setTag(imgHolder);
            firstAskHolder.firstImage
                    .setOnClickListener(mContentClickListener);

            firstAskHolder.secondImage.setTag(imgHolder);
            firstAskHolder.secondImage
                    .setOnClickListener(mContentClickListener);

            firstAskHolder.thirdImage.setTag(imgHolder);
            firstAskHolder.thirdImage
                    .setOnClickListener(mContentClickListener);
        } else if (type == TYPE_RIGHT_TEXT) {
            // The right-side text row shows the resident's head, and it has no head click handler.
            if (TextUtils.isEmpty(model.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(model.timeString);
            }
            // The check is for a non-empty picUrl1, not a valid one. An item with any picUrl1 text
            // that reaches this type, such as one with hidden content or an invalid URL, shows the
            // picture placeholder text instead of its content.
            if (!StringUtil.isEmpty(item.picUrl1)) {
                holder.contentText.setText("图片因隐私问题不能显示");
            } else if (!TextUtils.isEmpty(item.audioUrl)) {
                holder.contentText.setText("声音因隐私问题不能显示");
            } else {
                holder.contentText.setText(item.content);
            }

            if (UrlUtils.isValidUrl(item.residentHeadUrl)) {
                Picasso.with(context).load(item.residentHeadUrl).error(R.drawable.loginman).into(holder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
            }
        } else if (type == TYPE_LEFT_TEXT) {
            // Left-side rows show the doctor's head from mDoctorInfo, and they render content as
            // HTML.
            if (TextUtils.isEmpty(model.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(model.timeString);
            }
            if (!StringUtil.isEmpty(item.picUrl1)) {
                holder.contentText.setText("图片因隐私问题不能显示");
            } else if (!TextUtils.isEmpty(item.audioUrl)) {
                holder.contentText.setText("声音因隐私问题不能显示");
            } else {
                // Only the left text row interprets content as HTML. The right text row sets
                // content as plain text.
                holder.contentText.setText(Html.fromHtml(item.content));
            }
            // doctorHeadUrl is checked as given, then passed through ToastUtil2.toFullUrl before
            // loading.
            if (UrlUtils.isValidUrl(mDoctorInfo.doctorHeadUrl)) {
                Picasso.with(context).load(ToastUtil2.toFullUrl(mDoctorInfo.doctorHeadUrl)).error(R.drawable.loginman)
                        .into(holder.headImage);
            } else {
                Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
            }
            // The listener gets the row position through the view tag, not the item.
            holder.headImage.setTag(position);
            holder.headImage.setOnClickListener(mHeadClickListener);
        } else if (type == TYPE_RIGHT_IMAGE || type == TYPE_LEFT_IMAGE) {
            // Both image types share the same binding and differ only in which head is loaded and
            // whether it is clickable.
            if (TextUtils.isEmpty(model.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(model.timeString);
            }

            // The transforms run in the order they are added: first RoundedCornerTransform with
            // mImageSize, then the corner radius of mImageRadius. The placeholder drawable shows
            // while the load is pending.
            Picasso.with(context).load(item.picUrl1)
                    .placeholder(R.drawable.home_info_img)
                    .error(R.drawable.home_info_img)
                    .transform(new RoundedCornerTransform(mImageSize, false))
                    .transform(new ImageTransformBuilder().cornerRadius(mImageRadius).build())
                    .into(holder.picImage);

            // Each "/s." becomes "/l." (for example, ".../s.png" becomes ".../l.png"). Only the
            // viewer gets the rewritten URL, while the bubble shows picUrl1 as stored.
            imgHolder.imageUrls.add(item.picUrl1.replace("/s.", "/l."));
            holder.picImage.setTag(imgHolder);
            holder.picImage.setOnClickListener(mContentClickListener);
            if (type == TYPE_LEFT_IMAGE) {
                if (UrlUtils.isValidUrl(mDoctorInfo.doctorHeadUrl)) {
                    Picasso.with(context).load(ToastUtil2.toFullUrl(mDoctorInfo.doctorHeadUrl)).error(R.drawable.loginman).into(holder.headImage);
                } else {
                    Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
                }
                holder.headImage.setTag(position);
                holder.headImage.setOnClickListener(mHeadClickListener);
            } else if (type == TYPE_RIGHT_IMAGE) {
                if (UrlUtils.isValidUrl(item.residentHeadUrl)) {
                    Picasso.with(context).load(item.residentHeadUrl).error(R.drawable.loginman).into(holder.headImage);
                } else {
                    Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
                }
            }
        } else if (type == TYPE_RIGHT_VOICE || type == TYPE_LEFT_VOICE) {
            // Voice rows size their bubble from audioTime, show the playing state, and pass the
            // row position to the click listener through the speech icon's tag.
            if (TextUtils.isEmpty(model.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(model.timeString);
            }
            // Width is the range times the square root of the time out of 60 seconds. If dip2px
            // gives 34 and 235, the range is 201: 15 seconds gives 201 × 0.5 = 100 (truncated),
            // for a bubble 134 wide, and 60 seconds gives the full 235.
            int width = mMaxBubbleWidth - mMinBubbleWidth;
            int timeValue = Integer.valueOf(item.audioTime);
            // audioTime is clamped to the range 0 to 60, so 90 seconds is drawn and labelled as
            // 60.
            if (timeValue < 0) {
                timeValue = 0;
            } else if (timeValue > 60) {
                timeValue = 60;
            }
            width = (int) (width * Math.sqrt(timeValue * 1.0 / 60));
            // A zero length would give a bubble at the minimum width only, so it is drawn as if it
            // were one second long: 201 × √(1/60) ≈ 25.9, truncated to 25, for a bubble 59 wide.
            if (timeValue == 0) {
                width = (int) ((mMaxBubbleWidth - mMinBubbleWidth) * Math.sqrt(1.0 / 60));
            }
            // A new LayoutParams replaces the container's old one on every bind, because a
            // recycled row may carry a previous item's width.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width + mMinBubbleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.contentContainer.setLayoutParams(containerParams);
            holder.contentContainer.requestLayout();

            // The label uses the clamped value followed by a double quote, for example 15". At
            // zero it becomes INVISIBLE rather than GONE, so the bubble keeps its layout.
            holder.speechTimeText.setText(timeValue + "\"");
            if (timeValue > 0) {
                holder.speechTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.speechTimeText.setVisibility(View.INVISIBLE);
            }
            // The new-audio marker appears only on left-side voice rows whose playStatus is not
            // "1". The right side never shows it.
            if (type == TYPE_RIGHT_VOICE) {
                holder.speechNewImage.setVisibility(View.GONE);
            } else {
                if (item.playStatus.equals("1")) {
                    holder.speechNewImage.setVisibility(View.GONE);
                } else {
                    holder.speechNewImage.setVisibility(View.VISIBLE);
                }
            }
            // The row whose URL equals mPlayingAudioUrl swaps its speaker icon for the progress
            // bar. Every other row is reset, which clears a recycled view's old state.
            if (item.audioUrl.equals(mPlayingAudioUrl)) {
                holder.speechImage.setVisibility(View.GONE);
                holder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                holder.speechImage.setVisibility(View.VISIBLE);
                holder.soundProgress.setVisibility(View.GONE);
            }
            // The speech icon carries the row position so the click listener can find the item and
            // its view type.
            holder.speechImage.setTag(position);
            holder.speechImage.setOnClickListener(mContentClickListener);

            if (type == TYPE_RIGHT_VOICE) {
                if (UrlUtils.isValidUrl(item.residentHeadUrl)) {
                    Picasso.with(context).load(item.residentHeadUrl). error(R.drawable.loginman).into(holder.headImage);
                } else {
                    Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
                }

            } else if (type == TYPE_LEFT_VOICE) {
                if (UrlUtils.isValidUrl(mDoctorInfo.doctorHeadUrl)) {
                    Picasso.with(context).load(ToastUtil2.toFullUrl(mDoctorInfo.doctorHeadUrl)).error(R.drawable.loginman).into(holder.headImage);
                } else {
                    Picasso.with(context).load(R.drawable.loginman).into(holder.headImage);
                }

                holder.headImage.setTag(position);
                holder.headImage.setOnClickListener(mHeadClickListener);
            }
        }

        return convertView;
    }

    /**
     * Stores the HTML, then parses it on a new thread. Each embedded image is fetched
     * synchronously by the ImageGetter on that thread. The resulting Spanned goes to mHandler with
     * what 0x0101.
     */
    private void loadHtmlContent(String htmlContent) {
        mHtmlContent = htmlContent;
        new Thread(new Runnable() {

            // Obtained when the Runnable is constructed, on the calling thread. It is sent once,
            // at the end of run.
            Message message = Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter getter = new Html.ImageGetter() {

                    // Loads the image source straight from its URL. If the URL is malformed or the
                    // stream fails, the error is printed and null is returned for that image.
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(source);
                            drawable = Drawable.createFromStream(url.openStream(),
                                    null);
                            // Bounds are twice the intrinsic size, so a 40×20 image is laid out as
                            // 80×40.
                            drawable.setBounds(0, 0,
                                    drawable.getIntrinsicWidth() * 2,
                                    drawable.getIntrinsicHeight() * 2);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };

                Spanned charSequence = Html.fromHtml(mHtmlContent, getter, null);

                message.what = 0x0101;
                message.obj = charSequence;
                mHandler.sendMessage(message);
            }

        }).start();
    }

    /**
     * One listener serves every row, and it dispatches on the clicked view's id. Image views carry
     * an ImageListHolder tag, and the speech icon carries an Integer position tag.
     */
    private final View.OnClickListener mContentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // firstImg and the bubble picture open at index 0, secendImg at 1 and thirdImg at 2,
            // within the row's own URL list.
            if (v.getId() == R.id.firstImg || v.getId() == R.id.picIv) {
                ImageListHolder imgHolder = (ImageListHolder) v.getTag();
                openPhotoViewer(0, imgHolder.imageUrls);
            } else if (v.getId() == R.id.secendImg) {
                ImageListHolder imgHolder = (ImageListHolder) v.getTag();
                openPhotoViewer(1, imgHolder.imageUrls);
            } else if (v.getId() == R.id.thirdImg) {
                ImageListHolder imgHolder = (ImageListHolder) v.getTag();
                openPhotoViewer(2, imgHolder.imageUrls);
            } else if (v.getId() == R.id.speechIv) {
                // Requires context to be an AskDetailActivity, because the cast below fails for
                // any other context.
                int pos = (Integer) v.getTag();
                String audioUrl = mItems.get(pos).audioUrl;
                if (!TextUtils.isEmpty(audioUrl)) {
                    ((AskDetailActivity) context).playAudio(audioUrl);
                }
                // Only a left-side voice item with playStatus exactly "0" is marked played. It is
                // flipped to "1" locally, redrawn so the new marker hides, and then reported to
                // the server. A second click finds "1" and sends nothing.
                if (getItemViewType(pos) == TYPE_LEFT_VOICE
                        && mItems.get(pos).playStatus.equals("0")) {
                    mItems.get(pos).playStatus = "1";
                    notifyDataSetChanged();
                    markAudioPlayed(mItems.get(pos).receiveId);
                }
            }
        }
    };

    /**
     * The name is the MD5 of the URL plus ".mp3" inside a "cache" folder, so one URL maps to one
     * file name every time. FileUtils.getFile resolves that path against the context.
     */
    private File getAudioCacheFile(String mAudioUrlStr) {
        String fileName = Md5Utils.md5(mAudioUrlStr) + ".mp3";
        String filePathCache = "cache" + File.separator + fileName;
        return FileUtils.getFile(context, filePathCache);
    }

    /**
     * Sends updateAudioStatus for the given receiveId through ApiClient and handles the reply
     * asynchronously. The local playStatus has already changed by then, so a failed request does
     * not undo it.
     */
    private void markAudioPlayed(String receiveId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updateAudioStatus");
        params.put("id", receiveId);
        params.put("type", "0");
        ApiClient.getInstance().updateAudioStatus("0", receiveId, "410526").enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResult(boolean pIsSuccess, BaseResponse pResponseResult,
                          String pErrorMsg) throws JSONException {

                // Returns without parsing when the data string is empty.
                if (StringUtil.isEmpty(pResponseResult.getData().toString())) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(
                            pResponseResult.getData().toString());

                    // The reply data is parsed into ReJson only when its flag is "0". Any parsing
                    // exception is caught and printed, so a malformed reply never reaches the
                    // caller.
                    if ("0".equals(obj.getString("flag"))) {
                        ReJson result = JsonUtil.fromJson(
                                pResponseResult.getData().toString(),
                                ReJson.class);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Holds the large-image URLs of the row bound last, in the order the photo viewer should page
     * through them.
     */
    class ImageListHolder {
        ArrayList<String> imageUrls = new ArrayList<String>();
    }

    class StateHolder {
        boolean flag = false;
        long timestamp = 0;
    }

    class FirstAskHolder {
        // Time View
        TextView timeText;

        // User Info
        TextView nameText;
        ImageView sexImage;
        TextView ageText;
        TextView areaText;

        // Ask Content
        TextView contentText;

        // Images
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;

        LinearLayout noShowImgView;

        LinearLayout askRemindView;

        TextView tipText;

        RoundImageView headImage;
    }

    /**
     * Shared by all six chat types. Text rows fill contentText, image rows fill picImage, and
     * voice rows fill the speech views and soundProgress, so other fields stay null for a given
     * type.
     */
    class ChatItemHolder {
        TextView timeText;

        RoundImageView headImage;

        TextView speechTimeText;
        TextView contentText;
        ImageView picImage;
        ImageView speechImage;
        ImageView speechNewImage;
        ProgressBar soundProgress;
        LinearLayout contentContainer;
    }

    /**
     * Passes the URL list under "IMAGE_PATH_LIST" and the start page under "IMAGE_PATH_INDEX" to
     * PhotoViewViewPagerActivity.
     */
    private void openPhotoViewer(int position, ArrayList<String> imgList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST", imgList);
        intent.putExtra("IMAGE_PATH_INDEX", position);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the exact string "女" maps to the woman icon. Null, empty or any other value gets the
     * man icon.
     */
    private int getSexImageRes(String sexStr) {
        if ("女".equals(sexStr)) {
            return R.drawable.inquiry_woman;
        }
        return R.drawable.inquiry_man;
    }

    /**
     * Builds a new UserInfo from the private "userInfo" preferences every time it is called. Each
     * key that is missing leaves its field null.
     */
    public UserInfo loadUserInfoFromPrefs() {

        SharedPreferences setting = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        UserInfo mUserInfo = new UserInfo();

        mUserInfo.setName(setting.getString("name", null));
        mUserInfo.setCommConfigSexId(setting
                .getString("commConfigSexId", null));
        // The key is spelled as shown, so whatever writes these preferences must use the same
        // spelling for the value to be found.
        mUserInfo.setCommConfigSexName(setting.getString("connConfigSexName",
                null));
        mUserInfo.setIdNo(setting.getString("idNo", null));
        mUserInfo.setEmail(setting.getString("email", null));
        mUserInfo.setMobileTel(setting.getString("mobileTel", null));
        mUserInfo.setPhoto(setting.getString("photo", null));
        mUserInfo.setUserId(setting.getString("userId", null));
        mUserInfo.setBirthday(setting.getString("birthday", null));
        mUserInfo.setPhotoFlag(setting.getString("photoFlag", null));
        mUserInfo.setSecurityUserBaseinfoId(setting.getString(
                "securityUserBaseinfoId", null));

        return mUserInfo;
    }
}
