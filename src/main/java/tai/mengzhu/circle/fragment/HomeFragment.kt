/*
 * Shows a perpetual-calendar screen: a date header, a month calendar, a twelve-column grid of hour
 * entries, and day details loaded from two HTTP endpoints. A date chosen in the calendar becomes
 * currentDate, and loadCalendar and loadHourList both parse it back into year, month and day for
 * their requests. The today and select-date buttons only store a pending view id and call showAd,
 * and onAdClosed later runs the stored action through applyPendingClick. After each successful
 * hour-list load a time-tick receiver is registered, and a TAG_HOUR_CHANGE event-bus event
 * re-selects the current hour in the grid.
 */
package tai.mengzhu.circle.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.c.e_2
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.necer.calendar.NCalendar
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import common.ext.lastClickTime
import j.f.i.p
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate
import tai.mengzhu.circle.R
import tai.mengzhu.circle.ad.AdConfig
import tai.mengzhu.circle.ad.AdFragment
import tai.mengzhu.circle.adapter.PerpetualCalendarTimeAdapter
import tai.mengzhu.circle.entity.PerpetualCalendarHourModel
import tai.mengzhu.circle.entity.PerpetualCalendarHourResp
import tai.mengzhu.circle.entity.PerpetualCalendarModel
import tai.mengzhu.circle.entity.PerpetualCalendarResp
import tai.mengzhu.circle.entity.event.EventBusBean
import tai.mengzhu.circle.entity.event.EventTagConfig
import tai.mengzhu.circle.receiver.TimeTickReceiver
import tai.mengzhu.circle.util.DateUtils

/**
 * 万年历首页
 */
class HomeFragment : AdFragment() {

    /**
     * Set in initRecycler, so refreshCurrentHour and onHourListLoaded depend on initViews having
     * run first.
     */
    private lateinit var mAdapter: PerpetualCalendarTimeAdapter
    /**
     * Non-null only while a receiver is registered; onDestroyView sets it back to null so the same
     * receiver is not unregistered twice.
     */
    private var receiver: TimeTickReceiver? = null // 时间广播接收器
    /**
     * Kept as text in datePattern form and parsed back by loadCalendar, loadHourList and
     * showDatePicker, so every write must match that pattern.
     */
    private var currentDate = ""
    /**
     * View.NO_ID means no click is waiting. It never equals a resource id.
     */
    private var pendingClickId = View.NO_ID

    /**
     * initViews formats today with this pattern, and onCalendarChanged builds the same shape by
     * hand with a two-digit month and day, so those strings can be compared with currentDate.
     */
    private val datePattern = "yyyy年MM月dd日"
    /**
     * Last date string applied by onCalendarChanged; together with currentDate it keeps repeated
     * callbacks for one date from reloading data and showing the ad again.
     */
    private var lastDisplayedDate = ""

