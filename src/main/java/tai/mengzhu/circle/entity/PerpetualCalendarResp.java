/*
 * Wraps a status code, a message and a single day model. A new instance starts with code 0, an
 * empty message and an empty PerpetualCalendarModel, so getObj stays non-null until setObj(null)
 * is called.
 */
package tai.mengzhu.circle.entity;

public final class PerpetualCalendarResp {
    private int code;
    private String msg = "";
    private PerpetualCalendarModel obj = new PerpetualCalendarModel();
    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final PerpetualCalendarModel getObj() {
        return obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(PerpetualCalendarModel obj) {
        this.obj = obj;
    }
}
