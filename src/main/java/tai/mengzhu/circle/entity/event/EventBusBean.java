/*
 * Carries one event through EventBus: an int tag that tells receivers which event it is, an int
 * position, and up to two untyped objects. Each constructor sets only the fields its arguments
 * name. The others keep Java defaults, 0 for position and null for the objects. Only position can
 * change after construction.
 */
package tai.mengzhu.circle.entity.event;

/**
 * @Desc: EventBus传输数据的自定义类
 */
public class EventBusBean {
    //用于区分事件、任务的标签 一般在EventTagConfig中进行数值配置
    private int tag;
    //用于传递int类型的数据为主要任务。例如 传选中了列表中的第几项
    private int position;
    //最多可传递2个object类型的数据
    private Object object1;
    private Object object2;

    public EventBusBean(int tag, int position, Object object1, Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }

    public EventBusBean(int tag, int position, Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }

    public EventBusBean(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    /**
     * position stays 0 here, so a receiver cannot tell this apart from an event built with
     * position 0.
     */
    public EventBusBean(int tag, Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public EventBusBean(int tag, Object object1, Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public int getTag() {
        return tag;
    }
}
