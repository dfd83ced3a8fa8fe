/*
 * Stand-in for the app's own backend, which can't be had: a small HTTP server on this machine,
 * started by the tests and the start run. It computes the almanac of a day with cn.6tail:lunar
 * and java.time's HijrahDate, and serves per city the weather that a JSON file gives it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import tai.mengzhu.circle.entity.PerpetualCalendarHourModel;
import tai.mengzhu.circle.entity.PerpetualCalendarModel;

public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final String NBSP2 = "\u00a0\u00a0";

    private final HttpServer server;
    private final Map<String, Map<String, Object>> weather;

    /**
     * Starts on a free port of 127.0.0.1. weatherFile maps a city's name to its temperature,
     * status and days (each with the fields of WeatherModel).
     */
    public BackendServer(Path weatherFile) throws IOException {
        weather = GSON.fromJson(Files.readString(weatherFile),
                new TypeToken<Map<String, Map<String, Object>>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/baZi/getPerpetualCalendarByToday", exchange -> answer(exchange, BackendServer::day));
        server.createContext("/api/baZi/getPerpetualCalendarHourList", exchange -> answer(exchange, BackendServer::hours));
        server.createContext("/api/weather", exchange -> answer(exchange, this::weather));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // {code, msg, ...}: 200 and the handler's fields, or 400 and why the request can't be answered
    private static void answer(HttpExchange exchange, Function<Map<String, String>, Map<String, Object>> handler) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Map<String, Object> fields = handler.apply(query);
            body.put("code", 200);
            body.put("msg", "");
            body.putAll(fields);
        } catch (RuntimeException e) {
            body.put("code", 400);
            body.put("msg", "参数错误：" + e.getMessage());
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static LocalDate date(Map<String, String> query) {
        if (query.get("appid") == null) throw new IllegalArgumentException("appid");
        return LocalDate.of(Integer.parseInt(query.get("year")), Integer.parseInt(query.get("month")), Integer.parseInt(query.get("day")));
    }

    private static Map<String, Object> day(Map<String, String> query) {
        LocalDate date = date(query);
        Solar solar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        Lunar lunar = solar.getLunar();
        HijrahDate hijrah = HijrahDate.from(date);
        PerpetualCalendarModel model = new PerpetualCalendarModel();
        model.setYear(String.valueOf(date.getYear()));
        model.setMonth(String.valueOf(date.getMonthValue()));
        model.setDay(String.valueOf(date.getDayOfMonth()));
        model.setWeek(solar.getWeek());
        model.setLunarCalendarTime(lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        model.setLunarCalendarDay(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        model.setYearOf(lunar.getYearShengXiao());
        model.setFiveElements(lunar.getYearInGanZhi() + "(" + lunar.getYearNaYin() + ")" + NBSP2
                + lunar.getMonthInGanZhi() + "(" + lunar.getMonthNaYin() + ")" + NBSP2
                + lunar.getDayInGanZhi() + "(" + lunar.getDayNaYin() + ")");
        model.setSiZhuList(new ArrayList<>(Arrays.asList(lunar.getYearInGanZhi(), lunar.getMonthInGanZhi(), lunar.getDayInGanZhi())));
        model.setPengzuTaboos(lunar.getPengZuGan() + " " + lunar.getPengZuZhi());
        model.setEclipticUnderworld(lunar.getDayTianShen() + " " + lunar.getDayTianShenType());
        model.setTwelveValues(lunar.getZhiXing());
        model.setYearPassedDay(String.valueOf(date.getDayOfYear() - 1));
        model.setYearRemainDay(String.valueOf(date.lengthOfYear() - date.getDayOfYear()));
        model.setSuitable(String.join(" ", lunar.getDayYi()));
        model.setAvoid(String.join(" ", lunar.getDayJi()));
        model.setThoroughfare("冲" + lunar.getDayChongDesc() + " 煞" + lunar.getDaySha());
        model.setFetalGodFormula(lunar.getDayPositionTai());
        model.setMoslemCalendar(hijrah.get(ChronoField.YEAR) + "年" + hijrah.get(ChronoField.MONTH_OF_YEAR) + "月" + hijrah.get(ChronoField.DAY_OF_MONTH) + "日");
        model.setFiveElementsToday(lunar.getDayNaYin());
        model.setLuckyGod(String.join(" ", lunar.getDayJiShen()));
        model.setDemon(String.join(" ", lunar.getDayXiongSha()));
        model.setMoon(lunar.getYueXiang());
        model.setMengZhongjiYue(lunar.getSeason());
        model.setNineStars(lunar.getDayNineStar().toString());
        return Map.of("obj", model);
    }

    private static Map<String, Object> hours(Map<String, String> query) {
        LocalDate date = date(query);
        List<PerpetualCalendarHourModel> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // 子 is read at 0:00 so that it belongs to this day; the others at their first hour
            int hour = i == 0 ? 0 : 2 * i - 1;
            Lunar time = Solar.fromYmdHms(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), hour, 0, 0).getLunar();
            PerpetualCalendarHourModel model = new PerpetualCalendarHourModel();
            model.setYear(String.valueOf(date.getYear()));
            model.setMonth(String.valueOf(date.getMonthValue()));
            model.setDay(String.valueOf(date.getDayOfMonth()));
            model.setHourTitle(time.getTimeZhi());
            model.setHourSizhu(time.getTimeInGanZhi());
            model.setHourFiveElements(time.getTimeNaYin());
            model.setHourFive(i == 0 ? "(23-0)" : "(" + hour + "-" + (hour + 1) + ")");
            model.setHourThoroughfare(time.getTimeChongDesc());
            model.setHourShafang(time.getTimeSha());
            model.setHourChong(time.getTimeChongShengXiao());
            model.setHourXingshen(time.getTimeTianShen());
            model.setHourSuitable(String.join(" ", time.getTimeYi()));
            model.setHourAvoid(String.join(" ", time.getTimeJi()));
            model.setJiStatus("吉".equals(time.getTimeTianShenLuck()) ? 1 : 0);
            list.add(model);
        }
        return Map.of("obj", list);
    }

    private Map<String, Object> weather(Map<String, String> query) {
        Map<String, Object> city = weather.get(query.get("city"));
        if (city == null) throw new IllegalArgumentException("没有城市 " + query.get("city") + " 的天气");
        return city;
    }
}
