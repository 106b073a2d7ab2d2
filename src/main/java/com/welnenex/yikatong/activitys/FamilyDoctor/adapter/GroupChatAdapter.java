/*
 * Backs a group-chat message list: each GroupAskInfoItem becomes a left (userType "0") or right
 * row showing text, an image or a voice clip, picked by getItemViewType and laid out by getView.
 * getView decides each row's time label through markTimeVisibility, binds avatars, text, pictures
 * and voice bubbles, and hangs click data on views as tags. The shared contentClickListener reads
 * those tags to open the photo viewer or to hand audio to the hosting GroupChatDetailActivity.
 * That activity drives the playing indicator through setPlayingAudioUrl. A first play of a left
 * voice row flips its playStatus and reports it to the server.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.GroupChatDetailActivity;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GetGroupAskInfoListResultInfo;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview.PathDateFormatter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter.BaseAskAdapter;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.DateFormatUtils;
import com.welnenex.yikatong.util.DensityUtils;
import com.welnenex.yikatong.util.ListUtils;
import com.welnenex.yikatong.util.FileUtils;
import com.welnenex.yikatong.util.Md5Utils;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.transform.ImageTransformBuilder;
import com.welnenex.yikatong.util.image.RoundedCornerTransform;
import com.welnenex.yikatong.util.image.UrlUtils;
import com.welnenex.yikatong.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * GroupChat列表Adapter
 *
 */
public class GroupChatAdapter extends BaseAskAdapter {
	/** 左 */
	public static final int LEFT_TEXT_TYPE = 3;
	public static final int LEFT_IMAGE_TYPE = 4;
	public static final int LEFT_VOICE_TYPE = 5;

	/** 右 */
	private static final int RIGHT_TEXT_TYPE = 0;
	private static final int RIGHT_IMAGE_TYPE = 1;
	private static final int RIGHT_VOICE_TYPE = 2;

	/**
	 * Must cover every type value 0 to 5, so the list only hands getView a recycled view of the
	 * same type, whose tag holder has that type's fields filled.
	 */
	private static final int VIEW_TYPE_COUNT = 6;
	/**
	 * 3 minutes, or 180000 ms: the largest gap under which a row can share an earlier row's time
	 * label.
	 */
	private static final long TIME_GAP_MS = 3 * 60 * 1000;

	/**
	 * Audio URL of the clip now playing; a voice row whose audioUrl equals it shows the progress
	 * bar instead of the speaker icon.
	 */
	private String playingAudioUrl = "";
	private final ArrayList<GroupAskInfoItem> items;
	/**
	 * Set to true in the constructor, so a valid picture URL or a non-empty audio URL decides the
	 * row type on its own.
	 */
	private final boolean enablePreview;
	private final int imageWidth;
	private final int cornerRadius;
	private int sideMargin = 0;
	/**
	 * Pixel bounds for the voice bubble width; the bubble grows from the minimum toward the
	 * maximum with clip length.
	 */
	private int minVoiceWidth = 0;
	private int maxVoiceWidth = 0;
	private String currentUserId = "";
	/**
	 * Supplies the doctor avatar URL used for every left-side row.
	 */
	private GetGroupAskInfoListResultInfo askInfoResult;
	private View.OnClickListener avatarClickListener;
	private String groupId;

	/**
	 * All sizes are dip values turned into pixels for the current screen density, so layout math
	 * in getView works in pixels.
	 */
	public GroupChatAdapter(Context context, ArrayList<GroupAskInfoItem> items,
			GetGroupAskInfoListResultInfo askInfoResult,
			View.OnClickListener avatarClickListener,String groupId) {
		super(context);
		this.avatarClickListener = avatarClickListener;
		this.askInfoResult = askInfoResult;
		this.items = items;
		this.enablePreview = true;
		// 获取userId
		SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		currentUserId = prefs.getString("userId", "");
		sideMargin = DensityUtils.dip2px(context, 5.0F);
		minVoiceWidth = DensityUtils.dip2px(context, 34.0F);
		maxVoiceWidth = DensityUtils.dip2px(context, 235.0F);
		// Keeps maxVoiceWidth above minVoiceWidth so the width range used in getView is positive.
		if (maxVoiceWidth <= minVoiceWidth) {
			maxVoiceWidth = minVoiceWidth + DensityUtils.dip2px(context, 50.0F);
		}
		imageWidth = DensityUtils.dip2px(context, 135.0F);
		cornerRadius = DensityUtils.dip2px(context, 5.0F);
		this.groupId=groupId;
	}