    /**
     * currentDate is set and mAdapter is created before the two loads, because both loads parse
     * currentDate and onHourListLoaded uses the adapter.
     */
    override fun initViews() {
        loadBannerAd(requireView().findViewById<FrameLayout>(R.id.flAd))
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar)
            .setTitle("万年历")
        currentDate = DateUtils.getCurrentDate(datePattern)
        requireView().findViewById<TextView>(R.id.tvDate).text = currentDate
        initCalendar()
        initRecycler()
        bindClickListeners()
        //获取年月日信息
        loadCalendar()
        //获取时辰圆圈
        loadHourList()
    }

    /**
     * The layout comes from com.wannian.yhsjir.R, while view ids are looked up through
     * tai.mengzhu.circle.R.
     */
    override fun getLayoutId(): Int = com.wannian.yhsjir.R.layout.fragment_home

    /**
     * Posting runs applyPendingClick from the view's message queue after the ad-closing callback
     * has returned, not inside it.
     */
    override fun onAdClosed() {
        // 在视图消息队列中处理待执行的点击
        requireView().findViewById<TextView>(R.id.tvDate).post {
            applyPendingClick()
        }
    }


    /**
     * With the default span size of one, twelve hour entries fill one row.
     */
    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvTime).layoutManager =
            GridLayoutManager(context, 12, RecyclerView.VERTICAL, false)
        mAdapter = PerpetualCalendarTimeAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvTime).adapter = mAdapter
    }

    /**
     * Only code 200 replaces the list; other codes keep the previous list and receiver. A receiver
     * is registered after every successful load, which is why registerTimeTickReceiver removes the
     * earlier one.
     */
    private fun onHourListLoaded(response: PerpetualCalendarHourResp) {
        if (response.code == 200) {
            mAdapter.setList(response.obj)
            refreshCurrentHour()
            // 注册监听
            registerTimeTickReceiver()
        }
    }

    /**
     * Errors are dropped: the grid keeps what it showed before, and no receiver is registered on
     * this path.
     */
    private fun onHourListError(throwable: Throwable) {
        // 加载失败时不做处理
    }

    /**
     * Listens for ACTION_TIME_TICK, which the system broadcasts once a minute.
     */
    private fun registerTimeTickReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        // Each reload replaces the receiver, so the one before it is unregistered first.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = TimeTickReceiver()
        context.registerReceiver(receiver, filter)

    }

    /**
     * Unregisters before super so the receiver does not stay registered after the view is gone;
     * nulling it stops a second unregister.
     */
    override fun onDestroyView() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        super.onDestroyView()
    }

    /**
     * 选中当前时辰，选中位置变化时刷新列表
     */
    private fun refreshCurrentHour() {
        // HOUR_OF_DAY is 0 to 23. An entry containing "(13-15)" matches when curHour is 13 or 15;
        // at 14 a match needs some entry with "(14-" or "-14)".
        val curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        Log.d("onEvent", "curHour: $curHour")
        if (mAdapter.data.isNotEmpty()) {
            for (i in 0 until mAdapter.data.size) {
                val model: PerpetualCalendarHourModel = mAdapter.data[i]
                // The first model whose hourFive range "(start-end)" starts or ends at the current
                // 24-hour value wins. The loop returns there, so at most one position is checked.
                if (model.hourFive.contains("($curHour-") || model.hourFive.contains("-$curHour)")) {
                    // Rows are re-bound with the adapter's own data only when updateCheckPosition
                    // returns true, so an unchanged hour causes no refresh.
                    if (mAdapter.updateCheckPosition(i)) {
                        mAdapter.setList(mAdapter.data)
                    }
                    return
                }
            }
        }
    }


    private fun initCalendar() {
        // Single selection, with no date checked at first.
        requireView().findViewById<NCalendar>(R.id.nCalendar)
            .setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED) // 单选
        requireView().findViewById<NCalendar>(R.id.nCalendar)
            .setOnCalendarChangedListener { year, month, localDate, pager ->
                onCalendarChanged(year, month, localDate, pager)
            }
        // Waits 300 ms, then calls n on the calendar with today's date in yyyy-MM-dd form.
        lifecycleScope.launch {
            delay(300)
            withContext(Dispatchers.Main) {
                requireView().findViewById<NCalendar>(R.id.nCalendar).n(DateUtils.getCurrentDate("yyyy-MM-dd"))
            }
        }
    }

    /**
     * The day is taken from the third dash-separated part of localDate's ISO text. For month 3 and
     * a day part of "07" the format gives "03月07日", and the year plus 年 is put in front.
     */
    private fun onCalendarChanged(
        year: Int,
        month: Int,
        localDate: LocalDate?,
        pager: DateChangeBehavior
    ) {
        // A null date leaves the header and data unchanged.
        if (localDate == null) return
        val parts = localDate.toString().split("-")
        val date = String.format(Locale.CHINA, "%02d月%02d日", month, parts[2].toInt())
        val newDate = "$year" + "年" + date
        // Because initViews already stored today in the same pattern, a callback reporting today
        // does not reload anything; a different date reloads both requests and shows an ad.
        if (!TextUtils.equals(currentDate, newDate) && !TextUtils.equals(
                lastDisplayedDate,
                newDate
            )
        ) {
            lastDisplayedDate = newDate
            requireView().findViewById<TextView>(R.id.tvDate).text = newDate
            currentDate = newDate
            loadCalendar()
            loadHourList()
            // This path leaves pendingClickId unchanged, so closing this ad runs a click only if a
            // button stored one before.
            showAd()
        }

    }

    //点击事件
    private fun bindClickListeners() {
        val closeSwitchTips = requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips)
        // Taps within 400 ms of the last accepted tap are ignored. ImageView is not Checkable, so
        // that check never skips the debounce here.
        closeSwitchTips.setOnClickListener {
            val now = System.currentTimeMillis()
            //是否太快连续点击
            if (now - closeSwitchTips.lastClickTime > 400L || closeSwitchTips is Checkable) {
                closeSwitchTips.lastClickTime = now
                // Both views are set to the opposite of the close icon's visibility. Tapping the
                // visible icon hides both the icon and the tips text.
                val visible = requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips).isVisible
                requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips).isVisible = !visible
                requireView().findViewById<TextView>(R.id.tvSwitchTips).isVisible = !visible
            }
        }

        val today = requireView().findViewById<TextView>(R.id.tvToday)
        today.setOnClickListener {
            val now = System.currentTimeMillis()
            //是否太快连续点击
            if (now - today.lastClickTime > 400L || today is Checkable) {
                today.lastClickTime = now
                // Only the id is recorded. The action runs later in applyPendingClick after the ad
                // closes.
                pendingClickId = requireView().findViewById<TextView>(R.id.tvToday).id
                showAd()
            }
        }

        val selectDate = requireView().findViewById<LinearLayout>(R.id.llSelectDate)
        selectDate.setOnClickListener {
            val now = System.currentTimeMillis()
            //是否太快连续点击
            if (now - selectDate.lastClickTime > 400L || selectDate is Checkable) {
                selectDate.lastClickTime = now
                // The date picker opens only after the ad closes, through applyPendingClick.
                pendingClickId = requireView().findViewById<LinearLayout>(R.id.llSelectDate).id
                showAd()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindCalendarData(data: PerpetualCalendarModel) {
        //星期
        requireView().findViewById<TextView>(R.id.tvWeek).text = data.weekDesc
        //适宜
        requireView().findViewById<TextView>(R.id.tvSuitable).text = data.suitable
        //禁忌
        requireView().findViewById<TextView>(R.id.tvAvoid).text = data.avoid
        //回历 农历
        requireView().findViewById<TextView>(R.id.tvLunarCalendarDay).text = data.lunarCalendarDay
        requireView().findViewById<TextView>(R.id.tvMoslemCalendar).text = "回历：${data.moslemCalendar}"
        //五行
        // 在 (左侧插入换行
        val wuxingFormat = data.fiveElements.replace("(", "\n(")
        // 按特殊空格分割成三段
        val wuxingSplit = wuxingFormat.split("\u00a0\u00a0")
        if (wuxingSplit.isNotEmpty()){
            //年五行
            val yearwuxingformat = wuxingSplit[0].replace("\n(", "年\n(")
            requireView().findViewById<TextView>(R.id.tvYearFiveElements).text = yearwuxingformat
            if (wuxingSplit.size >= 2) {
                //月五行
                val monthwuxingformat = wuxingSplit[1].replace("\n(", "月\n(")
                requireView().findViewById<TextView>(R.id.tvMonthFiveElements).text = monthwuxingformat
            }
            if (wuxingSplit.size >= 3) {
                //日五行
                val daywuxingformat = wuxingSplit[2].replace("\n(", "日\n(")
                requireView().findViewById<TextView>(R.id.tvDayFiveElements).text = daywuxingformat
            }
        }
        //黄道黑道
        requireView().findViewById<TextView>(R.id.tvEclipticUnderworld).text = data.eclipticUnderworld
        //十二值星
        requireView().findViewById<TextView>(R.id.tvTwelveValues).text = data.twelveValues
        //今日五行
        requireView().findViewById<TextView>(R.id.tvFiveElementsToday).text = data.fiveElementsToday
        //九星
        requireView().findViewById<TextView>(R.id.tvNineStars).text = data.nineStars
        requireView().findViewById<TextView>(R.id.tvNineStars2).text = data.nineStars
        requireView().findViewById<TextView>(R.id.tvLizao).text = data.lizao
        requireView().findViewById<TextView>(R.id.tvThoroughfare).text = data.thoroughfare
        //月相
        requireView().findViewById<TextView>(R.id.tvMoon).text = data.moon
        //神煞
        requireView().findViewById<TextView>(R.id.tvDemon).text = data.demon
        //吉神宜趋
        requireView().findViewById<TextView>(R.id.tvLuckyGod).text = data.luckyGod
        //胎神占方式
        requireView().findViewById<TextView>(R.id.tvFetalGodFormula).text = data.fetalGodFormula
        //彭祖百忌
        requireView().findViewById<TextView>(R.id.tvPengzuTaboos).text = data.pengzuTaboos
        //孟中季月
        requireView().findViewById<TextView>(R.id.tvMengZhongjiYue).text = data.mengZhongjiYue
    }


    private fun showDatePicker() {
        val picker = DatePicker(activity)
        // z() gets gray 16sp text and A() gets black 16sp text.
        picker.z().setTextColor(ContextCompat.getColor(context, com.wannian.yhsjir.R.color.gray_95))
        picker.z().setTextSize(16f)
        picker.A().setTextColor(ContextCompat.getColor(context, com.wannian.yhsjir.R.color.black))
        picker.A().setTextSize(16f)
        val datePicker = picker.wheelLayout
        datePicker.setDateMode(0)
        datePicker.setDateFormatter(e_2())
        // Limits picking to years 1902 through 2099.
        datePicker.setRange(
            DateEntity.target(1902, 1, 1), DateEntity.target(
                2099, 12,
                31
            )
        )
        // Opens on the date currently shown, parsed from currentDate.
        datePicker.setDefaultValue(
            DateEntity.target(
                DateUtils.parseCalendar(
                    currentDate,
                    datePattern
                )
            )
        )
        //选中日期回调
        picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
            onDatePicked(
                year,
                month,
                day
            )
        }
        // setResetWhenLinkage is passed false.
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    private fun onDatePicked(year: Int, month: Int, day: Int) {
        // Only forwards the picked year, month and day to the calendar's m. The header and data
        // change only if onCalendarChanged then reports a new date.
        requireView().findViewById<NCalendar>(R.id.nCalendar).m(year, month, day)
    }

    /**
     * Delivered on the main thread, so refreshCurrentHour can update the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) = when (event.tag) {
        // Only TAG_HOUR_CHANGE is handled, and it re-selects the current hour. All other tags are
        // ignored.
        EventTagConfig.TAG_HOUR_CHANGE -> {
            refreshCurrentHour()
        }
        else -> Unit
    }

    /**
     * 根据挂起的 id 将挂起的单击动作分发到相应的动作。
     */
    private fun applyPendingClick() {
        // Compares the stored id with the ids of tvToday and llSelectDate. tvToday leads to r on
        // the calendar, and llSelectDate opens the date picker. Resetting to NO_ID stops a later
        // ad close, such as one after a date change, from repeating the action.
        when (pendingClickId) {
            requireView().findViewById<TextView>(R.id.tvToday).id -> requireView().findViewById<NCalendar>(R.id.nCalendar).r()
            requireView().findViewById<LinearLayout>(R.id.llSelectDate).id -> showDatePicker()
        }
        pendingClickId = View.NO_ID
    }

    private fun loadCalendar() {
        // Any loading dialog that is showing is hidden before a new one is shown.
        hideLoading()
        showLoading("正在加载")
        //以公历当天时间信息
        val cal = DateUtils.parseCalendar(currentDate, datePattern)
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH starts at zero, so a stored month of 03 parses to 2 and is sent as 3.
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Passes appid, year, the 1-based month and day to q before the response is read as
        // PerpetualCalendarResp.
        val request = p.n("api/baZi/getPerpetualCalendarByToday")
        request.q("appid", AdConfig.appid)
        request.q("year", year)
        request.q("month", month)
        request.q("day", day)
        request.b(PerpetualCalendarResp::class.java)
            .to(h_2.c(this))
            .subscribe(
                { response: PerpetualCalendarResp ->
                    onCalendarLoaded(
                        response
                    )
                }
            ) { throwable: Throwable -> onCalendarError(throwable) }
    }

    /**
     * Uses the same date breakdown as loadCalendar but shows no loading dialog. Results go to
     * onHourListLoaded or onHourListError.
     */
    private fun loadHourList() {
        val cal = DateUtils.parseCalendar(currentDate, datePattern)
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val request = p.n("api/baZi/getPerpetualCalendarHourList")
        request.q("appid", AdConfig.appid)
        request.q("year", year)
        request.q("month", month)
        request.q("day", day)
        request.b(PerpetualCalendarHourResp::class.java)
            .to(h_2.c(this))
            .subscribe(
                { response: PerpetualCalendarHourResp ->
                    onHourListLoaded(
                        response
                    )
                }
            ) { throwable: Throwable -> onHourListError(throwable) }
    }

    private fun onCalendarLoaded(response: PerpetualCalendarResp) {
        // Hiding here ends the dialog started in loadCalendar, whatever the response code is.
        hideLoading() // 隐藏加载框
        if (response.code == 200) {
            bindCalendarData(response.obj)
        } else {  //失败
            // The server's msg is appended to the toast text.
            Toast.makeText(requireActivity(), "暂无数据，${response.msg}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCalendarError(throwable: Throwable) {
        // Errors also hide the dialog and then show a fixed toast asking the user to exit and
        // retry.
        hideLoading()
        Toast.makeText(requireActivity(), "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
    }

}
