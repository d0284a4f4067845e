/*
 * One push message: id, type code, title, message, image URL, page link and insert time.
 * MyListAdapter's bindView switches on the type codes to show or hide the thumbnail and the detail
 * button. The constructors fill different subsets of the fields and leave the rest at 0 or null,
 * and the setters fill them later.
 */
package kr.galdeno.app.data;

public class PushMsg {
    /**
     * In bindView, 101 and 201 show the detail button and 200 and 201 show the thumbnail. Any
     * other value, 0 included, leaves both views as the reused holder had them.
     */
    public static final int TYPE_JUST_MSG = 100; //Text, Link 없을때...
    public static final int TYPE_TEXT_WITH_LINK = 101;  //Text, Link 만 있을때...
    public static final int TYPE_BIG_PICTURE = 200;  // 이미지만 있을때
    public static final int TYPE_PIC_WITH_LINK = 201;
    public static final int TYPE_COUNT = 3;


    private int _id;
    private int type;
    private String title;
    private String message;
    private String imgurl;
    private String pageLink;
    private long insertTime;

    /**
     * type stays 0, which matches no TYPE_ constant, so bindView takes its default branch.
     */
    public PushMsg(){

    }

    public PushMsg(int id){
        this._id = id;
    }

    /**
     * _id, imgurl, pageLink and insertTime stay at 0 or null.
     */
    public PushMsg(int type, String title, String message){
        this.type = type;
        this.title = title;
        this.message = message;
    }

    /**
     * _id and insertTime stay 0, and type is stored as given without being checked against the
     * constants.
     */
    public PushMsg(int type, String title, String msg, String imgUrl, String pageLink){
        this.type = type;
        this.title = title;
        this.message = msg;
        this.imgurl = imgUrl;
        this.pageLink = pageLink;
    }


    public String getImgurl() {
        return imgurl;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getMessage() {
        return message;
    }

    public String getPageLink() {
        return pageLink;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int get_id() {
        return _id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
