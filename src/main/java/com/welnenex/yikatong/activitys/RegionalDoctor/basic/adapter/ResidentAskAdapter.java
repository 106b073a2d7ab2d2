package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ResidentAskDetailActivity;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentAskDatareceiveListBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.DensityUtils;
import com.welnenex.yikatong.util.DateFormatUtils;
import com.welnenex.yikatong.util.FileUtils;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.Md5Utils;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.helper.ViewInjector;
import com.welnenex.yikatong.util.image.RoundedCornerTransform;
import com.welnenex.yikatong.util.image.UrlUtils;
import com.welnenex.yikatong.util.transform.ImageTransformBuilder;
import com.welnenex.yikatong.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:咨询详情的聊天界面adapter
 */
public class ResidentAskAdapter extends BaseAskAdapter {
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_RIGHT_IMAGE = 2;
    private static final int TYPE_RIGHT_VOICE = 3;
    private static final int TYPE_LEFT_TEXT = 4;
    private static final int TYPE_LEFT_IMAGE = 5;
    private static final int TYPE_LEFT_VOICE = 6;
    private static final int TYPE_COUNT = 7;

    private final List<ResidentAskDatareceiveListBean> dataList;
    private final ResidentAskDataBean detailData;
    private final boolean showMedia;
    private String playingAudioUrl="";

    private final ArrayList<PublishTimeModel> publishTimeModels = new ArrayList<>();
    private int minBubbleWidth = 0;             // 最小气泡的宽度
    private int maxBubbleWidth = 0;             // 最大气泡宽度
    private final int avatarSize;
    private final int avatarRadius;
    private ResidentAskDetailActivity detailActivity;

    public ResidentAskAdapter(ResidentAskDetailActivity detailActivity,Context context, List<ResidentAskDatareceiveListBean> dataList, ResidentAskDataBean detailData) {
        super(context);
        this.dataList = dataList;
        this.showMedia = true;
        this.detailData = detailData;
        this.detailActivity=detailActivity;
        minBubbleWidth = DensityUtils.dip2px(context, 34f);
        maxBubbleWidth = DensityUtils.dip2px(context, 235f);
        // This keeps wideInterval positive even if dip2px rounding makes the two widths equal.
        if (maxBubbleWidth <= minBubbleWidth) {
            maxBubbleWidth = minBubbleWidth + DensityUtils.dip2px(context, 50f);
        }
        avatarSize = DensityUtils.dip2px(context, 135);
        avatarRadius = DensityUtils.dip2px(context, 5);

        refreshPublishTimes();
    }

