/*
 * A device's settings: sn, androidid, gaid and instance id strings, a notification switch, an
 * ntime flag with start and end strings, and an agree flag. Only the instance id and agree have
 * getters.
 */
package kr.galdeno.app.data;

public class Setting {
    String sn;
    String androidid;
    String gaid;
    String InstanceID;
    boolean notification;
    boolean ntime;
    /**
     * These defaults never survive, because the only constructor overwrites both fields, even with
     * null.
     */
    String ntimestart = "23:00";
    String ntimeend = "06:00";
    boolean agree;

    /**
     * The parameter order differs from the field order: gaid comes last, after agree.
     */
    public Setting(String sn,
                   String androidid,
                   String InstanceID,
                   boolean notification,
                   boolean ntime,
                   String ntimestart,
                   String ntimeend,
                   boolean agree,
                   String gaid){
        this.sn = sn;
        this.androidid = androidid;
        this.InstanceID = InstanceID;
        this.notification = notification;
        this.ntime = ntime;
        this.ntimestart = ntimestart;
        this.ntimeend = ntimeend;
        this.agree = agree;
        this.gaid = gaid;
    }

    public String getInstanceID() {
        return InstanceID;
    }

    public boolean isAgree() {
        return agree;
    }
}
