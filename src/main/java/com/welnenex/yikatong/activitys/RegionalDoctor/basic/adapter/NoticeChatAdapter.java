/*
 * Renders a notice's chat history as a ListView of left and right bubbles, each showing text, one
 * image or a voice clip. Each row's type comes from the bean's userType and media fields, and
 * getView inflates and fills the matching layout. A parallel list of PublishTimeModel entries is
 * rebuilt from the beans' createTime whenever the data changes, and getView reads it by position
 * to decide whether to show a time label. Clicks on a picture open a photo viewer, and clicks on a
 * speech icon ask the hosting activity to play the clip. The first play of an unplayed incoming
 * clip marks it played locally and reports it to the server.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.SpannableStringBuilder;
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
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ResidentNoticeDetailActivity;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.DensityUtils;
import com.welnenex.yikatong.util.ImageLoader;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.helper.ViewInjector;
import com.welnenex.yikatong.util.image.RoundedCornerTransform;
import com.welnenex.yikatong.util.image.UrlUtils;
import com.welnenex.yikatong.util.transform.ImageTransformBuilder;
import com.welnenex.yikatong.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：图文动态消息聊天记录列表ListView适配器
 */

public class NoticeChatAdapter extends BaseAskAdapter {
    /**
     * Row view types: the LEFT types are used when userType is "1" (the other party) and the RIGHT
     * types otherwise; each side has text, image and voice variants.
     */
    private static final int TYPE_RIGHT_TEXT = 0;
    private static final int TYPE_RIGHT_IMAGE = 1;
    private static final int TYPE_RIGHT_VOICE = 2;
    private static final int TYPE_LEFT_TEXT = 3;
    private static final int TYPE_LEFT_IMAGE = 4;
    private static final int TYPE_LEFT_VOICE = 5;
    private static final int TYPE_EXTRA = 6;

    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    private static final long TIME_GAP_MS = 3 * 60 * 1000;

    /**
     * Returns TYPE_LEFT_VOICE + 1 = 6, which covers ids 0 to 5, the only values getItemViewType
     * returns; ListView needs every view type below this count.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_LEFT_VOICE + 1;
    }

    /**
     * Audio URL of the clip currently playing; its row shows the progress bar instead of the
     * speech icon. The initial "" matches no voice row, because voice types are only chosen when
     * audioUrl is non-empty.
     */
    private String playingAudioUrl = "";
    /**
     * One entry per bean in dataList, in the same order; getView reads it with the row position,
     * so it must be rebuilt whenever dataList changes size.
     */
    private final ArrayList<PublishTimeModel> timeModels = new ArrayList<>();

    /**
     * Pixel sizes set in the constructor from dp values: 5dp spacing, and 34dp to 235dp for the
     * width of a voice bubble.
     */
    private int smallSpacing = 0;
    private int minWidth = 0;
    private int maxWidth = 0;

    /**
     * The list passed in by the caller, not a copy; the click handler writes playStatus back into
     * its beans.
     */
    private final List<ResidentNoticeListDataReceiveBean> dataList;

    private final String noticeType;

    /**
     * Set to true in the constructor, so image and voice view types can be chosen.
     */
    private final boolean mediaEnabled;

    /**
     * Image size for RoundedCornerTransform (135dp) and corner radius for ImageTransformBuilder
     * (5dp), both in pixels.
     */
    private final int imageSize;
    private final int cornerRadius;
    /**
     * Logged-in user read once at construction; its city code is sent when a clip is reported as
     * played.
     */
    private User currentUser;
    private ResidentNoticeDetailActivity detailActivity;