	/**
	 * Sets items.get(pos).isShowTime by walking back to older rows. A flag that is already true
	 * stays true, and rows 0 to 3 always show a time. Otherwise, an earlier labeled row within 3
	 * minutes hides this row's label. The first earlier row 3 or more minutes away labels both
	 * that row and this one. Example: row 4 at 10:05 with labeled row 3 at 10:03 is hidden; with
	 * row 3 at 10:00, rows 3 and 4 are both labeled. If the walk ends with no match, the flag is
	 * left as it was.
	 */
	public void markTimeVisibility(int pos) {
		int itemSize = ListUtils.getSize(items);
		if (pos < 0 || pos > itemSize - 1) {
			return;
		}
		if (items.get(pos).isShowTime) {
			return;
		} else if (pos == 0 || pos == 1 || pos == 2 || pos == 3) {
			items.get(pos).isShowTime = true;
			return;
		}
		// 当前对话
		long rowTime = PathDateFormatter
				.parseTime(items.get(pos).createTime);
		for (int i = pos - 1; i >= 0; i--) {
			long earlierTime = PathDateFormatter
					.parseTime(items.get(i).createTime);
			long gap = Math.abs(rowTime - earlierTime);
			// 找到了上一条TimeLabel
			if (items.get(i).isShowTime && gap < TIME_GAP_MS) {
				// An earlier labeled row is close enough in time, so this row reuses its label.
				items.get(pos).isShowTime = false;
				return;
			}
			// 上面都没有找到
			if (gap >= TIME_GAP_MS) {
				// This earlier row opens a new time group, so it is labeled as well as the current
				// row.
				items.get(i).isShowTime = true;
				items.get(pos).isShowTime = true;
				return;
			}
		}
	}

