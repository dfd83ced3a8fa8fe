/*
 * Holds the int tags that EventBusBean carries to name events. Interface fields are implicitly
 * public static final, so each is a compile-time constant, and all values here differ.
 */
package tai.mengzhu.circle.entity.event;

public interface EventTagConfig {
 
    //切换成功
    int TAG_SWITCH_SUCCESS = 10000;

    int TAG_SELECT_CASE = 10001;

    //报告支付成功
    int TAG_REPORT_PAY_SUCCESS = 10002;

    //合盘报告创建成功
    int TAG_SYNASTRY_CHART_CREATE_SUCCESS = 10003;

    //创建了新的命盘
    int TAG_ADD_COMPOSING_STICK_SUCCESS = 10004;

    int TAG_COMPOSING_STICK_COUNT_UPDATE = 10005;

    //默认时间更新
    int TAG_CS_DEFAULT_TIME_UPDATE = 10006;

    //时辰表更新
    int TAG_HOUR_CHANGE = 10007;

    //定位权限获取
    int TAG_LOCATION_PERMISSION = 14124;

    //刷新用户状态
    int TAG_REFRESH_USER_STATUS =99999;
}
