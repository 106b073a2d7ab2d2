/*
 * Binds each family-doctor team to a row of sign_doctor_item_lay. A row shows the leader's name
 * after a fixed prefix, the hospital name and a deregistered label. A new row view is inflated
 * only when no recycled one is offered.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.wheel.wheelstring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.welnenex.yikatong.util.StringUtil;

import java.util.List;

/** The rows of the family-doctor team list. */
public class SignDoctorAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list, kept by reference.
     */
    private final List<SignDoctorInfoBean> teams;

    public SignDoctorAdapter(Context context, List<SignDoctorInfoBean> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public SignDoctorInfoBean getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the team's teamId is not used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_doctor_item_lay, parent, false);
        }
        // Every text is set on each call, and the status text is "" for any status but "1". A
        // recycled row therefore never keeps the label of the team it showed before, and null
        // names show as empty.
        SignDoctorInfoBean team = teams.get(position);
        ((TextView) convertView.findViewById(R.id.sign_doctor_name_tv)).setText("团长：" + StringUtil.nullToEmpty(team.doctorName));
        ((TextView) convertView.findViewById(R.id.sign_doctor_hsp_tv)).setText(StringUtil.nullToEmpty(team.hspName));
        ((TextView) convertView.findViewById(R.id.sign_doctor_status_tv)).setText("1".equals(team.status) ? "已注销" : "");
        return convertView;
    }
}
