// Stand-in for the app's backend (stubs/server): orders of a shop and of a driver (runner) moving through their
// states: 1 unpaid, 2 paying, 3 to accept, 9 waiting for the runner / group leader, 4 delivering or waiting for
// pickup, 5 done, 6 cancelled, 7 refunded, 8 refund failed; logistics numbers; pickup-code checks.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stub.server.Store.Req;
import stub.server.Store.Row;

import static stub.server.Store.fail;
import static stub.server.Store.money;
import static stub.server.Store.ok;
import static stub.server.Store.okList;
import static stub.server.Store.page;
import static stub.server.Store.toInt;
import static stub.server.Store.toLong;

/**
 * Registers shop-side and runner-side order handlers in the same map. It must be built after
 * "getGoods" is already in the map, because it wraps that handler: a request carrying orderId
 * becomes a runner pickup (state 9 to 4), and any other request goes to the earlier handler.
 * Single state changes go through move, which refuses unless the current orderStatus is in the
 * allowed list. The batch handlers check every listed order before changing any, so one order
 * whose state has changed leaves the whole batch untouched. Shop access compares the order's
 * shopId with the session shop, except when the session role is "1". Runner access compares
 * runnerId with db.driver. Lists are sorted newest createTime first and answered through
 * orderView.
 */
final class OrderRoutes {
    static final List<String> ONGOING = Arrays.asList("3", "9", "4");
    static final List<String> CANCELLED = Arrays.asList("6", "7", "8");
    private final Store db;

    OrderRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("getSingleOrderList", this::getSingleOrderList);
        m.put("searchOrderByOrderNum", r -> {
            String shopId = db.shop(r, "").s("shopId");
            return page(r, sorted(db.where("orders", o -> o.is("shopId", shopId) && o.s("orderNum").contains(r.p("orderNum")))), db::orderView);
        });
        m.put("cancelOrder", r -> move(shopOrder(r, r.p("orderId")), Arrays.asList("1", "2", "3"), "6", "订单已取消", "该订单不能取消"));
        m.put("batchReceiptOrder", this::batchReceiptOrder);
        m.put("delOrder", this::delOrder);
        m.put("confirmOrder", r -> move(shopOrder(r, r.p("orderId")), Arrays.asList("4", "9"), "5", "订单已送达", "该订单不能确认送达"));
        m.put("confirmVerify", r -> move(shopOrder(r, r.p("orderId")), Arrays.asList("4", "9"), "5", "核销成功", "该订单不能核销"));
        m.put("batchSentNotice", this::batchSentNotice);
        m.put("singleOrderPush", r -> {
            String shopId = db.shop(r, "").s("shopId");
            List<Row> l = sorted(db.where("orders", o -> o.is("shopId", shopId) && o.is("orderStatus", "4")
                    && !o.is("shippingType", "1") && !o.is("isPush", "1")));
            return okList("查询成功", null, l.stream().map(db::orderView).collect(Collectors.toList()), l.size());
        });
        m.put("getRunnerList", r -> {
            String shopId = db.shop(r, "").s("shopId");
            List<Row> l = new ArrayList<>();
            for (Row rel : db.where("relations", x -> x.is("shopId", shopId) && x.is("relation", "3"))) {
                Row d = db.find("drivers", "id", rel.s("runnerId"));
                if (d != null) {
                    l.add(d.pick("id,userName,phone").set("runnerShopRelationId", rel.s("id")));
                }
            }
            return okList("查询成功", null, l, l.size());
        });
        m.put("receiptOrder", this::receiptOrder);
        m.put("getLogisticsNumList", r -> {
            List<Row> l = db.where("logistics", x -> x.is("orderId", r.p("orderId")));
            return okList("查询成功", null, l, l.size());
        });
        m.put("setLogisticsNum", r -> {
            Row o = shopOrder(r, r.p("orderId"));
            db.t("logistics").add(new Row().set("id", db.newId("lo"), "orderId", o.s("orderId"), "logisticsNum", logisticsNum(r)));
            return ok("添加成功");
        });
        m.put("updateLogisticsNum", r -> {
            db.get("logistics", "id", r.p("id"), "物流单号不存在").put("logisticsNum", logisticsNum(r));
            return ok("修改成功");
        });
        m.put("deleteLogisticsNum", r -> {
            db.t("logistics").remove(db.get("logistics", "id", r.p("id"), "物流单号不存在"));
            return ok("删除成功");
        });
        m.put("checkPickGoods", r -> ok("核销成功", db.orderView(byCode(r, o -> true, "5"))));
        m.put("checkRunner", r -> ok("小区长取货成功", db.orderView(byCode(r, o -> o.is("orderStatus", "9"), "4"))));
        m.put("getWaitDeliveryOrder", this::getWaitDeliveryOrder);
        m.put("getOrderInfo", this::getOrderInfo);
        m.put("getDetail", r -> ok("查询成功", db.orderView(shopOrder(r, r.p("orderId")))));

