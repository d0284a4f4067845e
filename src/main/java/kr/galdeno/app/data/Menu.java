/*
 * One menu entry: id, title, image name, URL and a list of SubImg images. The constructor sets
 * only the id, title and image name. url and imgs have no setter, so they stay null unless filled
 * from outside the class's methods.
 */
package kr.galdeno.app.data;

import java.util.ArrayList;

public class Menu {
    private int _id;
    private String title;
    private String img_name; // 원본 이미지
    private String url;
    private ArrayList<SubImg> imgs;

    public Menu(int id, String title, String img_name){
        this._id = id;
        this.title = title;
        this.img_name = img_name;
    }

    public String getImg_name() {
        return img_name;
    }

    public ArrayList<SubImg> getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int get_id() {
        return _id;
    }

    public void setImg_name(String imgName) {
        this.img_name = imgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
