/*
 * Receiver that turns the system's minute tick into an EventBus event tagged TAG_HOUR_CHANGE.
 */
package tai.mengzhu.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import tai.mengzhu.circle.entity.event.EventBusBean;
import tai.mengzhu.circle.entity.event.EventTagConfig;

/**
 * Each minute's ACTION_TIME_TICK asks the calendar to select the current hour again.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the tick itself reaches only receivers registered in code,
        // not ones declared in a manifest.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            EventBus.getDefault().post(new EventBusBean(EventTagConfig.TAG_HOUR_CHANGE));
        }
    }
}
