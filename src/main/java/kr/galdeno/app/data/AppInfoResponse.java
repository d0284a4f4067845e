/*
 * Envelope that holds the AppInfo under a result field.
 */
package kr.galdeno.app.data;

public class AppInfoResponse{
    private AppInfo result;

    public AppInfo getResult() {
        return result;
    }
}