	/**
	 * 获取Item中显示的Label
	 */
	private CharSequence buildSenderLabel(GroupAskInfoItem item) {
		// Builds name, sex and community on one line. A blank name becomes three full-width spaces
		// and a blank community becomes "社区未知". A sex of "0" gives "（女）", and any other value,
		// including null, gives "（男）".
		if (item == null) {
			return "";
		}
		SpannableStringBuilder spannableStr = new SpannableStringBuilder();
		if (TextUtils.isEmpty(item.name)) {
			spannableStr.append("　　　");
		} else {
			spannableStr.append(item.name);
		}
		if ("0".equals(item.sex)) {
			spannableStr.append("（女） 　");
		} else {
			spannableStr.append("（男） 　");
		}
		if (TextUtils.isEmpty(item.communityName)) {
			spannableStr.append("社区未知");
		} else {
			spannableStr.append(item.communityName);
		}
		return spannableStr;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Refreshes the whole list so every voice row re-checks its icon against the new URL; pass a
	 * URL that no row holds to clear the indicator.
	 */
	public void setPlayingAudioUrl(String playingAudioUrl) {
		this.playingAudioUrl = playingAudioUrl;
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Picture beats audio: a row holding both a valid picUrl1 and an audioUrl is an image row. A
	 * null item falls back to the base adapter's type.
	 */
	@Override
	public int getItemViewType(int position) {
		GroupAskInfoItem item = items.get(position);
		if (item == null) {
			return super.getItemViewType(position);
		}
		if (item.userType.equals("0")) {
			// 图片类型的
			if (UrlUtils.isValidUrl(item.picUrl1)
					&& enablePreview) {
				return LEFT_IMAGE_TYPE;
			}
			// 语音类型
			if (!TextUtils.isEmpty(item.audioUrl)
					&& enablePreview) {
				return LEFT_VOICE_TYPE;
			}
			return LEFT_TEXT_TYPE;
		} else {
			// 图片类型的
			if (UrlUtils.isValidUrl(item.picUrl1)
					&& enablePreview) {
				return RIGHT_IMAGE_TYPE;
			}
			// 语音类型
			if (!TextUtils.isEmpty(item.audioUrl)
					&& enablePreview) {
				return RIGHT_VOICE_TYPE;
			}
			return RIGHT_TEXT_TYPE;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches views per type only when convertView is null; every call then rebinds
	 * all data, because a recycled view still holds the previous row's content.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// 确定显示那种layout
		int type = getItemViewType(position);
		MessageViewHolder viewHolder = null;
		View view = convertView;
		if (convertView == null) {
			if (type == RIGHT_TEXT_TYPE) {
				view = inflater.inflate(R.layout.groupchat_right_text, null);
				viewHolder = new MessageViewHolder();
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.contentText = (TextView) view
						.findViewById(R.id.contentTv);
				viewHolder.contentContainer = (LinearLayout) view.findViewById
						(R.id.contentContainer);
				//我的头像
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			} else if (type == RIGHT_IMAGE_TYPE) {
				view = inflater.inflate(R.layout.groupchat_right_image, null);
				viewHolder = new MessageViewHolder();
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.pictureView = (ImageView) view
						.findViewById(R.id.picIv);
				viewHolder.contentContainer = (LinearLayout) view.findViewById
						(R.id.contentContainer);
				//我的头像
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			} else if (type == RIGHT_VOICE_TYPE) {
				view = inflater.inflate(R.layout.groupchat_right_voice, null);
				viewHolder = new MessageViewHolder();
				viewHolder.contentContainer = (LinearLayout) view
						.findViewById(R.id.contentContainer);
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.speechNewIcon = (ImageView) view
						.findViewById(R.id.speechIsNewIv);
				viewHolder.speechTimeText = (TextView) view
						.findViewById(R.id.speechTimeText);
				viewHolder.speechIcon = (ImageView) view
						.findViewById(R.id.speechIv);
				viewHolder.soundProgress = (ProgressBar) view
						.findViewById(R.id.soundProgress);
				//我的头像
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			}else if(type == LEFT_TEXT_TYPE){
				view = inflater.inflate(R.layout.groupchat_left_text, null);
				viewHolder = new MessageViewHolder();
				viewHolder.contentContainer = (LinearLayout) view
						.findViewById(R.id.contentContainer);
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.contentText = (TextView) view
						.findViewById(R.id.contentTv);
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			}else if(type == LEFT_IMAGE_TYPE){
				view = inflater.inflate(R.layout.groupchat_left_image, null);
				viewHolder = new MessageViewHolder();
				viewHolder.contentContainer = (LinearLayout) view
						.findViewById(R.id.contentContainer);
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.pictureView = (ImageView) view
						.findViewById(R.id.picIv);
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			}else if (type == LEFT_VOICE_TYPE) {
				view = inflater.inflate(R.layout.groupchat_left_voice, null);
				viewHolder = new MessageViewHolder();
				viewHolder.contentContainer = (LinearLayout) view
						.findViewById(R.id.contentContainer);
				viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
				viewHolder.speechNewIcon = (ImageView) view
						.findViewById(R.id.speechIsNewIv);
				viewHolder.speechTimeText = (TextView) view
						.findViewById(R.id.speechTimeText);
				viewHolder.speechIcon = (ImageView) view
						.findViewById(R.id.speechIv);
				viewHolder.soundProgress = (ProgressBar) view
						.findViewById(R.id.soundProgress);
				viewHolder.avatarView=(RoundImageView) view.findViewById(R.id.askheadimg);
				view.setTag(viewHolder);
			}
		} else {
			// A recycled view keeps the holder set when it was inflated; getViewTypeCount ensures
			// it matches this row's type.
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		GroupAskInfoItem item = items.get(position);
		// Built fresh per bind so the image row's click opens only this row's picture.
		// markTimeVisibility then runs on every bind, so flags set while scrolling persist in the
		// items list.
		ImagePathTag imagePathTag = new ImagePathTag();
		// 判断是否需要显示时间
		markTimeVisibility(position);
		// 绑定对象
		if (item.isShowTime) {
			// Shows the parsed createTime through DateFormatUtils only on rows whose flag was set.
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(DateFormatUtils.formatTime(PathDateFormatter
					.parseTime(item.createTime)));
		} else {
			viewHolder.timeText.setVisibility(View.GONE);
		}
		// 绑定对象
		if (viewHolder.nameText != null) {
			viewHolder.nameText.setText(buildSenderLabel(item));
		}
		// 根据是否是专家来决定图标是否显示
		if (viewHolder.typeIcon != null) {
			if (item.type.equals("0")) {
				viewHolder.typeIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.typeIcon.setVisibility(View.GONE);
			}
		}

		// 右方头像
		if (type == RIGHT_TEXT_TYPE || type == RIGHT_IMAGE_TYPE
				|| type == RIGHT_VOICE_TYPE) {
			// Right rows show the item's own resident avatar and fall back to loginman when the
			// URL is invalid or fails to load.
			if (UrlUtils
					.isValidUrl(item.residentHeadUrl)) {
				Picasso.with(context).load(item.residentHeadUrl).error(R.drawable.loginman)
						.into(viewHolder.avatarView);
			} else {
				Picasso.with(context).load(R.drawable.loginman)
						.into(viewHolder.avatarView);
			}
		} else if (type == LEFT_TEXT_TYPE||type == LEFT_IMAGE_TYPE
				  || type == LEFT_VOICE_TYPE) {//左面头像--切换成医生的
			// Left rows all use the one doctor avatar. Only these avatars get a click listener,
			// with the row position as the tag so the listener can find the item.
			if (UrlUtils
					.isValidUrl(askInfoResult.doctorHeadUrl)) {
				Picasso.with(context).load(askInfoResult.doctorHeadUrl).error(R.drawable.loginman)
						.into(viewHolder.avatarView);
			} else {
				Picasso.with(context).load(R.drawable.loginman)
						.into(viewHolder.avatarView);
			}
			viewHolder.avatarView.setTag(position);
			viewHolder.avatarView.setOnClickListener(avatarClickListener);
		}
		// 文本类型
		if (type == RIGHT_TEXT_TYPE || type == LEFT_TEXT_TYPE) {
			// 非法图片URL显示
			if (!StringUtil.isBlank(item.picUrl1)) {
				// A text row is only chosen when picUrl1 failed the URL check, so a non-blank
				// picUrl1 here gets a notice in place of the content.
				viewHolder.contentText.setText("图片因隐私问题不能显示");
			}
			// 非法语音URL
			else if (!TextUtils.isEmpty(item.audioUrl)) {
				viewHolder.contentText.setText("声音因隐私问题不能显示");
			} else {//正常显示
				viewHolder.contentText.setText(item.content);
			}
		}

		// 图片类型
		if (type == RIGHT_IMAGE_TYPE || type == LEFT_IMAGE_TYPE) {
			// Loads the thumbnail through both transforms, with home_info_img shown while loading
			// and on error.
			Picasso.with(context).load(item.picUrl1)
					.placeholder(R.drawable.home_info_img)
					.error(R.drawable.home_info_img)
					.transform(new RoundedCornerTransform(imageWidth, false))
					.transform(new ImageTransformBuilder().cornerRadius(cornerRadius).build())
					.into(viewHolder.pictureView);
			// Each "/s." becomes "/l.", e.g. "/s.jpg" to "/l.jpg".
			imagePathTag.imagePaths
					.add(item.picUrl1.replace("/s.", "/l."));
			// The tag carries one path, so the click opens the viewer at index 0.
			viewHolder.pictureView.setTag(imagePathTag);
			viewHolder.pictureView.setOnClickListener(contentClickListener);
		}
		// 语音类型
		if (type == RIGHT_VOICE_TYPE || type == LEFT_VOICE_TYPE) {
			// 计算音频框的宽度
			int deltaVoiceWidth = maxVoiceWidth - minVoiceWidth;
			// audioTime must parse as an integer; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException. The value is then clamped to 0 through 60 seconds.
			int duration = Integer.valueOf(item.audioTime);
			if (duration < 0) {
				duration = 0;
			} else if (duration > 60) {
				duration = 60;
			}
			// The square root lets short clips widen quickly. Example: 15 s gives sqrt(15/60) =
			// 0.5, so about 34 + 0.5 × 201 ≈ 134 dp; 60 s reaches the full maximum.
			int contentWidth = minVoiceWidth
					+ (int) (deltaVoiceWidth
							* Math.sqrt(1.0 * duration / 60));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The margin sits on the avatar side: left for left rows, right for right rows.
			if (type == LEFT_VOICE_TYPE) {
				layoutParams.setMargins(sideMargin, 0, 0, 0);
			} else {
				layoutParams.setMargins(0, 0, sideMargin, 0);
			}
			viewHolder.contentContainer.setLayoutParams(layoutParams);
			viewHolder.contentContainer.requestLayout();

			// 听写时间
			viewHolder.speechTimeText.setText(duration + "\"");
			// 听写状态
			if (type == RIGHT_VOICE_TYPE) {
				// Only left rows show the unplayed mark, and only while playStatus is not "1".
				viewHolder.speechNewIcon.setVisibility(View.GONE);
			} else {
				if (item.playStatus.equals("1")) {
					viewHolder.speechNewIcon.setVisibility(View.GONE);
				} else {
					viewHolder.speechNewIcon.setVisibility(View.VISIBLE);
				}
			}
			// 获取播放状态
			if (item.audioUrl.equals(playingAudioUrl)) {
				// Swaps the speaker icon for the progress bar on the clip matching
				// playingAudioUrl.
				viewHolder.speechIcon.setVisibility(View.GONE);
				viewHolder.soundProgress.setVisibility(View.VISIBLE);
			} else {
				viewHolder.speechIcon.setVisibility(View.VISIBLE);
				viewHolder.soundProgress.setVisibility(View.GONE);
			}
			// The position tag lets contentClickListener look up the item's audioUrl and
			// playStatus.
			viewHolder.speechIcon.setTag(position);
			viewHolder.speechIcon.setOnClickListener(contentClickListener);
		}
		return view;
	}

	private void recycleImage(ImageView image) {
	}

	private File getCacheFile(String url) {
		String md5 = Md5Utils.md5(url);
		String fileName = md5 + ".mp3";
		return FileUtils.getFile(context,
				"cache" + File.separator + fileName);
	}

	/**
	 * 组装播放状态上报参数
	 */
	private void reportAudioStatus(GroupAskInfoItem item, int pos) {
		// Row 0 reports its notifyId with type "2"; any other row reports its receiveId with type
		// "1", together with the user's city code. The reply is ignored, so a failed report leaves
		// playStatus "1" on screen only.
		Map<String, String> params = new HashMap<>();
		params.put("verbId", "updateAudioStatus");
			if (pos == 0) {
				params.put("id", item.notifyId);
				params.put("type", "2");
			} else {
				params.put("id", item.receiveId);
				params.put("type", "1");
			}
		ApiClient.getInstance().updateAudioStatus(params.get("type"), params.get("id"), UserManager.getInstance().getUser(context).getCITYCODE())
				.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse response, String message) {
						// result is not used
					}
				}));
	}

