package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/** A dispensing record: to whom, which drugs, when, and whether the resident confirmed it (status "0": not yet). */
public class SendDrugsRecordDataBean {

    private String residentName;
    private List<SendDrugsRecordDruglistBean> drugList;
    private String createDate;
    private String status;

    public String getResidentName() {
        return residentName;
    }

    public List<SendDrugsRecordDruglistBean> getDrugList() {
        return drugList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }
}
