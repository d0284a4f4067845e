/*
 * A ResponseData whose result is a list of Gson JsonObject entries left untyped, plus a type
 * string.
 */
package kr.galdeno.app.data;

import com.google.gson.JsonObject;

import java.util.List;

public class SettingResponse extends ResponseData{
    String type;
    List<JsonObject> result;

    public List<JsonObject> getResult() {
        return result;
    }
    public String getType() {
        return type;
    }
}