    /**
     * Converts the dp sizes to pixels for this context and builds the time models at once, so
     * getView can index them from the first layout pass.
     */
    public NoticeChatAdapter(Context context, List<ResidentNoticeListDataReceiveBean> list, String noticeType, ResidentNoticeDetailActivity activity) {
        super(context);
        currentUser = UserManager.getInstance().getUser(context);
        dataList = list;
        mediaEnabled = true;
        this.noticeType = noticeType;
        this.detailActivity = activity;
        smallSpacing = DensityUtils.dip2px(context, 5);
        minWidth = DensityUtils.dip2px(context, 34);
        maxWidth = DensityUtils.dip2px(context, 235);
        // Keeps the voice width range positive; if maxWidth were not above minWidth, the width
        // delta in getView would be zero or negative.
        if (maxWidth <= minWidth) maxWidth = minWidth + DensityUtils.dip2px(context, 50);
        imageSize = DensityUtils.dip2px(context, 135);
        cornerRadius = DensityUtils.dip2px(context, 5);

        buildTimeModels();
    }

    /**
     * Clears and refills timeModels with one PublishTimeModel per bean, holding createTime in
     * milliseconds. An empty or null list leaves timeModels empty.
     */
    public void buildTimeModels() {
        timeModels.clear();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        for (ResidentNoticeListDataReceiveBean bean : dataList) {
            PublishTimeModel timeModel = new PublishTimeModel();
            // A createTime containing a dash is read as "yyyy-MM-dd HH:mm:ss" text through
            // parseTimeToMillis; any other value is parsed directly as a millisecond number.
            if (bean.createTime.contains("-")) {
                timeModel.timeValue = Long.parseLong(parseTimeToMillis(bean.createTime));
            } else {
                timeModel.timeValue = Long.parseLong(bean.createTime);
            }
            timeModels.add(timeModel);
        }
        // The first message always has isForceShow set, so the list opens with a time label.
        if (timeModels.size() > 0) {
            timeModels.get(0).isForceShow = true;
        }
        // Hands the whole list to ToastUtil2.formatPublishTimes; getView later shows each entry's
        // timeString only when it is non-empty.
        ToastUtil2.formatPublishTimes(timeModels);
    }


    /**
     * Parses the text with a new SimpleDateFormat in the device's default locale and time zone and
     * returns the epoch milliseconds as a decimal string, which buildTimeModels then parses back
     * to a long.
     */
    public String parseTimeToMillis(String dateTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }

    /**
     * Builds "name（sex） community" for a sender. An empty name becomes three full-width spaces,
     * sex "0" gives the female label and any other value the male label, and an empty community
     * gives a fixed fallback text. A null item gives an empty string.
     */
    private CharSequence buildSenderInfo(GroupAskInfoItem infoItem) {
        if (infoItem == null) return "";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(infoItem.name)) {
            sb.append("　　　");
        } else {
            sb.append(infoItem.name);
        }

        if ("0".equals(infoItem.sex)) {
            sb.append("（女） 　");
        } else {
            sb.append("（男） 　");
        }

