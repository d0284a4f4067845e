/*
 * Holds an advertising id and an FCM instance token, with a getter and a setter for each.
 */
package kr.galdeno.app.data;

public class Adid {
    private String adid;
    private String fcmInstanceId;

    public String getAdid() {
        return adid;
    }

    public String getFcmInstanceId() {
        return fcmInstanceId;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
    public void setFcmInstanceId(String fcmToken){
        this.fcmInstanceId = fcmToken;
    }
}
