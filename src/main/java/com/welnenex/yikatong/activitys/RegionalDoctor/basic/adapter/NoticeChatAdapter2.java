/*
 * Lays out a notice thread as chat bubbles. Entries whose userType is "1" (resident) appear on the
 * left with the resident's avatar, and all others appear on the right with a fixed icon under
 * Constant.BaseUrl; each side shows text, an image or a voice clip. refreshTimeStamps turns each
 * createTime into millis and passes the list to ToastUtil2.formatPublishTimes, and getView shows
 * an entry's timeString only when it is not empty. Tapping a picture opens a photo viewer, and
 * tapping a voice icon asks the hosting activity to play the clip; an unplayed resident clip is
 * also marked played and reported to the server. setPlayingAudioUrl picks which clip shows a
 * spinner in place of its icon.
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
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ResidentNoticeFirstDetailActivity;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.DensityUtils;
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

public class NoticeChatAdapter2 extends BaseAskAdapter {
    /**
     * View type ids returned by getItemViewType and switched on in getView. They must stay within
     * 0..TYPE_COUNT-1, because the list view keeps one recycle pool per id.
     */
    private static final int TYPE_RIGHT_TEXT = 0;
    private static final int TYPE_RIGHT_IMAGE = 1;
    private static final int TYPE_RIGHT_VOICE = 2;
    private static final int TYPE_LEFT_TEXT = 3;
    private static final int TYPE_LEFT_IMAGE = 4;
    private static final int TYPE_LEFT_VOICE = 5;
    private static final int TYPE_COUNT = 6;
    private static final long MAX_RECORD_MILLIS = 180000L;

    private final List<ResidentNoticeListDataReceiveBean> notices;
    /**
     * Set to true in the constructor, so image and voice rows are chosen only from each entry's
     * own fields.
     */
    private final boolean audioEnabled;
    private final String userId;

    private ResidentNoticeFirstDetailActivity detailActivity;
    private User currentUser;
    /**
     * URL of the clip now playing. At the start it is empty, which never equals the non-empty
     * audioUrl of a voice row, so no spinner shows.
     */
    private String playingAudioUrl = "";
    private String userName;

    /**
     * Holds one model per notice at the same index. getView reads it by position, so its size must
     * match notices whenever rows are drawn.
     */
    private final ArrayList<PublishTimeModel> publishTimes = new ArrayList<PublishTimeModel>();
    /**
     * Size in pixels (135 dp) passed to RoundedCornerTransform for avatars and pictures alike;
     * avatarRadiusPx (5 dp) is the corner radius applied after it.
     */
    private final int avatarSizePx;
    private final int avatarRadiusPx;
    private int itemMarginPx = 0;
    private int minBubbleWidth = 0;
    private int maxBubbleWidth = 0;

    public NoticeChatAdapter2(ResidentNoticeFirstDetailActivity activity,
                              Context context,
                              List<ResidentNoticeListDataReceiveBean> notices,
                              String userId) {
        super(context);
        this.notices = notices;
        this.audioEnabled = true;
        this.userId = userId;
        this.detailActivity = activity;
        currentUser = UserManager.getInstance().getUser(context);

        itemMarginPx = DensityUtils.dip2px(context, 5f);
        minBubbleWidth = DensityUtils.dip2px(context, 34f);
        maxBubbleWidth = DensityUtils.dip2px(context, 235f);

        // Keeps the voice-bubble range used in getView positive by falling back to the minimum
        // plus 50 dp.
        if (maxBubbleWidth <= minBubbleWidth) {
            maxBubbleWidth = minBubbleWidth + DensityUtils.dip2px(context, 50f);
        }

        avatarSizePx = DensityUtils.dip2px(context, 135);
        avatarRadiusPx = DensityUtils.dip2px(context, 5);

        // Fills publishTimes at once so getView can index it before any notifyDataSetChanged call.
        refreshTimeStamps();
    }

    /**
     * Rebuilds publishTimes from notices. A createTime containing "-" is read as "yyyy-MM-dd
     * HH:mm:ss" and turned into epoch millis; any other value is parsed as millis already. The
     * first entry is forced to show its time before the whole list goes to formatPublishTimes.
     * When ListUtils.isEmpty reports notices empty, publishTimes stays cleared.
     */
    public void refreshTimeStamps() {
        publishTimes.clear();
        if (ListUtils.isEmpty(notices)) {
            return;
        }
        for (ResidentNoticeListDataReceiveBean item : notices) {
            PublishTimeModel model = new PublishTimeModel();
            if (item.createTime.contains("-")) {
                model.timeValue = Long.parseLong(parseTimeToMillis(item.createTime));
            } else {
                model.timeValue = Long.parseLong(item.createTime);
            }
            publishTimes.add(model);
        }
        if (publishTimes.size() > 0) {
            publishTimes.get(0).isForceShow = true;
        }
        ToastUtil2.formatPublishTimes(publishTimes);
    }

    /**
     * Parses the text in the device's default time zone and returns the millis as a decimal
     * string, which refreshTimeStamps parses back to a long.
     */
    public String parseTimeToMillis(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    private CharSequence buildSenderLabel(GroupAskInfoItem item) {
        if (item == null) {
            return "";
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (TextUtils.isEmpty(item.name)) {
            spannableString.append("\u3000\u3000\u3000");
        } else {
            spannableString.append(item.name);
        }
        if ("0".equals(item.sex)) {
            spannableString.append("（女） 　");
        } else {
            spannableString.append("（男） 　");
        }

        if (TextUtils.isEmpty(item.communityName)) {
            spannableString.append("社区未知");
        } else {
            spannableString.append(item.communityName);
        }
        return spannableString;
    }

    /**
     * Rebuilds the time models before redrawing, so adding or removing notices keeps publishTimes
     * aligned with positions. Code that changes notices should call this rather than the base
     * method.
     */
    @Override
    public void notifyDataSetChanged() {
        refreshTimeStamps();
        super.notifyDataSetChanged();
    }

    /**
     * Goes straight to the base notify and skips the time rebuild, because only the spinner state
     * changes and the notices stay the same.
     */
    public void setPlayingAudioUrl(String playingAudioUrl) {
        this.playingAudioUrl = playingAudioUrl;
        super.notifyDataSetChanged();
    }

    /**
     * Picks a side from userType first, then a content kind in priority order: a valid picUrl1
     * wins over audio, then a non-empty audioUrl, else text. For example, a resident entry with
     * both a picture and audio is TYPE_LEFT_IMAGE (4).
     */
    @Override
    public int getItemViewType(int position) {
        ResidentNoticeListDataReceiveBean notice = notices.get(position);
        // userType 用户类型 1：居民
        if ("1".equals(notice.userType)) {
            if (UrlUtils.isValidUrl(notice.picUrl1) && audioEnabled) {
                return TYPE_LEFT_IMAGE;
            }
            if (!TextUtils.isEmpty(notice.audioUrl) && audioEnabled) {
                return TYPE_LEFT_VOICE;
            } else {
                return TYPE_LEFT_TEXT;
            }
        }
        if (UrlUtils.isValidUrl(notice.picUrl1) && audioEnabled) {
            return TYPE_RIGHT_IMAGE;
        }
        if (!TextUtils.isEmpty(notice.audioUrl) && audioEnabled) {
            return TYPE_RIGHT_VOICE;
        } else {
            return TYPE_RIGHT_TEXT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
        ChatViewHolder holder = null;
        if (convertView == null) {
            if (type == TYPE_RIGHT_TEXT) {
                view = inflater.inflate(R.layout.groupchat_right_text, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_RIGHT_IMAGE) {
                view = inflater.inflate(R.layout.groupchat_right_image, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_RIGHT_VOICE) {
                view = inflater.inflate(R.layout.groupchat_right_voice, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_TEXT) {
                view = inflater.inflate(R.layout.groupchat_left_text, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_IMAGE) {
                view = inflater.inflate(R.layout.groupchat_left_image, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            } else if (type == TYPE_LEFT_VOICE) {
                view = inflater.inflate(R.layout.groupchat_left_voice, null);
                holder = new ChatViewHolder();
                ViewInjector.inject(holder, ChatViewHolder.class, view);
                view.setTag(holder);
            }
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        final ResidentNoticeListDataReceiveBean chatItem = notices.get(position);
        // A new path holder on every bind keeps a recycled picture view from holding the previous
        // entry's paths.
        final ImagePathHolder picPathHolder = new ImagePathHolder();
        // Relies on publishTimes having an entry at this position, which holds after
        // refreshTimeStamps has run on the same notices.
        final PublishTimeModel timeHolder = publishTimes.get(position);
        if (type == TYPE_LEFT_TEXT || type == TYPE_RIGHT_TEXT) {
            if (type == TYPE_LEFT_TEXT) {
                // Resident rows load residentHeadUrl, and right-hand rows load the fixed icon.
                // Both use the default avatar while loading or on error, and both pass through the
                // same two transforms.
                holder.avatarView.setVisibility(View.VISIBLE);
                String photoUrl = chatItem.residentHeadUrl;
                Picasso.with(context).load(photoUrl)
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            } else if (type == TYPE_RIGHT_TEXT) {
                holder.avatarView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            }
            // GONE hides an empty label and also clears any time left by a recycled row.
            if (TextUtils.isEmpty(timeHolder.timeString)) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeHolder.timeString);
            }
            if (StringUtil.isEmpty(chatItem.picUrl1) && TextUtils.isEmpty(chatItem.audioUrl)) {
                holder.contentView.setText(chatItem.content);
            }
        } else if (type == TYPE_LEFT_IMAGE || type == TYPE_RIGHT_IMAGE) {
            if (type == TYPE_LEFT_IMAGE) {
                holder.avatarView.setVisibility(View.VISIBLE);
                String photoUrl = chatItem.residentHeadUrl;
                Picasso.with(context).load(photoUrl)
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            } else if (type == TYPE_RIGHT_IMAGE) {
                holder.avatarView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            }
            if (TextUtils.isEmpty(timeHolder.timeString)) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeHolder.timeString);
            }
            // The thumbnail uses the list placeholder and the same rounding transforms as the
            // avatars.
            Picasso.with(context).load(chatItem.picUrl1)
                    .placeholder(R.drawable.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .transform(new RoundedCornerTransform(avatarSizePx, false))
                    .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build())
                    .into(holder.picView);
            // The viewer gets a single path with "/s." replaced by "/l.", e.g. ".../s.jpg" becomes
            // ".../l.jpg".
            picPathHolder.imagePaths.add(chatItem.picUrl1.replace("/s.", "/l."));
            // The tag carries the path list to itemClickListener, which opens the viewer at index
            // 0 for picIv.
            holder.picView.setTag(picPathHolder);
            holder.picView.setOnClickListener(itemClickListener);
        } else if (type == TYPE_LEFT_VOICE || type == TYPE_RIGHT_VOICE) {
            if (type == TYPE_LEFT_VOICE) {
                holder.avatarView.setVisibility(View.VISIBLE);
                String photoUrl = chatItem.residentHeadUrl;
                Picasso.with(context).load(photoUrl)
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            } else if (type == TYPE_RIGHT_VOICE) {
                holder.avatarView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constant.BaseUrl + "AreaAppFile/base/physical/icon/0000.png")
                        .placeholder(R.mipmap.sex_man_default)
                        .error(R.mipmap.sex_man_default)
                        .transform(new RoundedCornerTransform(avatarSizePx, false))
                        .transform(new ImageTransformBuilder().cornerRadius(avatarRadiusPx).build()).into(holder.avatarView);
            }
            if (TextUtils.isEmpty(timeHolder.timeString)) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeHolder.timeString);
            }
            // This is the extra width available above the minimum. At density 1, min is 34 and max
            // is 235, so widthRange is 201. A 15 s clip gives 34 + (int)(201 * 0.5) = 134 px, 60 s
            // or more gives 235 px, and 0 s gives 34 px.
            int widthRange = maxBubbleWidth - minBubbleWidth;

            // audioTime is read as whole seconds and clamped to 0..60. The clamped value is also
            // what the label shows, so a 75 s clip reads 60".
            int time = Integer.parseInt(chatItem.audioTime);
            if (time < 0)
                time = 0;
            else if (time > 60)
                time = 60;
            // bubble width grows with the square root of the clip length (capped at 60s)
            int width = minBubbleWidth + (int) (widthRange * Math.sqrt((1.0d * time) / 60));
            // The width is fixed in pixels and the height wraps. The 5 dp margin sits on the
            // avatar side: left for resident rows, right for the others.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (type == TYPE_LEFT_VOICE) {
                params.setMargins(itemMarginPx, 0, 0, 0);
            } else {
                params.setMargins(0, 0, itemMarginPx, 0);
            }

            // The new params replace any width left by a recycled row.
            holder.contentContainer.setLayoutParams(params);
            holder.contentContainer.requestLayout();
            holder.speechTimeView.setText(time + "\"");
            // Right-hand clips never show the new-clip dot. A resident clip shows it until
            // playStatus is "1", which the click handler sets on the first tap.
            if (type == TYPE_RIGHT_VOICE) {
                holder.speechNewDot.setVisibility(View.GONE);
            } else {
                if ("1".equals(chatItem.playStatus)) {
                    holder.speechNewDot.setVisibility(View.GONE);
                } else {
                    holder.speechNewDot.setVisibility(View.VISIBLE);
                }
            }

            // The playing clip, matched by URL, shows the progress bar in place of its icon. Every
            // other voice row gets its icon back.
            if (chatItem.audioUrl.equals(playingAudioUrl)) {
                holder.speechView.setVisibility(View.GONE);
                holder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                holder.speechView.setVisibility(View.VISIBLE);
                holder.soundProgress.setVisibility(View.GONE);
            }


            // The position tag is reset on every bind because recycled views move between
            // positions, and the click handler uses it to find the entry.
            holder.speechView.setTag(position);
            holder.speechView.setOnClickListener(itemClickListener);
        }

        return view;
    }

    /**
     * Reports a played clip by notifyId and the current user's city code. The reply is ignored,
     * and playStatus has already been set to "1" locally before this call.
     */
    private void reportRead(ResidentNoticeListDataReceiveBean chatItem) {
        if (chatItem == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("receiveId", chatItem.notifyId);
        params.put("userId", userId);

        ApiClient.getInstance().updateNotifyAudio(chatItem.notifyId, currentUser.getCITYCODE())
                .enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) {
                        // result is not used
                    }
                }));
    }


    /**
     * One listener is shared by all rows and dispatches on the clicked view's id. Picture ids open
     * the viewer at index 0, 1 or 2 with the tagged paths, and speechIv handles the clip at the
     * tagged position.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.firstImg || view.getId() == R.id.picIv) {
                ImagePathHolder holder = (ImagePathHolder) view.getTag();
                openPhotoViewer(0, holder.imagePaths);
            } else if (view.getId() == R.id.secendImg) {
                ImagePathHolder holder = (ImagePathHolder) view.getTag();
                openPhotoViewer(1, holder.imagePaths);
            } else if (view.getId() == R.id.thirdImg) {
                ImagePathHolder holder = (ImagePathHolder) view.getTag();
                openPhotoViewer(2, holder.imagePaths);
            } else if (view.getId() == R.id.speechIv) {
                int position = (Integer) view.getTag();
                String mp3Url=notices.get(position).audioUrl;
                Log.e("TAG", "map3路径=="+mp3Url );
                if(!TextUtils.isEmpty(mp3Url)){
                    ((ResidentNoticeFirstDetailActivity) context).playAudio(mp3Url);
                }


                // The type check limits marking to resident clips. The notifyDataSetChanged here
                // also rebuilds publishTimes, and playStatus changes before the redraw so the dot
                // is already gone.
                int type = getItemViewType(position);
                if (type == TYPE_LEFT_VOICE) {
                    ResidentNoticeListDataReceiveBean chatItem = notices
                            .get(position);
                    // Only the change from "0" to "1" redraws and reports, as in NoticeChatAdapter.
                    if ("0".equals(chatItem.playStatus)) {
                        chatItem.playStatus = "1";
                        notifyDataSetChanged();
                        reportRead(chatItem);
                    }
                }


            }
        }

    };

    /**
     * Starts PhotoViewViewPagerActivity with the paths under IMAGE_PATH_LIST and the start index
     * under IMAGE_PATH_INDEX.
     */
    private void openPhotoViewer(int index, ArrayList<String> imagePaths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST",
                imagePaths);
        intent.putExtra("IMAGE_PATH_INDEX", index);
        intent.setClass(context, PhotoViewViewPagerActivity.class);
        context.startActivity(intent);
    }

    class ChatViewHolder {
        @ViewId(R.id.timeTV)
        TextView timeView;
        @ViewId(R.id.groupChatName)
        TextView nameView;
        @ViewId(R.id.contentTv)
        TextView contentView;
        @ViewId(R.id.picIv)
        ImageView picView;
        @ViewId(R.id.speechIv)
        ImageView speechView;
        @ViewId(R.id.speechIsNewIv)
        ImageView speechNewDot;
        @ViewId(R.id.speechTimeText)
        TextView speechTimeView;
        @ViewId(R.id.soundProgress)
        ProgressBar soundProgress;
        @ViewId(R.id.contentContainer)
        LinearLayout contentContainer;
        @ViewId(R.id.askheadimg)
        ImageView avatarView;
    }

    /**
     * Wraps the path list so it can travel in a view's tag to the click handler.
     */
    class ImagePathHolder {
        ArrayList<String> imagePaths = new ArrayList<String>();
    }

    private int getDefaultAvatarRes(String sex) {
        if ("0".equals(sex)) {
            return R.mipmap.inquiry_woman;
        } else {
            return R.mipmap.inquiry_man;
        }
    }
}
