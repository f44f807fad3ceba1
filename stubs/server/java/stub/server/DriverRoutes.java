// Stand-in for the app's backend (stubs/server): the driver's (runner's) home, profile, pickup address and shop
// bindings; the shop's management of its drivers and commission; sales and income statistics, balances and
// withdrawals, all summed from the stored orders and records.
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stub.server.Store.Part;
import stub.server.Store.Req;
import stub.server.Store.Row;

import static stub.server.Store.dec;
import static stub.server.Store.fail;
import static stub.server.Store.money;
import static stub.server.Store.ok;
import static stub.server.Store.okList;
import static stub.server.Store.page;
import static stub.server.Store.sum;
import static stub.server.Store.toLong;

final class DriverRoutes {
    private static final List<String> PROMOTED = Arrays.asList("1", "2");
    private final Store db;

    DriverRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("getDriverMainInfo", this::getDriverMainInfo);
        m.put("changeReceiptStatus", this::changeReceiptStatus);
        m.put("getSharePosterList", r -> okList("查询成功", null, db.t("posters"), db.t("posters").size()));
        m.put("getShareAppletPoster", r -> ok("查询成功", new Row().set("imgUrl", "/files/gen/poster-"
                + db.get("shops", "shopId", r.p("shopId"), "店铺不存在").s("shopId") + "-" + db.driver(r).s("id") + ".png")));
        m.put("searchShop", this::searchShop);
        m.put("bindShop", this::bindShop);
        m.put("unBind", this::unBind);
        m.put("getBindShop", r -> page(r, relationsOfDriver(r, "2".equals(r.p("status")) ? "2" : "3"), this::shopRow));
        m.put("setDriverName", this::setDriverName);
        m.put("getAddress", r -> ok("查询成功", address(db.driver(r))));
        m.put("setAddress", this::setAddress);
        m.put("setShopFeeMessageStatus", this::feeMessages);

        m.put("queryRunnersNew", r -> page(r, runnersOfShop(r, ""), this::runnerRow));
        m.put("searchDriver", r -> page(r, runnersOfShop(r, r.p("keyword")), this::runnerRow));
        m.put("scanQr", this::scanQr);
        m.put("saveRunnerBind", this::saveRunnerBind);
        m.put("getRunnerAccount", this::getRunnerAccount);
        m.put("getBasisCommission", this::getBasisCommission);
        m.put("setBasisCommission", this::setBasisCommission);

