/*
 * Wraps a status code, a message and a list of hour models as one response. A new instance starts
 * with code 0, an empty message and an empty list. getObj hands back the stored list itself, so
 * changes to it change the response.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;

public final class PerpetualCalendarHourResp {
    private int code;
    private String msg = "";
    private ArrayList<PerpetualCalendarHourModel> obj = new ArrayList<>();

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final ArrayList<PerpetualCalendarHourModel> getObj() {
        return obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(ArrayList<PerpetualCalendarHourModel> obj) {
        this.obj = obj;
    }
}
