// Stand-in for the app's backend (stubs/server): shop profile and home page, delivery settings, payout accounts,
// fee plans, notices, export, bind codes, promotion (extend) figures, push recipients, WeChat group robot,
// and the read-only learning content.
package stub.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.server.Store.Fail;
import stub.server.Store.Part;
import stub.server.Store.Req;
import stub.server.Store.Row;

import static stub.server.Store.dec;
import static stub.server.Store.fail;
import static stub.server.Store.money;
import static stub.server.Store.ok;
import static stub.server.Store.okList;
import static stub.server.Store.page;
import static stub.server.Store.rel;

final class ShopRoutes {
    static final String GROUP_BUY = "2c9af35e70536b630170568c66e10880";
    private static final List<String> PAID = Arrays.asList("3", "4", "5", "9");
    private final Store db;

    ShopRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("getShopTypeNew", r -> okList("查询成功", null, db.t("shopTypes"), db.t("shopTypes").size()));
        m.put("saveShopInfo", this::saveShopInfo);
        m.put("driverOpenShop", this::driverOpenShop);
        m.put("getMainData", this::getMainData);
        m.put("getShopIcon", this::getShopIcon);
        m.put("getLoginNotice", this::getLoginNotice);
        m.put("changeStatus", this::changeStatus);
        m.put("callRunner", this::callRunner);
        m.put("codeUpload", this::codeUpload);
        m.put("receiveRedBag", this::receiveRedBag);
        m.put("getUserPhoto", r -> page(r, db.where("fans", x -> x.is("shopId", db.shop(r, r.p("shopId")).s("shopId"))),
                x -> x.pick("photoUrl,nickName")));
        m.put("getHomeShop", this::getHomeShop);
        m.put("saveDistributionInfo", this::saveDistributionInfo);
        m.put("getAccountType", this::getAccountType);
        m.put("queryFeeSettingNew", r -> okList("查询成功", null, db.t("feePlans"), db.t("feePlans").size()));
        m.put("publish", this::publish);
        m.put("getEmail", r -> okList("查询成功", new Row().set("email", db.shop(r, "").s("email")),
                db.t("exportTypes"), db.t("exportTypes").size()));
        m.put("exportOrder", this::exportOrder);
        m.put("uploadImgs", this::uploadImgs);
        m.put("getBindCode", this::getBindCode);
        m.put("bindCode", this::bindCode);
        m.put("unbindCode", r -> {
            db.shop(r, r.p("shopId")).put("bindCode", "");
            return ok("解绑成功");
        });
        m.put("saveLookOver", r -> {
            db.shop(r, r.p("shopId")).put("lookOver", "1");
            return ok("已查看");
        });
        m.put("getExtendList", this::getExtendList);
        m.put("getShare", this::getShare);
        m.put("getPushWeChatList", r -> okList("查询成功", null, pushUsers(r), pushUsers(r).size()));
        m.put("deleteShopUserInfoStatus", this::deletePushUser);
        m.put("setPushWeChatStatus", this::setPushWeChatStatus);
        m.put("getRobotList", r -> robot(db.shop(r, r.p("shopId")).s("shopId"), "查询成功"));
        m.put("saveShopRobotCode", r -> {
            robotCode(db.shop(r, r.p("shopId")).s("shopId"));
            return ok("口令已生成");
        });
        m.put("saveRunnerRobotCode", r -> {
            String owner = db.driver(r).s("id");
            robotCode(owner);
            return robot(owner, "口令已生成");
        });
        m.put("getSchoolIcon", r -> ok("查询成功", new Row().set("marketing", db.t("schoolIcons"))));
        m.put("getImgBanner", r -> {
            List<Row> l = db.where("imgBanners", x -> x.is("shopId", "") || x.is("shopId", r.p("shopId")));
            return okList("查询成功", null, l, l.size());
        });
        m.put("getVideo", r -> okList("查询成功", null, db.t("videos"), db.t("videos").size()));
        m.put("getNews", r -> page(r, db.t("news"), x -> x.copy().set("url", "/web/news/" + x.s("id"))));
        m.put("getShopBanner", r -> page(r, db.where("shopBanners", x -> !r.has("shopId") || x.is("shopId", r.p("shopId"))),
                x -> x.pick("shopName,message,images")));
        m.put("getUserBanner", r -> page(r, db.t("userBanners"), x -> x));
    }

    // ------------------------------------------------------------------ profile

    private void profile(Row shop, Req r) {
        for (String k : new String[]{"name", "imagePath", "type", "bossName", "phone", "address"}) {
            if (!r.has(k)) {
                throw fail("请填写完整的店铺信息");
            }
        }
        if (shop.is("state", "4") && !shop.s("type").isEmpty() && !shop.is("type", r.p("type"))) {
            throw fail("店铺分类不可修改");
        }
        Row type = db.find("shopTypes", "code", r.p("type"));
        shop.set("name", r.p("name"), "imagePath", rel(r.p("imagePath")), "type", r.p("type"),
                "typeName", type != null ? type.s("name") : r.p("typeName"), "longitude", r.p("longitude"),
                "latitude", r.p("latitude"), "bossName", r.p("bossName"), "phone", r.p("phone"),
                "address", r.p("area"), "detailedAddress", r.p("address"), "openingTime", r.p("openingTime"),
                "closingTime", r.p("closingTime"));
        if (GROUP_BUY.equals(r.p("type")) && shop.is("state", "0")) {
            shop.put("sendStatus", "3");
        }
        if (shop.is("state", "0")) {
            shop.put("state", "1");
        }
    }

    private Row saveShopInfo(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        profile(shop, r);
        if (r.has("areaCode")) {
            shop.put("areaCode", r.p("areaCode"));
        }
        return ok("保存成功", db.shopObject(shop));
    }

    private Row driverOpenShop(Req r) {
        Row a = db.account(r);
        Row shop = db.find("shops", "shopId", a.s("shopId"));
        if (shop == null) {
            shop = new Row().set("shopId", db.newId("s"), "accountId", a.s("id"), "state", "0", "content", "",
                    "sendStatus", "2", "operatingStatus", "0", "minMonery", "", "deliverFee", "", "isNot", "0",
                    "payStatus", "0", "validityPeriod", "", "couponPower", "0", "promotionType", "", "isShowDate", "0",
                    "email", "", "invitationCode", db.newId("INV").toUpperCase(), "inviterShopId", "", "ratio", "",
                    "money", "", "bindCode", "", "lookOver", "0", "areaCode", "");
            db.t("shops").add(shop);
            a.put("shopId", shop.s("shopId"));
        }
        profile(shop, r);
        shop.set("provinces", r.p("provinces"), "city", r.p("city"), "area", r.p("district").isEmpty() ? r.p("area") : r.p("district"));
        Row o = db.shopObject(shop);
        if (shop.is("state", "4")) {
            o.put("token", db.issueToken(a, "0"));
        }
        return ok("提交成功", o);
    }

    // ------------------------------------------------------------------ home

    private Row getMainData(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        String id = shop.s("shopId");
        long today = Store.startOfDay(Store.now());
        List<Row> paid = db.where("orders", x -> x.is("shopId", id) && PAID.contains(x.s("orderStatus")));
        List<Row> todays = paid.stream().filter(x -> Store.toLong(x.s("createTime")) >= today).collect(Collectors.toList());
        long yesterday = paid.stream().filter(x -> Store.toLong(x.s("createTime")) >= today - 86400000L
                && Store.toLong(x.s("createTime")) < today).count();
        List<Row> reds = db.where("redPackets", x -> x.is("shopId", id) && x.is("received", "0"));
        Row o = new Row();
        Store.plan(shop, o);
        o.set("name", shop.s("name"), "operatingStatus", shop.s("operatingStatus"), "sendStatus", shop.s("sendStatus"),
                "isNot", shop.s("isNot"), "todayMoney", money(Store.sum(todays, "price")),
                "todayOrderNum", String.valueOf(todays.size()), "yesterdayOrderNum", String.valueOf(yesterday),
                "shopFans", String.valueOf(db.where("fans", x -> x.is("shopId", id)).size()),
                "noRead", String.valueOf(db.where("orders", x -> x.is("shopId", id) && x.is("orderStatus", "3")).size()),
                "couponPower", shop.is("couponPower", "1") ? "true" : "false", "isShowDate", shop.s("isShowDate"),
                "promotionType", shop.s("promotionType"),
                "isAttentionShow", db.where("pushUsers", x -> x.is("shopId", id) && x.is("isAttention", "0")).isEmpty() ? "1" : "0",
                "redNum", reds.size(), "redEnvelopeRecordList", reds.stream().map(x -> x.pick("id,money")).collect(Collectors.toList()));
        return ok("查询成功", o);
    }

    private Row getShopIcon(Req r) {
        String id = db.shop(r, r.p("shopId")).s("shopId");
        List<Row> marketing = new ArrayList<>();
        List<Row> manage = new ArrayList<>();
        for (Row icon : db.t("shopIcons")) {
            int n = 0;
            if (icon.is("remark", "ORDER")) {
                n = db.where("orders", x -> x.is("shopId", id) && x.is("orderStatus", "3")).size();
            } else if (icon.is("remark", "VERIFY")) {
                n = db.where("orders", x -> x.is("shopId", id) && x.is("orderStatus", "4") && !x.is("shippingType", "1")).size();
            }
            Row out = icon.pick("remark,name,imagePath,content,url").set("number", String.valueOf(n));
            (icon.is("group", "manage") ? manage : marketing).add(out);
        }
        return ok("查询成功", new Row().set("marketing", marketing, "manage", manage));
    }

    /** The platform notice, once per account. */
    private Row getLoginNotice(Req r) {
        Row a = db.account(r);
        if (a.is("noticeSeen", "1") || db.settings.s("loginNotice").isEmpty()) {
            return ok("暂无公告");
        }
        a.put("noticeSeen", "1");
        return ok("查询成功", new Row().set("content", db.settings.s("loginNotice")));
    }

    private Row changeStatus(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        String status = r.p("status");
        if (!shop.is("state", "4")) {
            throw fail("店铺尚未激活");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            throw fail("状态不正确");
        }
        Row plan = new Row();
        Store.plan(shop, plan);
        if ("1".equals(status) && Arrays.asList("3", "5").contains(plan.s("userStatus"))) {
            throw fail("店铺服务已到期，请续费后再营业");
        }
        shop.put("operatingStatus", status);
        return ok("1".equals(status) ? "店铺已营业" : "店铺已打烊");
    }

    private Row callRunner(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        String s = r.p("sendStatus");
        boolean groupBuy = shop.is("type", GROUP_BUY);
        if (!(groupBuy ? Arrays.asList("3", "4") : Arrays.asList("0", "1", "2")).contains(s)) {
            throw fail("配送方式不正确");
        }
        boolean delivers = groupBuy ? "4".equals(s) : !"2".equals(s);
        if (delivers && (shop.s("deliverFee").isEmpty() || shop.s("minMonery").isEmpty())) {
            throw new Fail("2", "请先完成配送设置", null);
        }
        shop.put("sendStatus", s);
        return ok("配送方式已更新");
    }

    private Row codeUpload(Req r) {
        db.shop(r, r.p("shopId"));
        Row g = db.find("library", "barCode", r.p("code"));
        if (g == null) {
            throw fail("未找到该条码对应的商品");
        }
        return ok("识别成功", g.copy());
    }

    private Row receiveRedBag(Req r) {
        Row red = db.get("redPackets", "id", r.p("id"), "红包不存在");
        if (!red.is("received", "0")) {
            throw fail("红包已领取");
        }
        red.set("received", "1", "receivedTime", String.valueOf(Store.now()));
        return ok("领取成功", new Row().set("money", red.s("money")));
    }

    /** Text banner of the shop home: its latest orders. */
    private Row getHomeShop(Req r) {
        String id = db.shop(r, r.p("shopId")).s("shopId");
        List<Row> l = db.where("orders", x -> x.is("shopId", id) && PAID.contains(x.s("orderStatus")));
        l.sort(Comparator.comparingLong((Row x) -> Store.toLong(x.s("createTime"))).reversed());
        return page(r, l, x -> {
            String who = x.s("consignee");
            List<Row> goods = x.rows("goodsVos");
            return new Row().set("message", (who.isEmpty() ? "顾客" : who.charAt(0) + "**") + " 购买了 "
                    + (goods.isEmpty() ? "商品" : goods.get(0).s("name")), "createTime", x.s("createTime"));
        });
    }

    private Row saveDistributionInfo(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        for (String k : new String[]{"minMonery", "deliverFee"}) {
            if (r.has(k) && !Store.isDec(r.p(k))) {
                throw fail("金额格式不正确");
            }
        }
        for (String k : new String[]{"isOpen", "sendRange", "minMonery", "deliverKM", "sendInterval", "deliverFee", "scaleRatio", "minScale"}) {
            if (r.has(k)) {
                shop.put(k, "minMonery".equals(k) || "deliverFee".equals(k) ? money(dec(r.p(k))) : r.p(k));
            }
        }
        if (r.has("remark")) {
            shop.put("deliverRemark", r.p("remark"));
        }
        return ok("保存成功", db.shopObject(shop));
    }

    private Row getAccountType(Req r) {
        String owner = r.has("shopId") ? r.p("shopId") : db.ownerId(r);
        List<Row> l = db.where("payAccounts", x -> x.is("ownerId", owner)).stream()
                .map(x -> x.pick("id,accountType,bankName")).collect(Collectors.toList());
        return okList("查询成功", null, l, l.size());
    }

    private Row publish(Req r) {
        Row shop = db.shop(r, "");
        if (!r.has("content")) {
            throw fail("请输入公告内容");
        }
        db.t("notices").add(new Row().set("id", db.newId("nt"), "shopId", shop.s("shopId"), "title", r.p("title"),
                "content", r.p("content"), "createTime", String.valueOf(Store.now())));
        shop.put("content", r.p("content"));
        return ok("发布成功");
    }

    private Row exportOrder(Req r) {
        Row shop = db.shop(r, "");
        String email = r.p("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw fail("邮箱地址格式错误");
        }
        String status = r.p("status");
        List<Row> l = db.where("orders", x -> x.is("shopId", shop.s("shopId"))
                && (status.isEmpty() || "0".equals(status) || x.is("orderStatus", status))
                && Store.inRange(x.s("createTime"), r.p("startTime"), r.p("endTime")));
        StringBuilder csv = new StringBuilder("orderNum,orderStatus,consignee,price,createTime\n");
        for (Row o : l) {
            csv.append(o.s("orderNum")).append(',').append(o.s("orderStatus")).append(',').append(o.s("consignee")).append(',')
                    .append(o.s("price")).append(',').append(Store.fmt(Store.toLong(o.s("createTime")), "yyyy-MM-dd HH:mm:ss")).append('\n');
        }
        String key = db.keep(new Part("orders.csv", "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8)),
                "export/" + db.newId("ex") + ".csv");
        shop.put("email", email);
        System.out.println("[stub] export of " + l.size() + " orders for " + email + " kept at /files/" + key);
        return ok("已导出" + l.size() + "条订单，将发送至" + email);
    }

    private Row uploadImgs(Req r) {
        Row shop = db.shop(r, "");
        if (!r.has("filePath")) {
            throw fail("请选择图片");
        }
        shop.put("imagePath", rel(r.p("filePath")));
        return ok("上传成功", new Row().set("imagePath", shop.s("imagePath")));
    }

    private Row getBindCode(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        String code = shop.s("bindCode");
        if (code.isEmpty()) {
            return ok("未绑定", new Row());
        }
        return ok("查询成功", new Row().set("code", code, "codeImg", "/files/gen/code-" + code + ".png",
                "compositeImg", "/files/gen/code-" + code + "-" + shop.s("shopId") + ".png"));
    }

    private Row bindCode(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        String code = r.p("code").toUpperCase();
        if (db.find("bindCodes", "code", code) == null) {
            throw fail("绑定码不存在");
        }
        Row other = db.find("shops", "bindCode", code);
        if (other != null && other != shop) {
            throw fail("该绑定码已被其他店铺使用");
        }
        shop.put("bindCode", code);
        return ok("绑定成功");
    }

    /** Figures of the shops this shop invited: a share of their completed orders. */
    private Row getExtendList(Req r) {
        String id = db.shop(r, r.p("shopId")).s("shopId");
        BigDecimal rate = dec(db.settings.s("extendRate")).movePointLeft(2);
        long month = Store.startOfDay(Store.now()) - (Long.parseLong(Store.fmt(Store.now(), "d")) - 1) * 86400000L;
        List<Row> rows = new ArrayList<>();
        BigDecimal monthTotal = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (Row s : db.where("shops", x -> x.is("inviterShopId", id))) {
            List<Row> done = db.where("orders", x -> x.is("shopId", s.s("shopId")) && x.is("orderStatus", "5"));
            BigDecimal all = Store.sum(done, "price").multiply(rate);
            BigDecimal m = Store.sum(done.stream().filter(x -> Store.toLong(x.s("createTime")) >= month)
                    .collect(Collectors.toList()), "price").multiply(rate);
            monthTotal = monthTotal.add(m);
            total = total.add(all);
            rows.add(new Row().set("shopId", s.s("shopId"), "shopName", s.s("name"), "monthIncome", money(m), "totalRevenue", money(all)));
        }
        return page(r, "page", "pageSize", new Row().set("shopNumber", String.valueOf(rows.size()),
                "monthTotal", money(monthTotal), "total", money(total)), rows, x -> x);
    }

    private Row getShare(Req r) {
        Row shop = db.shop(r, r.p("shopId"));
        return ok("查询成功", new Row().set("article", "/web/shop/" + shop.s("shopId"), "name", shop.s("name"),
                "image", shop.s("imagePath"), "intro", db.settings.s("shareIntro")));
    }

    // ------------------------------------------------------------------ push recipients

    private List<Row> pushUsers(Req r) {
        String id = db.shop(r, "").s("shopId");
        return db.where("pushUsers", x -> x.is("shopId", id)).stream()
                .map(x -> x.pick("id,nickName,isAttention,isPush")).collect(Collectors.toList());
    }

    private Row deletePushUser(Req r) {
        String id = db.shop(r, "").s("shopId");
        if (!db.t("pushUsers").removeIf(x -> x.is("id", r.p("id")) && x.is("shopId", id))) {
            throw fail("接收人不存在");
        }
        return ok("删除成功");
    }

    private Row setPushWeChatStatus(Req r) {
        Row u = db.get("pushUsers", "id", r.p("id"), "接收人不存在");
        if ("0".equals(r.p("isPush")) && !u.is("isAttention", "0")) {
            throw fail("该用户未关注公众号，无法推送");
        }
        u.put("isPush", "0".equals(r.p("isPush")) ? "0" : "1");
        return ok("设置成功");
    }

    // ------------------------------------------------------------------ WeChat group robot

    private Row robot(String owner, String msg) {
        List<Row> l = db.where("robotGroups", x -> x.is("ownerId", owner)).stream()
                .map(x -> x.pick("id,type,weChatName,code")).collect(Collectors.toList());
        Row s = db.settings;
        return okList(msg, new Row().set("image", s.s("robotImage"), "nickname", s.s("robotNickname"), "robotName", s.s("robotName")),
                l, l.size());
    }

    private void robotCode(String owner) {
        if (db.where("robotGroups", x -> x.is("ownerId", owner) && x.is("type", "0")).isEmpty()) {
            String code = db.digits(6);
            db.t("robotGroups").add(new Row().set("id", db.newId("rg"), "ownerId", owner, "type", "0", "weChatName", "入群口令", "code", code));
        }
    }
}