        m.put("getSalesStatistics", this::getSalesStatistics);
        m.put("getIncomeStatistics", this::getIncomeStatistics);
        m.put("getIncomeDetail", this::getIncomeDetail);
        m.put("runnerGetShopList", this::boundShops);
        m.put("getStoreList", this::boundShops);
        m.put("getAccountInfoNew", r -> ok("查询成功", balance(r)));
        m.put("getCashData", r -> ok("查询成功", balance(r).set("phone", db.account(r).s("mobile"))));
        m.put("saveWithdraw", r -> withdraw(r, r.p("money"), r.p("accountType"), r.p("code"), db.account(r).s("mobile")));
        m.put("saveWithDraw", this::saveWithDraw);
        m.put("queryWithdrawRecord", r -> {
            r.params.putIfAbsent("pageSize", new ArrayList<>(Arrays.asList("10")));
            return page(r, withdrawals(r, r.p("status")), x -> x.pick(x.s("auditTime").isEmpty()
                    ? "id,withdrawMoney,withdrawType,withdrawStatus,createTime" : "id,withdrawMoney,withdrawType,withdrawStatus,createTime,auditTime"));
        });
        m.put("getRecord", r -> page(r, withdrawals(r, ""), x -> x.pick(x.s("auditTime").isEmpty()
                ? "id,withdrawMoney,withdrawType,withdrawStatus,createTime" : "id,withdrawMoney,withdrawType,withdrawStatus,createTime,auditTime")));
    }

    // ------------------------------------------------------------------ driver home and profile

    /** The driver's completed orders (state 5), optionally of one shop and in a time range. */
    private List<Row> done(String runnerId, String shopId, String start, String end) {
        return db.where("orders", o -> o.is("runnerId", runnerId) && o.is("orderStatus", "5")
                && (shopId.isEmpty() || o.is("shopId", shopId)) && Store.inRange(o.s("createTime"), start, end));
    }

    private static List<Row> filter(List<Row> l, Predicate<Row> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static boolean addressSet(Row d) {
        return dec(d.s("longitude")).signum() != 0 && !d.s("address").isEmpty();
    }

    private Row getDriverMainInfo(Req r) {
        Row d = db.driver(r);
        String id = d.s("id");
        List<Row> mine = db.where("orders", o -> o.is("runnerId", id));
        long today = Store.startOfDay(Store.now());
        List<Row> done = filter(mine, o -> o.is("orderStatus", "5"));
        List<Row> shops = new ArrayList<>();
        for (Row rel : db.where("relations", x -> x.is("runnerId", id) && x.is("relation", "3"))) {
            Row s = db.find("shops", "shopId", rel.s("shopId"));
            if (s != null) {
                shops.add(s.pick("shopId,name,imagePath,address,bossName,phone,type,isNot").set(
                        "orderNum", String.valueOf(filter(mine, o -> o.is("shopId", s.s("shopId")) && OrderRoutes.ONGOING.contains(o.s("orderStatus"))).size()),
                        "shopMoney", money(sum(filter(done, o -> o.is("shopId", s.s("shopId"))), "runnerFee"))));
            }
        }
        int unread = db.where("feeMessages", x -> x.is("runnerId", id) && x.is("status", "0")).size();
        return ok("查询成功", new Row().set("generalizeSize", String.valueOf(filter(mine, o -> PROMOTED.contains(o.s("runnerTake"))).size()),
                "isAttentionShow", db.account(r).s("openid").isEmpty() ? "1" : "0", "needShare", d.s("needShare"),
                "deliverNumber", String.valueOf(filter(mine, o -> o.is("orderStatus", "9")).size()),
                "countUnread", String.valueOf(unread), "remarkcode", unread > 0 ? "0" : "1",
                "receiptStatus", d.s("receiptStatus"),
                "todayMoney", money(sum(filter(done, o -> toLong(o.s("createTime")) >= today), "runnerFee")),
                "yesterdayMoney", money(sum(filter(done, o -> toLong(o.s("createTime")) >= today - 86400000L
                        && toLong(o.s("createTime")) < today), "runnerFee")),
                "shopInfoVoList", shops,
                "underwayOrderNum", String.valueOf(filter(mine, o -> OrderRoutes.ONGOING.contains(o.s("orderStatus"))).size()),
                "finishOrderNum", String.valueOf(done.size()), "address", addressSet(d) ? "0" : "1"));
    }

    private Row changeReceiptStatus(Req r) {
        Row d = db.driver(r);
        String s = r.p("receiptStatus");
        if (!"0".equals(s) && !"1".equals(s)) {
            throw fail("状态不正确");
        }
        if ("1".equals(s) && !addressSet(d)) {
            throw fail("请先设置取货地址");
        }
        d.put("receiptStatus", s);
        return ok("1".equals(s) ? "已开始接单" : "已暂停接单");
    }

    private Row setDriverName(Req r) {
        Row d = db.driver(r);
        String name = r.p("userName");
        if (name.isEmpty() || name.length() > 20) {
            throw fail("请输入1-20个字的昵称");
        }
        d.put("userName", name);
        return ok("修改成功", db.driverObject(d));
    }

    /** The pickup point; its name (addressName) is sent as userName, apart from the driver's nickname. */
    private static Row address(Row d) {
        return d.pick("addressId,address,phone,longitude,latitude,province,city,district").set("userName", d.s("addressName"));
    }

    private Row setAddress(Req r) {
        Row d = db.driver(r);
        if (!r.has("userName") || !r.has("address") || !Store.isMobile(r.p("phone"))) {
            throw fail("请填写完整的联系人、电话和地址");
        }
        if (dec(r.p("longitude")).signum() == 0 || dec(r.p("latitude")).signum() == 0) {
            throw fail("请选择地址位置");
        }
        d.set("addressName", r.p("userName"), "address", r.p("address"), "phone", r.p("phone"), "longitude", r.p("longitude"),
                "latitude", r.p("latitude"), "province", r.p("province"), "city", r.p("city"), "district", r.p("district"),
                "addressId", d.s("addressId").isEmpty() ? db.newId("ad") : d.s("addressId"));
        return ok("保存成功", address(d));
    }

    /** The driver's fee-change messages (newest first); reading them marks them read. */
    private Row feeMessages(Req r) {
        String id = db.driver(r).s("id");
        List<Row> stored = db.where("feeMessages", x -> x.is("runnerId", id));
        stored.sort(Comparator.comparingLong((Row x) -> toLong(x.s("createTime"))).reversed());
        List<Row> l = stored.stream().map(Row::copy).collect(Collectors.toList());
        stored.forEach(x -> x.put("status", "1"));
        return okList("查询成功", null, l, l.size());
    }

    // ------------------------------------------------------------------ driver <-> shop

    private Row relation(String shopId, String runnerId) {
        return db.where("relations", x -> x.is("shopId", shopId) && x.is("runnerId", runnerId)).stream().findFirst().orElse(null);
    }

    private List<Row> relationsOfDriver(Req r, String relation) {
        String id = db.driver(r).s("id");
        return db.where("relations", x -> x.is("runnerId", id) && x.is("relation", relation) && db.find("shops", "shopId", x.s("shopId")) != null);
    }

    private Row shopRow(Row rel) {
        Row s = db.find("shops", "shopId", rel.s("shopId"));
        return s.pick("shopId,name,address,phone,imagePath,type,bossName").set("ratio", rel.s("ratio"), "money", rel.s("money"),
                "relation", rel.s("relation"), "runnerShopRelationId", rel.s("id"));
    }

    private Row boundShops(Req r) {
        List<Row> l = relationsOfDriver(r, "3").stream().map(x -> shopRow(x).pick("shopId,name")).collect(Collectors.toList());
        return okList("查询成功", null, l, l.size());
    }

    private Row searchShop(Req r) {
        Row d = db.driver(r);
        String phone = r.p("phone");
        Row shop = db.where("shops", s -> s.is("state", "4") && (s.is("phone", phone)
                || s.is("accountId", db.find("accounts", "mobile", phone) == null ? "-" : db.find("accounts", "mobile", phone).s("id"))))
                .stream().findFirst().orElse(null);
        if (shop == null) {
            return ok("未找到该店铺", new Row());
        }
        Row rel = relation(shop.s("shopId"), d.s("id"));
        return ok("查询成功", shop.pick("shopId,name,bossName,phone,address,imagePath,type").set(
                "ratio", rel != null ? rel.s("ratio") : shop.s("ratio"), "money", rel != null ? rel.s("money") : shop.s("money"),
                "relation", rel != null && !rel.is("relation", "1") ? rel.s("relation") : "1"));
    }

    private Row bindShop(Req r) {
        Row d = db.driver(r);
        Row shop = db.get("shops", "shopId", r.p("shopId"), "店铺不存在");
        Row rel = relation(shop.s("shopId"), d.s("id"));
        if (rel != null && rel.is("relation", "3")) {
            throw fail("您已加入该店铺");
        }
        if (rel != null && rel.is("relation", "2")) {
            throw fail("申请审核中，请耐心等待");
        }
        if (rel == null) {
            rel = new Row().set("id", db.newId("r"), "shopId", shop.s("shopId"), "runnerId", d.s("id"),
                    "ratio", shop.s("ratio"), "money", shop.s("money"));
            db.t("relations").add(rel);
        }
        rel.put("relation", "2");
        return ok("申请已提交，等待店铺审核");
    }

    private Row unBind(Req r) {
        Row rel = relation(r.p("shopId"), db.driver(r).s("id"));
        if (rel == null || !rel.is("relation", "3")) {
            throw fail("您未加入该店铺");
        }
        rel.put("relation", "5");
        return ok("已退出该店铺");
    }

    // ------------------------------------------------------------------ shop's drivers and commission

    /** The shop's drivers in every relation (applying, bound, refused, unbound), but "1": a driver it only scanned. */
    private List<Row> runnersOfShop(Req r, String keyword) {
        String shopId = db.shop(r, "").s("shopId");
        return db.where("relations", x -> x.is("shopId", shopId) && !x.is("relation", "1")).stream()
                .filter(x -> {
                    Row d = db.find("drivers", "id", x.s("runnerId"));
                    return d != null && (d.s("userName").contains(keyword) || d.s("phone").contains(keyword));
                }).collect(Collectors.toList());
    }

    private Row runnerRow(Row rel) {
        Row d = db.find("drivers", "id", rel.s("runnerId"));
        return d.pick("id,userName,phone,runnerType,address").set("ratio", rel.s("ratio"), "money", rel.s("money"),
                "relation", rel.s("relation"), "runnerShopRelationId", rel.s("id"), "addressStatus", addressSet(d) ? "1" : "0");
    }

    private Row scanQr(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        Row d = db.get("drivers", "id", r.p("runnerId"), "小区长不存在");
        Row rel = relation(shop.s("shopId"), d.s("id"));
        if (rel == null) {
            rel = new Row().set("id", db.newId("r"), "shopId", shop.s("shopId"), "runnerId", d.s("id"), "relation", "1",
                    "ratio", shop.s("ratio"), "money", shop.s("money"));
            db.t("relations").add(rel);
        }
        return ok("查询成功", runnerRow(rel));
    }

    private Row saveRunnerBind(Req r) {
        Row rel = db.get("relations", "id", r.p("runnerShopRelationId"), "关系不存在");
        Row shop = db.shop(r, rel.s("shopId"));
        String to = r.p("relation");
        String from = rel.s("relation");
        if ("4".equals(to) && "2".equals(from)) {
            rel.put("relation", "4");
            return ok("已拒绝");
        }
        if ("5".equals(to) && "3".equals(from)) {
            rel.put("relation", "5");
            return ok("已解除绑定");
        }
        if (!"3".equals(to)) {
            throw fail("操作不正确");
        }
        BigDecimal ratio = dec(r.p("ratio"));
        if (!Store.isDec(r.p("ratio")) || ratio.signum() < 0 || ratio.compareTo(BigDecimal.valueOf(100)) > 0) {
            throw fail("推广佣金须在0-100%之间");
        }
        if (r.has("money") && (!Store.isDec(r.p("money")) || dec(r.p("money")).signum() < 0)) {
            throw fail("请输入正确的跑腿费用");
        }
        String money = money(dec(r.p("money")));
        if ("3".equals(from) && (dec(rel.s("ratio")).compareTo(ratio) != 0 || dec(rel.s("money")).compareTo(dec(money)) != 0)) {
            db.t("feeMessages").add(new Row().set("id", db.newId("fm"), "runnerId", rel.s("runnerId"), "shopId", shop.s("shopId"),
                    "shopName", shop.s("name"), "ratioBefore", rel.s("ratio"), "ratioAfter", ratio.toPlainString(),
                    "moneyBefore", rel.s("money"), "moneyAfter", money, "createTime", String.valueOf(Store.now()), "status", "0",
                    "type", shop.s("type")));
        }
        rel.set("relation", "3", "ratio", ratio.toPlainString(), "money", money);
        return ok("3".equals(from) ? "修改成功" : "已同意加入");
    }

    /** Earnings of a driver from one shop (shop session) or from all shops (driver session) in a range. */
    private Row getRunnerAccount(Req r) {
        boolean driver = r.session != null && "1".equals(r.session.role);
        String runnerId = driver ? db.driver(r).s("id") : r.p("runnerId");
        List<Row> l = done(runnerId, driver ? "" : db.shop(r, "").s("shopId"), r.p("startTime"), r.p("endTime"));
        BigDecimal promotion = sum(filter(l, o -> PROMOTED.contains(o.s("runnerTake"))), "runnerFee");
        BigDecimal runner = sum(filter(l, o -> !PROMOTED.contains(o.s("runnerTake"))), "runnerFee");
        return ok("查询成功", new Row().set("orderNum", String.valueOf(l.size()), "promotionMoney", money(promotion),
                "runnerMoney", money(runner), "totalMoney", money(promotion.add(runner))));
    }

    /** The default commission and the invite poster's QR code (4 px a module) of the shop's invite link (settings inviteLink + shop id). */
    private Row getBasisCommission(Req r) throws Exception {
        Row shop = db.shop(r, "");
        String key = "gen/invite-" + shop.s("shopId") + ".png";
        BitMatrix m = new QRCodeWriter().encode(db.settings.s("inviteLink") + shop.s("shopId"), BarcodeFormat.QR_CODE, 0, 0);
        db.files.put(key, new Part(key, "image/png", StubServer.png(m.getWidth() * 4, m.getHeight() * 4, (x, y) -> m.get(x / 4, y / 4) ? 0 : 0xffffff)));
        Row o = new Row().set("imagePath", "/files/" + key, "money", shop.s("money"));
        if (!shop.s("ratio").isEmpty()) {
            o.put("ratio", shop.s("ratio"));
        }
        return ok("查询成功", o);
    }

    private Row setBasisCommission(Req r) {
        Row shop = db.shop(r, "");
        BigDecimal ratio = dec(r.p("ratio"));
        if (!Store.isDec(r.p("ratio")) || ratio.signum() < 0 || ratio.compareTo(BigDecimal.valueOf(100)) > 0) {
            throw fail("佣金比例须在0-100%之间");
        }
        if (!shop.is("type", ShopRoutes.GROUP_BUY) && !Store.isDec(r.p("money"))) {
            throw fail("跑腿费不能为空");
        }
        shop.set("ratio", ratio.toPlainString(), "money", money(dec(r.p("money"))));
        return ok("设置成功", new Row().set("ratio", shop.s("ratio"), "money", shop.s("money")));
    }

    // ------------------------------------------------------------------ statistics

    private Row getSalesStatistics(Req r) {
        List<Row> l = done(db.driver(r).s("id"), r.p("shopId"), r.p("startTime"), r.p("endTime"));
        l.sort(Comparator.comparingLong((Row o) -> toLong(o.s("createTime"))).reversed());
        return page(r, "page", "pageSize", new Row().set("orderCountMonery", money(sum(l, "price")), "orderCount", String.valueOf(l.size())),
                l, db::orderView);
    }

    private Row getIncomeStatistics(Req r) {
        List<Row> l = done(db.driver(r).s("id"), r.p("shopId"), r.p("startTime"), r.p("endTime"));
        TreeMap<String, List<Row>> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (Row o : l) {
            byDay.computeIfAbsent(Store.fmt(toLong(o.s("createTime")), "yyyy-MM-dd"), k -> new ArrayList<>()).add(o);
        }
        List<Row> days = new ArrayList<>();
        byDay.forEach((day, os) -> days.add(new Row().set("dayTime", day, "todayOrder", String.valueOf(os.size()),
                "todaySumMoney", money(sum(os, "price")))));
        return page(r, "page", "pageSize", new Row().set("orderCountMonery", money(sum(l, "price")), "orderCount", String.valueOf(l.size())),
                days, x -> x);
    }

    /** type FREIGHT = runner fees of delivered orders, COMMISSION = commission of promoted orders, "" = both. */
    private Row getIncomeDetail(Req r) {
        String type = r.p("type");
        List<Row> l = filter(done(db.driver(r).s("id"), r.p("shopId"), "", ""), o -> "COMMISSION".equals(type)
                ? PROMOTED.contains(o.s("runnerTake")) : !"FREIGHT".equals(type) || !PROMOTED.contains(o.s("runnerTake")));
        l.sort(Comparator.comparingLong((Row o) -> toLong(o.s("createTime"))).reversed());
        return page(r, l, o -> new Row().set("shopName", db.orderView(o).s("shopName"), "orderNum", o.s("orderNum"),
                "money", money(dec(o.s("runnerFee"))), "createTime", Store.fmt(toLong(o.s("createTime")), "yyyy-MM-dd HH:mm"),
                "type", PROMOTED.contains(o.s("runnerTake")) ? "COMMISSION" : "FREIGHT"));
    }

    // ------------------------------------------------------------------ balance and withdrawals

    /** Earned: a driver's runner fees and commissions; a shop's completed sales less runner fees, plus red packets. */
    private Row balance(Req r) {
        String owner = db.ownerId(r);
        BigDecimal freight;
        BigDecimal commission;
        if ("1".equals(r.session.role)) {
            List<Row> l = done(owner, "", "", "");
            freight = sum(filter(l, o -> !PROMOTED.contains(o.s("runnerTake"))), "runnerFee");
            commission = sum(filter(l, o -> PROMOTED.contains(o.s("runnerTake"))), "runnerFee");
        } else {
            List<Row> l = db.where("orders", o -> o.is("shopId", owner) && o.is("orderStatus", "5"));
            freight = sum(l, "price").subtract(sum(l, "runnerFee"))
                    .add(sum(db.where("redPackets", x -> x.is("shopId", owner) && x.is("received", "1")), "money"));
            commission = BigDecimal.ZERO;
        }
        BigDecimal out = sum(db.where("withdrawals", w -> w.is("ownerId", owner) && !w.is("withdrawStatus", "2")), "withdrawMoney");
        BigDecimal left = freight.add(commission).subtract(out).max(BigDecimal.ZERO);
        return new Row().set("balanceMoney", money(left), "canWithdrawMoney", money(left), "freightMoney", money(freight),
                "commissionMoney", money(commission), "minMoney", db.settings.s("minMoney"), "maxMoney", db.settings.s("maxMoney"));
    }

    private Row withdraw(Req r, String amount, String accountType, String code, String mobile) {
        Row b = balance(r);
        BigDecimal m = dec(amount);
        if (!Store.isDec(amount) || m.signum() <= 0) {
            throw fail("请输入提现金额");
        }
        if (m.compareTo(dec(b.s("minMoney"))) < 0 || m.compareTo(dec(b.s("maxMoney"))) > 0) {
            throw fail("单次提现金额须在" + b.s("minMoney") + "-" + b.s("maxMoney") + "元之间");
        }
        if (m.compareTo(dec(b.s("canWithdrawMoney"))) > 0) {
            throw fail("可提现余额不足");
        }
        String owner = db.ownerId(r);
        if (db.where("payAccounts", x -> x.is("ownerId", owner) && x.is("accountType", accountType)).isEmpty()) {
            throw fail("请先绑定收款账户");
        }
        db.checkSms(mobile, code, true);
        db.t("withdrawals").add(new Row().set("id", db.newId("w"), "ownerId", owner, "withdrawMoney", money(m),
                "withdrawType", accountType, "withdrawStatus", "0", "createTime", String.valueOf(Store.now()), "auditTime", ""));
        return ok("提现申请已提交");
    }

    private Row saveWithDraw(Req r) {
        Row a = db.account(r);
        String pwd = r.p("password");
        if (!a.is("password", pwd.toLowerCase()) && !a.is("password", Store.md5(pwd))) {
            throw fail("密码错误");
        }
        String owner = db.ownerId(r);
        String type = db.where("payAccounts", x -> x.is("ownerId", owner)).stream().map(x -> x.s("accountType")).findFirst().orElse("0");
        return withdraw(r, r.p("money"), type, r.p("code"), Store.isMobile(r.p("phone")) ? r.p("phone") : a.s("mobile"));
    }

    private List<Row> withdrawals(Req r, String status) {
        String owner = db.ownerId(r);
        List<Row> l = db.where("withdrawals", w -> w.is("ownerId", owner) && (status.isEmpty() || w.is("withdrawStatus", status)));
        l.sort(Comparator.comparingLong((Row w) -> toLong(w.s("createTime"))).reversed());
        return l;
    }
}