        m.put("runnerOrder", this::runnerOrder);
        m.put("runnerPromoteOrder", this::runnerPromoteOrder);
        m.put("runnerGrabOrder", this::runnerGrabOrder);
        Store.Handler shopGoods = m.get("getGoods");
        m.put("getGoods", r -> r.params.containsKey("orderId")
                ? move(runnerOrderOf(r, r.p("orderId")), Arrays.asList("9"), "4", "取货成功", "该订单不能取货") : shopGoods.handle(r));
        m.put("checkSure", r -> move(runnerOrderOf(r, r.p("orderId")), Arrays.asList("4"), "5", "订单已完成", "该订单不能完成"));
        m.put("getOrderDetailNew", r -> ok("查询成功", db.orderView(db.get("orders", "orderId", r.p("orderId"), "订单不存在"))));
        m.put("driverCheckCode", this::driverCheckCode);
        m.put("driverOrderSearch", r -> page(r, sorted(runnerOrders(r, o -> o.s("orderNum").contains(r.p("orderNum")))), db::orderView));
        m.put("getWaitGetGoodsOrder", this::getWaitGetGoodsOrder);
        m.put("batchGetGoods", r -> moveAll(r, this::runnerOrderOf, "9", "4", "取货成功"));
        m.put("batchConfirmComplete", r -> moveAll(r, this::runnerOrderOf, "4", "5", "订单已完成"));
    }

    // ------------------------------------------------------------------ helpers

    private static List<Row> sorted(List<Row> l) {
        l.sort(Comparator.comparingLong((Row o) -> toLong(o.s("createTime"))).reversed());
        return l;
    }

    private Row shopOrder(Req r, String orderId) {
        Row o = db.get("orders", "orderId", orderId, "订单不存在");
        if (!"1".equals(r.session == null ? "" : r.session.role) && !o.is("shopId", db.shop(r, "").s("shopId"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private Row runnerOrderOf(Req r, String orderId) {
        Row o = db.get("orders", "orderId", orderId, "订单不存在");
        if (!o.is("runnerId", db.driver(r).s("id"))) {
            throw fail("这不是您的订单");
        }
        return o;
    }

    private List<Row> runnerOrders(Req r, Predicate<Row> p) {
        String id = db.driver(r).s("id");
        return db.where("orders", o -> o.is("runnerId", id) && p.test(o));
    }

    private static Row move(Row o, List<String> from, String to, String msg, String refused) {
        if (!from.contains(o.s("orderStatus"))) {
            throw fail(refused);
        }
        o.put("orderStatus", to);
        return ok(msg, new Row().set("orderId", o.s("orderId"), "orderStatus", to));
    }

    /** The order ids sent as a JSON array (["id1","id2"]) or comma-separated. */
    private static List<String> ids(Req r) {
        String s = r.p("orderIds");
        List<String> l = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) {
                l.add(e.getAsString());
            }
        } catch (Exception e) {
            for (String x : s.split(",")) {
                if (!x.trim().isEmpty()) {
                    l.add(x.trim());
                }
            }
        }
        if (l.isEmpty()) {
            throw fail("请选择订单");
        }
        return l;
    }

    private interface Lookup {
        Row find(Req r, String id);
    }

    /** Moves every listed order from one state to another, or none when one of them is not in that state. */
    private Row moveAll(Req r, Lookup lookup, String from, String to, String msg) {
        List<Row> l = new ArrayList<>();
        for (String id : ids(r)) {
            Row o = lookup.find(r, id);
            if (!o.is("orderStatus", from)) {
                throw fail("订单" + o.s("orderNum") + "状态已变化，请刷新");
            }
            l.add(o);
        }
        l.forEach(o -> o.put("orderStatus", to));
        return ok(msg + "，共" + l.size() + "单");
    }

    private static String logisticsNum(Req r) {
        if (!r.has("logisticsNum")) {
            throw fail("物流单号不能为空");
        }
        return r.p("logisticsNum");
    }

    // ------------------------------------------------------------------ shop side

    /** orderStatus = tile code: "0" all, "1" unpaid, "2" to accept, "3" pickup waiting, "4" delivering, "5" done, "6" cancelled. */
    private Row getSingleOrderList(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        String tile = r.p("orderStatus");
        Predicate<Row> p;
        switch (tile) {
            case "1": p = o -> Arrays.asList("1", "2").contains(o.s("orderStatus")); break;
            case "2": p = o -> o.is("orderStatus", "3"); break;
            case "3": p = o -> Arrays.asList("4", "9").contains(o.s("orderStatus")) && !o.is("shippingType", "1"); break;
            case "4": p = o -> Arrays.asList("4", "9").contains(o.s("orderStatus")) && o.is("shippingType", "1"); break;
            case "5": p = o -> o.is("orderStatus", "5"); break;
            case "6": p = o -> CANCELLED.contains(o.s("orderStatus")); break;
            default: p = o -> true;
        }
        String q = r.p("orderId");
        return page(r, sorted(db.where("orders", o -> o.is("shopId", shopId) && !o.is("orderType", "3") && p.test(o)
                && (q.isEmpty() || o.is("orderId", q) || o.s("orderNum").contains(q))
                && Store.inRange(o.s("createTime"), r.p("beginTime"), r.p("endTime")))), db::orderView);
    }

    /** Accepts (3 -> 9 when a runner / group leader takes it, else 3 -> 4). */
    private void accept(Row o) {
        if (o.is("shippingType", "1") && !o.s("runnerId").isEmpty()) {
            o.set("orderStatus", "9", "deliverGoods", "1");
        } else {
            o.put("orderStatus", "4");
        }
    }

    /** Accepts the orders; the shop's red packets held for its next shipment (received "2") are released, their sum answered. */
    private Row batchReceiptOrder(Req r) {
        List<Row> l = new ArrayList<>();
        for (String id : ids(r)) {
            Row o = shopOrder(r, id);
            if (!o.is("orderStatus", "3")) {
                throw fail("订单" + o.s("orderNum") + "状态已变化，请刷新");
            }
            l.add(o);
        }
        l.forEach(this::accept);
        String shopId = db.shop(r, "").s("shopId");
        List<Row> reds = db.where("redPackets", x -> x.is("shopId", shopId) && x.is("received", "2"));
        reds.forEach(x -> x.set("received", "1", "receivedTime", String.valueOf(Store.now())));
        return ok("操作成功，共" + l.size() + "单", new Row().set("receiveRedPacketMoney", Store.money(Store.sum(reds, "money"))));
    }

    private Row receiptOrder(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        List<Row> l = db.where("orders", o -> o.is("shopId", shopId) && o.is("orderStatus", "3"));
        l.sort(Comparator.comparingLong(o -> toLong(o.s("createTime"))));
        if (l.isEmpty()) {
            throw fail("暂无待接订单");
        }
        accept(l.get(0));
        return ok("接单成功", db.orderView(l.get(0)).set("id", l.get(0).s("orderId")));
    }

    private Row delOrder(Req r) {
        Row o = shopOrder(r, r.p("orderId"));
        if (!o.is("orderStatus", "5") && !CANCELLED.contains(o.s("orderStatus"))) {
            throw fail("只能删除已完成或已取消的订单");
        }
        db.t("orders").remove(o);
        db.t("logistics").removeIf(x -> x.is("orderId", o.s("orderId")));
        return ok("删除成功");
    }

    private Row batchSentNotice(Req r) {
        List<Row> l = new ArrayList<>();
        for (String id : ids(r)) {
            Row o = shopOrder(r, id);
            if (!Arrays.asList("4", "9").contains(o.s("orderStatus"))) {
                throw fail("订单" + o.s("orderNum") + "不在待取货状态");
            }
            l.add(o);
        }
        l.forEach(o -> o.put("isPush", "1"));
        return ok("已通知" + l.size() + "位顾客取货");
    }

    /** A pickup code of the session shop's orders; moves the order to the given state. */
    private Row byCode(Req r, Predicate<Row> allowed, String to) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        Row o = db.where("orders", x -> x.is("shopId", shopId) && x.is("pickGoods", r.p("code"))).stream().findFirst()
                .orElseThrow(() -> fail("提货码无效"));
        if (!ONGOING.contains(o.s("orderStatus")) || o.is("orderStatus", "3") || !allowed.test(o)) {
            throw fail("该订单当前不能核销");
        }
        o.put("orderStatus", to);
        return o;
    }

    /** Accepted-to-be orders with a runner, grouped by runner. */
    private Row getWaitDeliveryOrder(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        Map<String, List<Row>> byRunner = new LinkedHashMap<>();
        for (Row o : sorted(db.where("orders", o -> o.is("shopId", shopId) && o.is("orderStatus", "3") && !o.s("runnerId").isEmpty()
                && Store.inRange(o.s("createTime"), r.p("startTime"), r.p("endTime"))))) {
            byRunner.computeIfAbsent(o.s("runnerId"), k -> new ArrayList<>()).add(o);
        }
        List<Row> groups = new ArrayList<>();
        for (List<Row> l : byRunner.values()) {
            Row first = db.orderView(l.get(0));
            groups.add(new Row().set("runnerName", first.s("runnerName"), "orderNum", String.valueOf(l.size()),
                    "price", money(Store.sum(l, "price")), "orderList", l.stream().map(db::orderView).collect(Collectors.toList())));
        }
        return okList("查询成功", null, groups, groups.size());
    }

    private Row getOrderInfo(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        List<Row> l = db.where("orders", o -> o.is("shopId", shopId));
        Predicate<Row> group = o -> o.is("orderType", "3");
        return ok("查询成功", new Row().set(
                "threeNum", count(l, group.negate().and(o -> o.is("orderStatus", "3"))),
                "fourSelfNum", count(l, group.negate().and(o -> o.is("orderStatus", "4") && !o.is("shippingType", "1"))),
                "fourOtherNum", count(l, group.negate().and(o -> Arrays.asList("4", "9").contains(o.s("orderStatus")) && o.is("shippingType", "1"))),
                "threeNumGroup", count(l, group.and(o -> o.is("orderStatus", "3"))),
                "fourOtherNumGroup", count(l, group.and(o -> o.is("orderStatus", "4")))));
    }

    private static String count(List<Row> l, Predicate<Row> p) {
        return String.valueOf(l.stream().filter(p).count());
    }

    // ------------------------------------------------------------------ runner side

    /** status "1" ongoing (3, 9, 4), "0" done (5), "" all, else that order state; optional time range. */
    private Row runnerOrder(Req r) {
        String status = r.p("status");
        return page(r, sorted(runnerOrders(r, o -> (!r.has("shopId") || o.is("shopId", r.p("shopId")))
                && ("1".equals(status) ? ONGOING.contains(o.s("orderStatus")) : "0".equals(status) ? o.is("orderStatus", "5")
                : status.isEmpty() || o.is("orderStatus", status))
                && Store.inRange(o.s("createTime"), r.p("startTime"), r.p("endTime")))), db::orderView);
    }

    /** Promotion orders (runnerTake 1/2); generalizeType "" or "0" all, "1" ongoing, "2" done, "3" cancelled. */
    private Row runnerPromoteOrder(Req r) {
        List<Row> all = sorted(runnerOrders(r, o -> Arrays.asList("1", "2").contains(o.s("runnerTake"))
                && (!r.has("shopId") || o.is("shopId", r.p("shopId"))) && Store.inRange(o.s("createTime"), r.p("startTime"), r.p("endTime"))));
        Predicate<Row> ongoing = o -> ONGOING.contains(o.s("orderStatus"));
        Predicate<Row> done = o -> o.is("orderStatus", "5");
        Predicate<Row> cancelled = o -> CANCELLED.contains(o.s("orderStatus"));
        Predicate<Row> p = Arrays.<Predicate<Row>>asList(o -> true, ongoing, done, cancelled)
                .get(Math.min(Math.max(toInt(r.p("generalizeType"), 0), 0), 3));
        Row counts = new Row().set("generalizeSize1", String.valueOf(all.size()), "generalizeSize2", count(all, ongoing),
                "generalizeSize3", count(all, done), "generalizeSize4", count(all, cancelled));
        return page(r, "page", "pageSize", counts, all.stream().filter(p).collect(Collectors.toList()), db::orderView);
    }

    private Row runnerGrabOrder(Req r) {
        Row d = db.driver(r);
        Row o = db.get("orders", "orderId", r.p("orderId"), "订单不存在");
        Row rel = db.where("relations", x -> x.is("shopId", o.s("shopId")) && x.is("runnerId", d.s("id")) && x.is("relation", "3"))
                .stream().findFirst().orElseThrow(() -> fail("您还未加入该店铺"));
        if (!o.is("orderStatus", "3") || !o.s("runnerId").isEmpty() && !o.is("runnerId", d.s("id"))) {
            throw fail("订单已被抢或状态已变化");
        }
        o.set("runnerId", d.s("id"), "orderStatus", "9", "deliverGoods", "1");
        if (!Arrays.asList("1", "2").contains(o.s("runnerTake")) && Store.dec(o.s("runnerFee")).signum() == 0) {
            o.put("runnerFee", money(Store.dec(rel.s("money"))));
        }
        return ok("抢单成功", new Row().set("orderId", o.s("orderId"), "orderStatus", "9"));
    }

    private Row driverCheckCode(Req r) {
        List<Row> l = runnerOrders(r, o -> o.is("pickGoods", r.p("pickGoods")) && (!r.has("orderId") || o.is("orderId", r.p("orderId"))));
        if (l.isEmpty()) {
            throw fail("取货码无效");
        }
        Row o = l.get(0);
        if (!Arrays.asList("4", "9").contains(o.s("orderStatus"))) {
            throw fail("该订单当前不能核销");
        }
        o.put("orderStatus", "5");
        List<Row> out = new ArrayList<>();
        out.add(db.orderView(o));
        return okList("核销成功", null, out, 1);
    }

    /** type "0" = orders to receive from the shop (9), "1" = orders to complete (4); grouped by shop. */
    private Row getWaitGetGoodsOrder(Req r) {
        String state = "1".equals(r.p("type")) ? "4" : "9";
        Map<String, List<Row>> byShop = new LinkedHashMap<>();
        for (Row o : sorted(runnerOrders(r, o -> o.is("orderStatus", state)))) {
            byShop.computeIfAbsent(o.s("shopId"), k -> new ArrayList<>()).add(o);
        }
        List<Row> groups = new ArrayList<>();
        int n = 0;
        for (List<Row> l : byShop.values()) {
            n += l.size();
            groups.add(new Row().set("shopId", l.get(0).s("shopId"), "shopName", db.orderView(l.get(0)).s("shopName"),
                    "orderNum", String.valueOf(l.size()), "orderList", l.stream().map(db::orderView).collect(Collectors.toList())));
        }
        return okList("查询成功", new Row().set("totalNum", String.valueOf(n)), groups, groups.size());
    }
}