	//公用点击事件
	private final View.OnClickListener contentClickListener = new View.OnClickListener() {
		// Image views carry an ImagePathTag and map to viewer indexes 0, 1 or 2 by view id.
		// speechIv carries an Integer position.
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.firstImg || v.getId()==R.id.picIv) {
				ImagePathTag tag = (ImagePathTag) v.getTag();
				openPhotoViewer(0, tag.imagePaths);
			} else if (v.getId() == R.id.secendImg) {
				ImagePathTag tag = (ImagePathTag) v.getTag();
				openPhotoViewer(1, tag.imagePaths);
			} else if (v.getId() == R.id.thirdImg) {
				ImagePathTag tag = (ImagePathTag) v.getTag();
				openPhotoViewer(2, tag.imagePaths);
			} else if (v.getId() == R.id.speechIv) {//音频文件点击
				// The context must be a GroupChatDetailActivity, because playback is handed to it
				// by cast.
				int pos = (Integer) v.getTag();
				// 加载声音
				String audioUrl = items.get(pos).audioUrl;
				if (!TextUtils.isEmpty(audioUrl)) {
					((GroupChatDetailActivity) context).playAudio(audioUrl);
				}
				// 未播放变为已播放
				if (getItemViewType(pos) == LEFT_VOICE_TYPE) {
					// The local playStatus is set before the report, so the unplayed mark
					// disappears at once, and a second tap sees "1" and does not report again.
					GroupAskInfoItem askItem = items.get(pos);
					if (askItem.playStatus.equals("0")) {
						askItem.playStatus = "1";
						notifyDataSetChanged();
						reportAudioStatus(askItem, pos);
					}
				}
			}
		}
	};

	/**
	 * Starts PhotoViewViewPagerActivity with the path list and the index of the picture to show
	 * first.
	 */
	private void openPhotoViewer(int pos, ArrayList<String> ImagePaths) {
			Intent mIntent = new Intent();
			mIntent.putStringArrayListExtra("IMAGE_PATH_LIST", ImagePaths);
			mIntent.putExtra("IMAGE_PATH_INDEX", pos);
			mIntent.setClass(context, PhotoViewViewPagerActivity.class);
			context.startActivity(mIntent);
	}

	private int getSexAvatarRes(String sex) {
		if ("0".equals(sex)) {
			return R.drawable.inquiry_woman;
		}
		return R.drawable.inquiry_man;
	}

	/**
	 * Each view type fills only the fields its layout uses; the rest stay null, so binding code
	 * guards each field by a null check or by the row type.
	 */
	class MessageViewHolder {
		TextView timeText;//时间
		TextView nameText;//名称
		// 文字
		TextView contentText;
		// 图片
		ImageView pictureView;
		// 音频
		ImageView speechIcon;
		ImageView speechNewIcon;
		TextView speechTimeText;
		ProgressBar soundProgress;
		LinearLayout contentContainer;
		// 头像视图
		RoundImageView avatarView;
		ImageView typeIcon;
	}

	/**
	 * Click payload for image views: the paths the photo viewer pages through.
	 */
	class ImagePathTag {
		ArrayList<String> imagePaths;
		public ImagePathTag() {
			imagePaths = new ArrayList<>();
		}
	}
}
