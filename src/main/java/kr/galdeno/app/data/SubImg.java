/*
 * An image name with a state string, as listed in a Menu's imgs.
 */
package kr.galdeno.app.data;

public class SubImg {
    String img_name;
    String state;

    public String getImg_name() {
        return img_name;
    }

    public String getState() {
        return state;
    }
}
