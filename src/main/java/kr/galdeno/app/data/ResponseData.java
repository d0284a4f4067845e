/*
 * Base fields of a server response: code, error message and reqact. They are package-private, so
 * subclasses in this package read them directly.
 */
package kr.galdeno.app.data;

public class ResponseData {
    String code;
    String errorMsg;
    String reqact;

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReqact() {
        return reqact;
    }
}
