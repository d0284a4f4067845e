package kr.galdeno.app.data;

import com.google.gson.l;

import java.util.List;

/**
 * type and result have no setters. getResult returns null when never filled.
 */
public class SettingResponse extends ResponseData{
    String type;
    List<l> result;

    public List<l> getResult() {
        return result;
    }
    public String getType() {
        return type;
    }
}
