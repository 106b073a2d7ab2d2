package com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview;

import android.view.View;

/** Told the chosen date: the button's tag holds it in DateFormatUtils.PATTERN_DATE. */
public interface OnDateSelectListener {

    void onSelect(View button, Object obj);
}
