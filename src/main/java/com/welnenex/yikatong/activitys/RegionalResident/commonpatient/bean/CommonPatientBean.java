/*
 * Holds one frequent patient, with getters only. It is Serializable so the list screen can pass it
 * whole in an Intent extra to the modify screen.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean;

import java.io.Serializable;

/** A frequent patient of the user, as the backend lists it. */
public class CommonPatientBean implements Serializable {

    private String id;
    private String name;
    private String idNo;
    private String mobelPhone;
    private String relationshipName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMobelPhone() {
        return mobelPhone;
    }

    public String getRelationshipName() {
        return relationshipName;
    }
}
