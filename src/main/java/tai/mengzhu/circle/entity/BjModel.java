/*
 * Holds one record with a title, item, content, a date and an hour kept as strings, an int type
 * and a finished flag. It extends LitePalSupport so LitePal persists it, and it is Serializable so
 * the whole object can also be passed along. Its setters return the same instance, so a record can
 * be filled in one chained expression.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BjModel extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String item;
    private String content;
    private String date;
    private String hour;
    private int type;
    /**
     * Starts false, so a record counts as not finished until setFinish(true) is called on it.
     */
    private boolean isFinish=false;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Each setter returns this instead of void: new BjModel().setTitle(t).setType(1) yields that
     * same object with both fields set, ready for further calls.
     */
    public  BjModel setContent(String content) {
        this.content = content;
        return this;
    }

    public  BjModel setDate(String date) {
        this.date = date;
        return this;
    }

    public  BjModel setFinish(boolean finish) {
        isFinish = finish;
        return this;
    }

    public  BjModel setHour(String hour) {
        this.hour = hour;
        return this;
    }

    public  BjModel setId(long id) {
        this.id = id;
        return this;
    }

    public  BjModel setItem(String item) {
        this.item = item;
        return this;
    }

    public  BjModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public  BjModel setType(int type) {
        this.type = type;
        return this;
    }
}