        if (TextUtils.isEmpty(infoItem.communityName)) {
            sb.append("社区未知");
        } else {
            sb.append(infoItem.communityName);
        }
        return sb;
    }

    /**
     * Rebuilds the time models before the normal refresh, so timeModels stays the same length as
     * dataList after items are added or removed.
     */
    @Override
    public void notifyDataSetChanged() {
        buildTimeModels();
        super.notifyDataSetChanged();
    }

    /**
     * Calls super.notifyDataSetChanged so that only the rows are redrawn and the time models are
     * not rebuilt.
     */
    public void setPlayingAudioUrl(String playingAudioUrl) {
        this.playingAudioUrl = playingAudioUrl;
        super.notifyDataSetChanged();
    }

    /**
     * An image takes priority over audio: a bean with a valid picUrl1 and a non-empty audioUrl
     * becomes an image row. Without either, it becomes a text row.
     */
    @Override
    public int getItemViewType(int position) {
        ResidentNoticeListDataReceiveBean dataBean = dataList.get(position);
        Log.e("TAG", "usertype===" + dataBean.userType);
        if ("1".equals(dataBean.userType)) {
            //对方
            if (UrlUtils.isValidUrl(dataBean.picUrl1) && mediaEnabled) {
                return TYPE_LEFT_IMAGE;
            } else if (!TextUtils.isEmpty(dataBean.audioUrl) && mediaEnabled) {
                return TYPE_LEFT_VOICE;
            } else {
                return TYPE_LEFT_TEXT;
            }
        } else {
            //自己
            if (UrlUtils.isValidUrl(dataBean.picUrl1) && mediaEnabled) {
                return TYPE_RIGHT_IMAGE;
            } else if (!TextUtils.isEmpty(dataBean.audioUrl) && mediaEnabled) {
                return TYPE_RIGHT_VOICE;
            } else {
                return TYPE_RIGHT_TEXT;
            }
        }
    }

    /**
     * A null list gives zero rows.
     */
    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Picks the layout for the row type, reuses the holder from a recycled view, and then fills
     * avatar, time label and content for the type's group. ListView only passes back a convertView
     * of the same view type, which is why the cached holder matches the layout.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        int type = getItemViewType(position);
        ItemHolder holder = null;
        View view = convertView;
        // Each type inflates its own layout, binds a new ItemHolder through ViewInjector and
        // stores it as the view's tag for later reuse.
        if (null == view) {
            Log.e("TAG", "usertype类型==" + type);
            if (type == TYPE_RIGHT_TEXT) {
                view = inflater.inflate(R.layout.groupchat_right_text, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                view = inflater.inflate(R.layout.groupchat_right_image, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_RIGHT_VOICE) {
                view = inflater.inflate(R.layout.groupchat_right_voice, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_TEXT) {
                view = inflater.inflate(R.layout.groupchat_left_text, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_IMAGE) {
                view = inflater.inflate(R.layout.groupchat_left_image, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_VOICE) {
                view = inflater.inflate(R.layout.groupchat_left_voice, null);
                holder = new ItemHolder();
                ViewInjector.inject(holder, ItemHolder.class, view);
                view.setTag(holder);
            }
        } else {
            holder = (ItemHolder) view.getTag();
        }
        ResidentNoticeListDataReceiveBean notice = dataList.get(position);
        //图片加载列表
        PhotoUrls photoUrls = new PhotoUrls();

        PublishTimeModel timeModel = timeModels.get(position);
        if (type == TYPE_RIGHT_TEXT || type == TYPE_LEFT_TEXT) {
            if (type == TYPE_RIGHT_TEXT) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                // Own messages load the same fixed avatar URL, with the male default as
                // placeholder and error image.
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png").placeholder(R.mipmap.sex_man_default).error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.avatarImage);
            } else if (type == TYPE_LEFT_TEXT) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                // The other party's avatar URL carries the sender's userId, and the fallback image
                // is chosen by the bean's sex through getSexDefaultAvatar.
                ImageLoader.load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto" +
                                "&userId=" + notice.userId +
                                "&contentType=image/png",
                        holder.avatarImage, context, getSexDefaultAvatar(notice.sex));
            }

            if (TextUtils.isEmpty(timeModel.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timeModel.timeString);
            }

            // The message text is set only when the bean has neither a picture nor an audio URL.
            if (StringUtil.isEmpty(notice.picUrl1) && TextUtils.isEmpty(notice.audioUrl)) {
                holder.contentText.setText(notice.content);
            }
        } else if (type == TYPE_RIGHT_VOICE || type == TYPE_LEFT_VOICE) {
            if (type == TYPE_RIGHT_VOICE) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png").placeholder(R.mipmap.sex_man_default).error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.avatarImage);
            } else if (type == TYPE_LEFT_VOICE) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                // Unlike the text row, this uses Picasso directly: the male default is the
                // placeholder, and the sex-based default is shown only when loading fails.
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto" +
                        "&userId=" + notice.userId +
                        "&contentType=image/png").placeholder(R.mipmap.sex_man_default).error(getSexDefaultAvatar(notice.sex))
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.avatarImage);
            }
            if (TextUtils.isEmpty(timeModel.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timeModel.timeString);
            }
            // Bubble width grows with the square root of the clip length. Example at 2x density:
            // min 68px, max 470px, delta 402; a 15-second clip gives 68 + 402 * sqrt(15/60) = 68 +
            // 201 = 269px, and 60 seconds gives the full 470px.
            int wDelta = maxWidth - minWidth;
            // audioTime must be an integer string; the value is clamped to 0..60 seconds, so
            // anything longer is drawn and labeled as 60.
            int playTime = Integer.parseInt(notice.audioTime);
            if (playTime < 0) playTime = 0;
            if (playTime > 60) playTime = 60;
            LinearLayout.LayoutParams contentContainerLParams = new LinearLayout.LayoutParams((int) (minWidth + (wDelta * Math.sqrt(playTime * 1.0 / 60))), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5dp gap goes on the avatar side: the left margin for incoming clips and the
            // right margin for own clips.
            if (type == TYPE_LEFT_VOICE) {
                contentContainerLParams.setMargins(smallSpacing, 0, 0, 0);
            } else {
                contentContainerLParams.setMargins(0, 0, smallSpacing, 0);
            }
            holder.contentContainer.setLayoutParams(contentContainerLParams);
            holder.contentContainer.requestLayout();

            // Shows the clamped seconds followed by a double quote, e.g. 15 becomes 15".
            holder.speechTimeText.setText(playTime + "\"");
            // Own clips never show the unread dot. Incoming clips show it unless playStatus is
            // exactly "1".
            if (type == TYPE_RIGHT_VOICE) {
                holder.unreadDot.setVisibility(View.GONE);
            } else {
                if ("1".equals(notice.playStatus)) {
                    holder.unreadDot.setVisibility(View.GONE);
                } else {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                }
            }

            // The currently playing clip swaps its speech icon for the progress bar; all other
            // rows show the icon.
            if (notice.audioUrl.equals(playingAudioUrl)) {
                holder.speechImage.setVisibility(View.GONE);
                holder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                holder.speechImage.setVisibility(View.VISIBLE);
                holder.soundProgress.setVisibility(View.GONE);
            }

            // The row position is stored as the tag so the shared click listener can find the
            // bean.
            holder.speechImage.setTag(position);
            holder.speechImage.setOnClickListener(itemClickListener);
        } else if (type == TYPE_LEFT_IMAGE || type == TYPE_RIGHT_IMAGE) {
            if (type == TYPE_RIGHT_IMAGE) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png").placeholder(R.mipmap.sex_man_default).error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.avatarImage);

            } else if (type == TYPE_LEFT_IMAGE) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png/login.do?verbId=getUserPhoto" +
                        "&userId=" + notice.userId +
                        "&contentType=image/png").placeholder(R.mipmap.sex_man_default).error(getSexDefaultAvatar(notice.sex))
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.avatarImage);
            }

            if (TextUtils.isEmpty(timeModel.timeString)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timeModel.timeString);
            }

            // A picUrl1 containing "http" is loaded as is; otherwise it is treated as a path and
            // prefixed with Constant.BaseUrl + "AreaAppFile".
            if (notice.picUrl1.contains("http")) {
                Picasso.with(context).load(notice.picUrl1)
                        .placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder)
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.picImage);
            } else {
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile" + notice.picUrl1)
                        .placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder)
                        .transform(new RoundedCornerTransform(imageSize, false))
                        .transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
                        .into(holder.picImage);
            }
            // Each "/s." becomes "/l.", e.g. ".../s.jpg" becomes ".../l.jpg".
            photoUrls.urls.add(notice.picUrl1.replace("/s.", "/l."));

            // The picture view carries its URL list as its tag; the click listener reads it back
            // to open the viewer.
            holder.picImage.setTag(photoUrls);
            holder.picImage.setOnClickListener(itemClickListener);
        }


        return view;
    }

    //上报语音已播放状态
    private void reportAudioPlayed(ResidentNoticeListDataReceiveBean data) {
        // Sends the bean's receiveId and the current user's city code to the server. A null bean
        // is ignored.
        if (data == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("receiveId", data.receiveId);
        params.put("verbId", "updateNotifyAudio");
        ApiClient.getInstance().updateNotifyAudio(data.receiveId, currentUser.getCITYCODE())
                .enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) {
                        // result is not used
                    }
                }));
    }

    /**
     * One listener is shared by all rows and dispatches on the clicked view's id. Picture views
     * carry a PhotoUrls tag, and the speech icon carries its row position.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The three picture ids open the viewer at index 0, 1 or 2 of the tagged list; picIv
            // rows hold a single URL, so they open at 0.
            if (view.getId() == R.id.firstImg || view.getId() == R.id.picIv) {
                PhotoUrls urls = (PhotoUrls) view.getTag();
                openPhotoViewer(0, urls.urls);
            } else if (view.getId() == R.id.secendImg) {
                PhotoUrls urls = (PhotoUrls) view.getTag();
                openPhotoViewer(1, urls.urls);
            } else if (view.getId() == R.id.thirdImg) {
                PhotoUrls urls = (PhotoUrls) view.getTag();
                openPhotoViewer(2, urls.urls);
            } else if (view.getId() == R.id.speechIv) {
                // Reads the audio URL from the tagged row and asks the hosting activity to play
                // it, which requires the adapter's context to be a ResidentNoticeDetailActivity.
                int index = (int) view.getTag();
                String url = dataList.get(index).audioUrl;
                Log.e("TAG", "map3路径==" + url);
                if (!TextUtils.isEmpty(url)) {
                    ((ResidentNoticeDetailActivity) context).playAudio(url);
                }


                // Only an incoming clip whose playStatus is exactly "0" gets marked "1". It is
                // then refreshed through notifyDataSetChanged, which rebuilds the time models and
                // hides the unread dot, and reported to the server. Later clicks find "1" and skip
                // both steps.
                int type = getItemViewType(index);
                if (type == TYPE_LEFT_VOICE) {
                    int position = (int) view.getTag();
                    ResidentNoticeListDataReceiveBean data = dataList.get(index);
                    if ("0".equals(dataList.get(position).playStatus)) {
                        dataList.get(position).playStatus = "1";
                        notifyDataSetChanged();
                        //上报服务器清除红点
                        reportAudioPlayed(data);
                    }
                }
            }
        }
    };

    /**
     * Starts PhotoViewViewPagerActivity with the URL list under IMAGE_PATH_LIST and the start
     * position under IMAGE_PATH_INDEX.
     */
    private void openPhotoViewer(int index, ArrayList<String> urls) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST", urls);
        intent.putExtra("IMAGE_PATH_INDEX", index);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps sex "0" to the female inquiry avatar and any other value, including null, to the male
     * one.
     */
    private int getInquiryAvatar(String sex) {
        if ("0".equals(sex)) {
            return R.mipmap.inquiry_woman;
        } else {
            return R.mipmap.inquiry_man;
        }
    }

    //顾客端性别的默认头像
    private int getSexDefaultAvatar(String sex) {
        // Compares with the literal 女 (female), not with the "0" code used by the other sex
        // checks; any other value, including null, gives the male default.
        if ("女".equals(sex)) {
            return R.mipmap.sex_woman_default;
        } else {
            return R.mipmap.sex_man_default;
        }
    }

    /**
     * URL list attached as a tag to a picture view and passed unchanged to the photo viewer.
     */
    class PhotoUrls {
        ArrayList<String> urls = new ArrayList<>();
    }

    class ItemHolder {
        @ViewId(R.id.timeTV)
        TextView timeText;

        @ViewId(R.id.groupChatName)
        TextView nameText;

        @ViewId(R.id.contentTv)
        TextView contentText;

        @ViewId(R.id.picIv)
        ImageView picImage;

        @ViewId(R.id.speechIv)
        ImageView speechImage;

        @ViewId(R.id.speechIsNewIv)
        ImageView unreadDot;

        @ViewId(R.id.speechTimeText)
        TextView speechTimeText;

        @ViewId(R.id.soundProgress)
        ProgressBar soundProgress;

        @ViewId(R.id.contentContainer)
        LinearLayout contentContainer;

        @ViewId(R.id.askheadimg)
        ImageView avatarImage;
    }
}