    public void refreshPublishTimes() {
        publishTimeModels.clear();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ResidentAskDatareceiveListBean asicDatareceiveListBean = dataList.get(i);
            PublishTimeModel publishTimeModel = new PublishTimeModel();
            Log.e("TAG","时间=="+asicDatareceiveListBean.createTime);
            // createTime must be a numeric string; Long.parseLong throws on null or non-digits and
            // aborts the whole refresh.
            publishTimeModel.timeValue = Long.parseLong(asicDatareceiveListBean.createTime  );

            publishTimeModels.add(publishTimeModel);
        }
        // 第一条消息的时间总是显示
        if (publishTimeModels.size() > 0) {
            publishTimeModels.get(0).isForceShow = true;
        }
        // The models are filled in list order, and the first is force-shown, before formatting, so
        // formatting sees that flag.
        ToastUtil2.formatPublishTimes(publishTimeModels);
    }

    @Override
    public void notifyDataSetChanged() {
        // publishTimeModels must stay index-aligned with dataList, because getView reads
        // publishTimeModels.get(position). The times are rebuilt before the list redraws so that
        // added or removed messages cannot shift them out of step.
        refreshPublishTimes();
        super.notifyDataSetChanged();
    }

    public void setPlayingAudioUrl(String url){
        playingAudioUrl=url;
        // This calls super directly and skips refreshPublishTimes, since only the playing marker
        // changed and the list did not.
        super.notifyDataSetChanged();

    }
    @Override
    public int getItemViewType(int position) {
        //判断是哪种类别
        ResidentAskDatareceiveListBean asicDatareceiveListBean = dataList.get(position);
        if (asicDatareceiveListBean == null) {
            return super.getItemViewType(position);
        }
        // A receiveId of "0" marks the opening ask row. It is checked before type, so it wins over
        // any media fields. type "1" puts the row on the left, with the resident avatar, and any
        // other type puts it on the right. On each side a valid picUrl1 takes precedence over
        // audio.
        if ("0".equals( asicDatareceiveListBean.receiveId )) {
            return TYPE_FIRST;

        } else if ("1".equals(asicDatareceiveListBean.type)) {
            if (UrlUtils.isValidUrl(asicDatareceiveListBean.picUrl1) &&showMedia) {
                return TYPE_LEFT_IMAGE;
            } else if (!TextUtils.isEmpty(asicDatareceiveListBean.audioUrl) && showMedia) {
                return TYPE_LEFT_VOICE;
            } else {
                return TYPE_LEFT_TEXT;
            }
        } else {
            if (UrlUtils.isValidUrl(asicDatareceiveListBean.picUrl1) && showMedia) {
                return TYPE_RIGHT_IMAGE;
            } else if (!TextUtils.isEmpty(asicDatareceiveListBean.audioUrl) && showMedia) {
                return TYPE_RIGHT_VOICE;
            } else {
                return TYPE_RIGHT_TEXT;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs a count larger than every value getItemViewType returns. The types run
        // 0..6, so TYPE_COUNT (7) is exactly the count, and adding a type means raising it.
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        FirstItemViewHolder firstItemViewHolder = null;
        ChatViewHolder chatViewHolder = null;

        // A recycled convertView is only reused for the same view type, so the holder class cast
        // in the else branch matches the layout inflated here.
        if (convertView == null) {
            if (type == TYPE_FIRST) {
                convertView = inflater.inflate(R.layout.first_ask_item_lay,null);
                firstItemViewHolder = new FirstItemViewHolder();
                ViewInjector.inject(firstItemViewHolder, FirstItemViewHolder.class, convertView);
                convertView.setTag(firstItemViewHolder);
            } else if (type == TYPE_RIGHT_TEXT) {
                convertView = inflater.inflate(R.layout.askdetail_right_text, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                convertView = inflater.inflate(R.layout.askdetail_right_image, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            } else if (type == TYPE_RIGHT_VOICE) {
                convertView = inflater.inflate(R.layout.askdetail_right_voice, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            } else if (type == TYPE_LEFT_TEXT) {
                convertView = inflater.inflate(R.layout.askdetail_left_text, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            } else if (type == TYPE_LEFT_IMAGE) {
                convertView = inflater.inflate(R.layout.askdetail_left_image, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            } else if (type == TYPE_LEFT_VOICE) {
                convertView = inflater.inflate(R.layout.askdetail_left_voice, null);
                chatViewHolder = new ChatViewHolder();
                ViewInjector.inject(chatViewHolder, ChatViewHolder.class, convertView);
                convertView.setTag(chatViewHolder);
            }
        } else {
            if (type == TYPE_FIRST) {
                firstItemViewHolder = (FirstItemViewHolder) convertView.getTag();
            } else {
                chatViewHolder = (ChatViewHolder) convertView.getTag();
            }
        }

        final ResidentAskDatareceiveListBean asicDatareceiveListBean = dataList.get(position);
        // A new holder is made on every bind so each image view's tag carries only this row's
        // URLs, even when the view is recycled.
        final ImageUrlHolder imageUrlHolder = new ImageUrlHolder();
        PublishTimeModel publishTimeModel = publishTimeModels.get(position);

        if (type == TYPE_FIRST&&firstItemViewHolder!= null) {
            if (detailData.ask.createTime != null) {
                firstItemViewHolder.timeText.setVisibility(View.VISIBLE);
                firstItemViewHolder.timeText.setText(DateFormatUtils.formatTime(Long.parseLong(detailData.ask.createTime)));
            } else {
                firstItemViewHolder.timeText.setVisibility(View.GONE);
            }
            firstItemViewHolder.headImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(detailData.residentHeadUrl)
                    .placeholder(getSexDefaultAvatar(detailData.residentSex))
                    .error(getSexDefaultAvatar(detailData.residentSex))
                    .transform(new RoundedCornerTransform(avatarSize, false))
                    .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                    .into(firstItemViewHolder.headImage);
            firstItemViewHolder.contentText.setText(detailData.ask.content);
            if (UrlUtils.isValidUrl(detailData.ask.picUrl1)) {
                firstItemViewHolder.firstImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.ask.picUrl1).error(R.drawable.list_placeholder).into(firstItemViewHolder.firstImage);
                // The viewer gets the URL with "/s." replaced by "/l.".
                imageUrlHolder.imageUrls.add(detailData.ask.picUrl1.replace("/s.", "/l."));
            } else {

                firstItemViewHolder.firstImage.setVisibility(View.GONE);
            }
            if (UrlUtils.isValidUrl(detailData.ask.picUrl2)) {
                firstItemViewHolder.secondImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.ask.picUrl2).error(R.drawable.list_placeholder).into(firstItemViewHolder.secondImage);
                imageUrlHolder.imageUrls.add(detailData.ask.picUrl2.replace("/s.", "/l."));
            } else {
                firstItemViewHolder.secondImage.setVisibility(View.GONE);
            }

            if (UrlUtils.isValidUrl(detailData.ask.picUrl3)) {
                firstItemViewHolder.thirdImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.ask.picUrl3).error(R.drawable.list_placeholder).into(firstItemViewHolder.thirdImage);
                imageUrlHolder.imageUrls.add(detailData.ask.picUrl3.replace("/s.", "/l."));
            } else {
                firstItemViewHolder.thirdImage.setVisibility(View.GONE);
            }
            firstItemViewHolder.nameText.setText(detailData.ask.residentName);
            firstItemViewHolder.areaText.setText(detailData.residentAreaName);
            firstItemViewHolder.sexImage.setImageResource(getInquiryIconRes(detailData.residentSex));
            if (TextUtils.isEmpty(detailData.residentAge)) {
                firstItemViewHolder.ageText.setText("");
            } else {
                firstItemViewHolder.ageText.setText(detailData.residentAge + "岁");
            }

            // All three thumbnails share one holder, and the listener picks the start index from
            // the clicked view's id.
            firstItemViewHolder.firstImage.setTag(imageUrlHolder);
            firstItemViewHolder.firstImage.setOnClickListener(itemClickListener);
            firstItemViewHolder.secondImage.setTag(imageUrlHolder);
            firstItemViewHolder.secondImage.setOnClickListener(itemClickListener);
            firstItemViewHolder.thirdImage.setTag(imageUrlHolder);
            firstItemViewHolder.thirdImage.setOnClickListener(itemClickListener);

            // This runs after the ask createTime block above and overrides it. The final time text
            // and visibility of the first row come from publishTimeModel.
            if (TextUtils.isEmpty(publishTimeModel.timeString)) {
                firstItemViewHolder. timeText.setVisibility(View.GONE);
            } else {
                firstItemViewHolder.timeText.setVisibility(View.VISIBLE);
                firstItemViewHolder.timeText.setText(publishTimeModel.timeString);
            }



        } else if (type == TYPE_LEFT_TEXT || type == TYPE_RIGHT_TEXT) {
            if (type == TYPE_RIGHT_TEXT) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                // Right-side rows use a fixed avatar URL with the male default avatar as
                // placeholder and error image, and do not use the resident's data.
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);
            } else if (type == TYPE_LEFT_TEXT) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.residentHeadUrl)
                        .placeholder(getSexDefaultAvatar(detailData.residentSex))
                        .error(getSexDefaultAvatar(detailData.residentSex))
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);
            }

            if (TextUtils.isEmpty(publishTimeModel.timeString)) {
                chatViewHolder. timeText.setVisibility(View.GONE);
            } else {
                chatViewHolder.timeText.setVisibility(View.VISIBLE);
                chatViewHolder.timeText.setText(publishTimeModel.timeString);
            }

            if (StringUtil.isEmpty(asicDatareceiveListBean.picUrl1) && TextUtils.isEmpty(asicDatareceiveListBean.audioUrl)) {
                chatViewHolder.contentText.setText(asicDatareceiveListBean.content);
            }
        } else if (type ==  TYPE_RIGHT_IMAGE ||  type == TYPE_LEFT_IMAGE) {
            if (type ==  TYPE_RIGHT_IMAGE) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);


            } else if (type == TYPE_LEFT_IMAGE) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.residentHeadUrl)
                        .placeholder(getSexDefaultAvatar(detailData.residentSex))
                        .error(getSexDefaultAvatar(detailData.residentSex))
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);
            }
            if (TextUtils.isEmpty(publishTimeModel.timeString)) {
                chatViewHolder. timeText.setVisibility(View.GONE);
            } else {
                chatViewHolder.timeText.setVisibility(View.VISIBLE);
                chatViewHolder.timeText.setText(publishTimeModel.timeString);
            }
            Picasso.with(context).load(asicDatareceiveListBean.picUrl1)
                    .placeholder(R.drawable.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .transform(new RoundedCornerTransform(avatarSize, false))
                    .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                    .into(chatViewHolder.picImage);
            // picUrl1 passed UrlUtils.isValidUrl in getItemViewType for image types, so it is used
            // here without a null check.
            imageUrlHolder.imageUrls.add(asicDatareceiveListBean.picUrl1.replace("/s.", "/l."));
            chatViewHolder.picImage.setTag(imageUrlHolder);
            chatViewHolder.picImage.setOnClickListener(itemClickListener);
        } else if (type ==  TYPE_RIGHT_VOICE ||  type == TYPE_LEFT_VOICE) {
            if (type ==  TYPE_RIGHT_VOICE) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);


            } else if (type == TYPE_LEFT_VOICE) {
                chatViewHolder.headImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(detailData.residentHeadUrl)
                        .placeholder(getSexDefaultAvatar(detailData.residentSex))
                        .error(getSexDefaultAvatar(detailData.residentSex))
                        .transform(new RoundedCornerTransform(avatarSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadius).build())
                        .into(chatViewHolder.headImage);
            }

            if (TextUtils.isEmpty(publishTimeModel.timeString)) {
                chatViewHolder. timeText.setVisibility(View.GONE);
            } else {
                chatViewHolder.timeText.setVisibility(View.VISIBLE);
                chatViewHolder.timeText.setText(publishTimeModel.timeString);
            }
            int wideInterval = maxBubbleWidth - minBubbleWidth;
            // 语音时长限制在0~60秒，气泡宽度随时长的平方根增长
            int audioTime = Integer.parseInt(asicDatareceiveListBean.audioTime);
            if (audioTime < 0) {
                audioTime = 0;
            } else if (audioTime > 60) {
                audioTime = 60;
            }
            // Width grows with the square root of the duration, so short clips widen fastest.
            // Example at density 1 (34 and 235 px, interval 201): 0s gives 34, 15s gives 34 +
            // (int)(201 * 0.5) = 134, and 60s gives 235.
            int curWidth = minBubbleWidth + (int) (wideInterval * Math.sqrt(1.0 * audioTime / 60));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(curWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            chatViewHolder.contentContainer.setLayoutParams(layoutParams);
            chatViewHolder.contentContainer.requestLayout();
            chatViewHolder.speechDurationText.setText(audioTime + "\"");
            if (type == TYPE_RIGHT_VOICE) {
                chatViewHolder.speechNewDot.setVisibility(View.GONE);
            } else {
                // playStatus "1" means the clip was already played, so the new-message dot is
                // hidden. Any other value shows it on left rows.
                if("1".equals(asicDatareceiveListBean.playStatus)) {
                    chatViewHolder.speechNewDot.setVisibility(View.GONE);
                } else {
                    chatViewHolder.speechNewDot.setVisibility(View.VISIBLE);
                }
            }

            // Voice types require a non-empty audioUrl, so equals is called on a non-null value.
            // The row that matches playingAudioUrl shows the progress bar in place of the speaker
            // icon.
            if(asicDatareceiveListBean.audioUrl.equals(playingAudioUrl)){
                chatViewHolder.speechImage.setVisibility(View.GONE);
                chatViewHolder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                chatViewHolder.speechImage.setVisibility(View.VISIBLE);
                chatViewHolder.soundProgress.setVisibility(View.GONE);

            }

            // The click handler reads this position back to find the row's audio URL.
            chatViewHolder.speechImage.setTag(position);
            chatViewHolder.speechImage.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chat picture and the first ask image both open the viewer at index 0 of the
            // tagged list.
            if (v.getId() == R.id.firstImg||v.getId() == R.id.picIv) {
                ImageUrlHolder imageUrlHolder = (ImageUrlHolder) v.getTag();
                openPhotoViewer(0, imageUrlHolder.imageUrls);
            } else if (v.getId() == R.id.secendImg) {
                ImageUrlHolder imageUrlHolder = (ImageUrlHolder) v.getTag();
                openPhotoViewer(1, imageUrlHolder.imageUrls);
            } else if (v.getId() == R.id.thirdImg) {
                ImageUrlHolder imageUrlHolder = (ImageUrlHolder) v.getTag();
                openPhotoViewer(2, imageUrlHolder.imageUrls);
            }  else if (v.getId() == R.id.speechIv) {
                // The tag is the Integer position set in getView for speech icons.
                int position = (int) v.getTag();
                String mp3Url = dataList.get(position).audioUrl;


                if (!TextUtils.isEmpty(mp3Url)) {
                    Log.e("TAG","map3路径=="+mp3Url);
                    ((ResidentAskDetailActivity) context).playAudio(mp3Url);
                }

                // Only unplayed left voice rows are marked. The flag is set locally and the list
                // is redrawn at once, so the dot disappears without waiting for the server.
                if (getItemViewType(position) == TYPE_LEFT_VOICE && "0".equals(dataList.get(position).playStatus)) {
                    // 点击获取已读状态
                    dataList.get(position).playStatus = "1";
                    notifyDataSetChanged();
                    reportAudioUpdated(dataList.get(position).receiveId);
                }
            }
        }
    };
    private void reportAudioUpdated(String receiveId) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "updateAskAudio");
        params.put("receiveId", receiveId);
        ApiClient.getInstance().updateAskAudio(receiveId).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                // result is not used
            }
        }));
    }
    /**
     * PhotoViewViewPagerActivity reads the list and start index under these two extra keys.
     */
    private void openPhotoViewer(int index, ArrayList<String> imageUrls) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST", imageUrls);
        intent.putExtra("IMAGE_PATH_INDEX", index);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }
    class ImageUrlHolder {
        ArrayList<String> imageUrls = new ArrayList<>();
    }

    class ChatViewHolder {
        @ViewId(value = R.id.timeTV)
        TextView timeText;
        @ViewId(value = R.id.contentTv)
        TextView contentText;
        @ViewId(value = R.id.picIv)
        ImageView picImage;
        @ViewId(value = R.id.speechIv)
        ImageView speechImage;
        @ViewId(value = R.id.speechIsNewIv)
        ImageView speechNewDot;
        @ViewId(value = R.id.speechTimeText)
        TextView speechDurationText;
        @ViewId(value = R.id.soundProgress)
        ProgressBar soundProgress;
        @ViewId(value = R.id.contentContainer)
        LinearLayout contentContainer;
        @ViewId(value = R.id.askheadimg)
        ImageView headImage;
    }

    class FirstItemViewHolder {
        @ViewId(value = R.id.timeTV)
        TextView timeText;
        @ViewId(value = R.id.NameTv)
        TextView nameText;
        @ViewId(value = R.id.sexIv)
        ImageView sexImage;
        @ViewId(value = R.id.AgeTv)
        TextView ageText;
        @ViewId(value = R.id.AreaTv)
        TextView areaText;
        @ViewId(value = R.id.contentTv)
        TextView contentText;
        @ViewId(value = R.id.firstImg)
        ImageView firstImage;
        @ViewId(value = R.id.secendImg)
        ImageView secondImage;
        @ViewId(value = R.id.thirdImg)
        ImageView thirdImage;
        @ViewId(value = R.id.askheadimg)
        ImageView headImage;
    }
    /**
     * The same URL always maps to the same file name, the MD5 of the URL plus ".mp3" under
     * "cache".
     */
    private File getCacheAudioFile(String url) {
        String cacheAudioFilename = Md5Utils.md5(url) + ".mp3";
        return FileUtils.getFile(context, "cache" + File.separator + cacheAudioFilename);
    }
    /**
     * Only "女" selects the female icon. Anything else, including null, falls back to the male
     * icon.
     */
    private int getInquiryIconRes(String sex) {
        if ("女".equals(sex)) {
            return R.mipmap.inquiry_woman;
        }
        return R.mipmap.inquiry_man;
    }
    /**
     * Same rule as getInquiryIconRes: "女" gives the female default avatar, and anything else gives
     * the male one.
     */
    private int getSexDefaultAvatar(String sex) {
        if ("女".equals(sex)) {
            return R.mipmap.sex_woman_default;
        }
        return R.mipmap.sex_man_default;
    }
}
