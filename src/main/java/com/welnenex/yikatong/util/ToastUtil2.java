package com.welnenex.yikatong.util;

import android.content.Context;
import android.widget.Toast;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask.PublishTimeModel;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.util.image.UrlUtils;

import java.util.ArrayList;

public class ToastUtil2 {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Time labels of a chat, in list order: a row forced to show, and a row 3 minutes or more after
     * the last shown label, get their time; the rows between get none.
     */
    public static void formatPublishTimes(ArrayList<PublishTimeModel> models) {
        long lastShown = 0;
        for (PublishTimeModel model : models) {
            boolean show = model.isForceShow || model.timeValue - lastShown >= 3 * 60 * 1000;
            model.timeString = show ? DateFormatUtils.formatTime(model.timeValue) : null;
            if (show) {
                lastShown = model.timeValue;
            }
        }
    }

    /** A web address for a file path of the backend; a full address stays as it is. */
    public static String toFullUrl(String url) {
        return UrlUtils.isValidUrl(url) ? url : Constant.BaseUrl + url;
    }
}
