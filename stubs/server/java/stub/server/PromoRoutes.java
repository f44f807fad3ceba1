// Stand-in for the app's backend (stubs/server): marketing records of a shop: bargains, seckill goods,
// live rooms and their goods, group-buy (collage) offers and their orders.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.server.Store.Part;
import stub.server.Store.Req;
import stub.server.Store.Row;

import static stub.server.Store.dec;
import static stub.server.Store.fail;
import static stub.server.Store.money;
import static stub.server.Store.now;
import static stub.server.Store.ok;
import static stub.server.Store.okList;
import static stub.server.Store.page;
import static stub.server.Store.parseTime;
import static stub.server.Store.rel;
import static stub.server.Store.toInt;
import static stub.server.Store.toLong;

final class PromoRoutes {
    private static final List<String> PAID = Arrays.asList("3", "4", "5", "9");
    private final Store db;

    PromoRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("getBargainList", r -> {
            String shopId = db.shop(r, r.p("shopId")).s("shopId");
            return page(r, db.where("bargains", b -> b.is("shopId", shopId) && (!r.has("type") || b.is("status", r.p("type")))),
                    this::bargainRow);
        });
        m.put("deleteBargain", this::deleteBargain);
        m.put("getBargainDelete", r -> ok("查询成功", new Row().set("list", db.t("bargainReasons"))));
        m.put("deleteBargainGood", this::cancelBargain);
        m.put("getKanJia", this::getKanJia);
        m.put("getBargainCategory", r -> okList("查询成功", null, db.t("bargainCategories"), db.t("bargainCategories").size()));
        m.put("addBargainNew", r -> saveBargain(r, null));
        m.put("addchangeBargainNew", r -> saveBargain(r, db.get("bargains", "goodsBargainId", r.p("goodsBargainId"), "砍价活动不存在")));

        m.put("getSeckillList", this::getSeckillList);
        m.put("getSeckillDetail", this::getSeckillDetail);
        m.put("deleteKillGoods", this::deleteKillGoods);
        m.put("overKillGoods", this::overKillGoods);
        m.put("getSeckillShareImage", r -> ok("查询成功", new Row().set("shardImagePath",
                "/files/gen/seckill-" + seckill(r).s("seckillGoodsId") + ".png")));
        m.put("saveSeckillGoods", this::saveSeckillGoods);

        m.put("getLiveList", r -> {
            String shopId = db.shop(r, "").s("shopId");
            List<Row> l = db.where("lives", x -> x.is("shopId", shopId));
            l.sort(Comparator.comparingLong((Row x) -> parseTime(x.s("startTime"), false)).reversed());
            return page(r, l, x -> x.pick("broadcastId,title,anchorName,coverImage,startTime,applyStatus").set("liveStatus", liveStatus(x)));
        });
        m.put("getLiveDetail", this::getLiveDetail);
        m.put("addLiveGoods", this::addLiveGoods);
        m.put("deleteLiveGoods", this::deleteLiveGoods);
        m.put("getApplyLive", this::applyLive);
        m.put("getLiveDefaultImage", r -> ok("查询成功", new Row().set("backgroundImage", db.settings.s("liveBackgroundImage"),
                "coverImage", db.settings.s("liveCoverImage"))));

        m.put("getCollageList", this::getCollageList);
        m.put("addCollage", r -> saveCollage(r, null));
        m.put("editCollage", r -> saveCollage(r, db.get("collages", "id", r.p("id"), "拼团不存在")));
        m.put("deleteCollage", this::deleteCollage);
        m.put("getCollageOrderList", this::getCollageOrderList);
    }

    // ------------------------------------------------------------------ bargain

    /** The lowest price: discount "1" = 1 yuan, otherwise that fraction of the price. */
    private static String floorPrice(Row b) {
        BigDecimal d = dec(b.s("discount"));
        return money(d.compareTo(BigDecimal.ONE) == 0 ? BigDecimal.ONE : dec(b.s("price")).multiply(d));
    }

    private Row bargainRow(Row b) {
        List<?> images = (List<?>) b.get("allImagePathArray");
        return b.pick("goodsBargainId,name,price,stock").set("imagePath", images == null || images.isEmpty() ? "" : images.get(0),
                "sellPrice", floorPrice(b), "shardImagePath", "/files/gen/bargain-" + b.s("goodsBargainId") + ".png");
    }

    private Row deleteBargain(Req r) {
        Row b = db.get("bargains", "goodsBargainId", r.p("goodsBargainId"), "砍价活动不存在");
        if (b.is("status", "1")) {
            throw fail("进行中的砍价活动不能删除");
        }
        db.t("bargains").remove(b);
        return ok("删除成功");
    }

    private Row cancelBargain(Req r) {
        Row b = db.get("bargains", "goodsBargainId", r.p("goodsBargainId"), "砍价活动不存在");
        if (!b.is("status", "1")) {
            throw fail("砍价活动已结束");
        }
        Row reason = db.find("bargainReasons", "id", r.p("reasonId"));
        if (reason == null && !r.has("reason")) {
            throw fail("请选择理由或输入内容");
        }
        b.set("status", "0", "cancelReason", reason != null ? reason.s("name") : r.p("reason"));
        return ok("砍价活动已取消");
    }

    private Row getKanJia(Req r) {
        Row b = db.get("bargains", "goodsBargainId", r.p("goodsBargainId"), "砍价活动不存在");
        Row c = db.find("bargainCategories", "id", b.s("type"));
        return ok("查询成功", b.copy().set("discount", Double.valueOf(b.s("discount")), "typeName", c == null ? "" : c.s("name")));
    }

    private Row saveBargain(Req r, Row b) {
        String shopId = b != null ? b.s("shopId") : db.shop(r, r.p("shopId")).s("shopId");
        List<Part> images = r.files.getOrDefault("images", new ArrayList<>());
        if (!r.has("name")) {
            throw fail("请输入砍价活动名称");
        }
        if (images.isEmpty()) {
            throw fail("请上传图片");
        }
        if (dec(r.p("price")).signum() <= 0) {
            throw fail("请输入原价格");
        }
        if (toInt(r.p("stock"), 0) < 1) {
            throw fail("请输入商品数量");
        }
        if (db.find("bargainCategories", "id", r.p("categoryId")) == null) {
            throw fail("请选择商品分类");
        }
        BigDecimal d = dec(r.p("discount"));
        if (d.signum() <= 0 || d.compareTo(BigDecimal.ONE) > 0) {
            throw fail("折扣不正确");
        }
        List<Row> details = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("details").isEmpty() ? "[]" : r.p("details")).getAsJsonArray()) {
                Row t = new Row().set("name", e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name").getAsString() : "",
                        "price", e.getAsJsonObject().has("price") ? e.getAsJsonObject().get("price").getAsString() : "");
                if (!t.s("name").isEmpty() && !t.s("price").isEmpty()) {
                    details.add(t);
                }
            }
        } catch (Exception e) {
            throw fail("套餐数据不正确");
        }
        List<String> paths = new ArrayList<>();
        for (Part p : images) {
            paths.add("/files/" + db.keep(p, ""));
        }
        if (b == null) {
            b = new Row().set("goodsBargainId", db.newId("b"), "shopId", shopId, "status", "1");
            db.t("bargains").add(b);
        }
        b.set("name", r.p("name"), "allImagePathArray", paths, "price", money(dec(r.p("price"))), "discount", d.toPlainString(),
                "stock", r.p("stock"), "times", "0".equals(r.p("times")) ? "0" : "1", "appointment", "1".equals(r.p("appointment")) ? "1" : "0",
                "type", r.p("categoryId"), "detailsArray", details, "remark", r.p("remark"), "bargainShow", r.p("flag"));
        return ok("发布成功", bargainRow(b));
    }

    // ------------------------------------------------------------------ seckill

    private Row seckill(Req r) {
        return db.get("seckills", "seckillGoodsId", r.p("seckillGoodsId"), "秒杀商品不存在");
    }

    /** "0" not started, "1" running, "2" ended (by time or by overKillGoods). */
    private static String releaseState(Row k) {
        long now = now();
        return k.is("over", "1") || toLong(k.s("endDate")) < now ? "2" : toLong(k.s("startDate")) > now ? "0" : "1";
    }

    private List<Row> buyers(Row k) {
        return db.where("orders", o -> o.is("seckillGoodsId", k.s("seckillGoodsId")) && PAID.contains(o.s("orderStatus")));
    }

    /** A buyer's paid order status as the order screens word it (shippingType "1" = brought by a runner). */
    private static String statusText(Row o) {
        boolean runner = o.is("shippingType", "1");
        switch (o.s("orderStatus")) {
            case "3":
                return "待接单";
            case "4":
                return runner ? "配送中" : "待提货/消费";
            case "5":
                return "已完成";
            default:
                return runner ? "待到店取货" : "待收货";
        }
    }

    private Row seckillView(Row k) {
        int sold = 0;
        for (Row o : buyers(k)) {
            for (Row g : o.rows("goodsVos")) {
                sold += "1".equals(g.s("seckillGoods")) ? toInt(g.s("num"), 0) : 0;
            }
        }
        return k.copy().set("stock", String.valueOf(Math.max(toInt(k.s("totalNum"), 0) - sold, 0)), "releaseState", releaseState(k),
                "shardImagePath", "/files/gen/seckill-" + k.s("seckillGoodsId") + ".png");
    }

    private Row getSeckillList(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        String type = r.p("type");
        List<Row> l = db.where("seckills", k -> k.is("shopId", shopId) && ("0".equals(type) ? !"2".equals(releaseState(k))
                : "1".equals(type) ? "2".equals(releaseState(k))
                : !"3".equals(type) || !"2".equals(releaseState(k)) && k.is("noCoupon", "0")));
        l.sort(Comparator.comparingLong((Row k) -> toLong(k.s("startDate"))).reversed());
        return page(r, l, this::seckillView);
    }

    private Row getSeckillDetail(Req r) {
        Row k = seckill(r);
        List<Row> map = buyers(k).stream().map(o -> new Row().set("image", o.s("userImage"), "nickName", o.s("consignee"),
                "orderStatus", statusText(o), "orderId", o.s("orderId"))).collect(Collectors.toList());
        return ok("查询成功", seckillView(k).set("mapList", map));
    }

    private Row deleteKillGoods(Req r) {
        Row k = seckill(r);
        if ("1".equals(releaseState(k))) {
            throw fail("进行中的秒杀不能删除，请先结束");
        }
        db.t("seckills").remove(k);
        return ok("删除成功");
    }

    private Row overKillGoods(Req r) {
        Row k = seckill(r);
        if ("2".equals(releaseState(k))) {
            throw fail("秒杀已结束");
        }
        k.put("over", "1");
        return ok("秒杀已结束");
    }

    private Row saveSeckillGoods(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        BigDecimal price = dec(r.p("price"));
        BigDecimal vip = dec(r.p("vipPrice"));
        int total = toInt(r.p("totalNum"), 0);
        int limit = toInt(r.p("limitNum"), -1);
        long start = parseTime(r.p("startDate"), false);
        long end = parseTime(r.p("endDate"), true);
        if (!r.has("name") || !r.has("imagePath")) {
            throw fail("请填写商品名称并上传主图");
        }
        if (price.signum() <= 0 || vip.signum() <= 0 || vip.compareTo(price) >= 0) {
            throw fail("秒杀价须低于商品原价");
        }
        if (total < 1 || limit < 0 || limit > total) {
            throw fail("活动商品数量或限购数量不正确");
        }
        if (start == Long.MIN_VALUE || end == Long.MAX_VALUE || end <= start || end <= now()) {
            throw fail("结束时间需在开始时间之后");
        }
        List<Row> details = r.ps("detailsImages").stream().filter(p -> !p.trim().isEmpty())
                .map(p -> new Row().set("imagePath", rel(p))).collect(Collectors.toList());
        Row k = new Row().set("seckillGoodsId", db.newId("k"), "shopId", shopId, "name", r.p("name"), "imagePath", rel(r.p("imagePath")),
                "detailsImages", details, "price", money(price), "vipPrice", money(vip), "totalNum", String.valueOf(total),
                "limitNum", String.valueOf(limit), "startDate", String.valueOf(start), "endDate", String.valueOf(end),
                "specifications", r.p("specifications"), "remark", r.p("remark"), "commodityCode", r.p("commodityCode"),
                "barCode", r.p("commodityCode"), "over", "0", "noCoupon", "0");
        db.t("seckills").add(k);
        return ok("发布成功", seckillView(k));
    }

    // ------------------------------------------------------------------ live

    /** WeChat live codes: 101 live, 102 not started, 103 ended (from the times of an approved room). */
    private static String liveStatus(Row l) {
        long now = now();
        return parseTime(l.s("startTime"), false) > now ? "102" : parseTime(l.s("endTime"), true) >= now ? "101" : "103";
    }

    private Row live(Req r) {
        return db.get("lives", "broadcastId", r.p("broadcastId"), "直播间不存在");
    }

    private Row getLiveDetail(Req r) {
        Row l = live(r);
        List<Row> goods = db.where("liveGoods", g -> g.is("broadcastId", l.s("broadcastId")));
        return page(r, "page", "pageSize", l.pick("broadcastId,backgroundImage,title,anchorName,wechatID,startTime,endTime,applyStatus,roomId,coverImage")
                .set("liveStatus", liveStatus(l)), goods, g -> g);
    }

    private Row addLiveGoods(Req r) {
        if (!r.has("name") || dec(r.p("price")).signum() <= 0) {
            throw fail("请输入商品名称和价格");
        }
        String price = money(dec(r.p("price")));
        if (r.has("wxGoodsId")) {
            Row g = db.get("liveGoods", "wxGoodsId", r.p("wxGoodsId"), "直播商品不存在");
            g.set("name", r.p("name"), "vipPrice", price, "auditStatus", "0", "broadTurnDown", "");
            return ok("修改成功，等待审核");
        }
        Row l = live(r);
        Row src = r.has("goodsId") ? db.find("goods", "goodsId", r.p("goodsId")) : db.find("seckills", "seckillGoodsId", r.p("seckillGoodsId"));
        if (src == null) {
            throw fail("商品不存在");
        }
        String goodsId = r.p("goodsId");
        String seckillId = r.p("seckillGoodsId");
        if (!db.where("liveGoods", g -> g.is("broadcastId", l.s("broadcastId")) && (!goodsId.isEmpty() && g.is("goodsId", goodsId)
                || !seckillId.isEmpty() && g.is("seckillId", seckillId))).isEmpty()) {
            throw fail("该商品已在直播间");
        }
        Row added = src.pick("imagePath,price,specifications").set("id", db.newId("lvg"), "broadcastId", l.s("broadcastId"),
                "goodsId", goodsId, "wxGoodsId", db.newId("wx"), "name", r.p("name"), "vipPrice", price,
                "stock", r.has("goodsId") ? src.s("stock") : seckillView(src).s("stock"), "auditStatus", "0", "broadTurnDown", "");
        if (!seckillId.isEmpty()) {
            added.put("seckillId", seckillId);
        }
        db.t("liveGoods").add(added);
        return ok("添加成功，等待审核");
    }

    private Row deleteLiveGoods(Req r) {
        String goodsId = r.p("goodsId");
        String seckillId = r.p("seckillId");
        boolean removed = db.t("liveGoods").removeIf(g -> g.is("broadcastId", r.p("broadcastId"))
                && (!goodsId.isEmpty() && (g.is("goodsId", goodsId) || g.is("wxGoodsId", goodsId)) || !seckillId.isEmpty() && g.is("seckillId", seckillId)));
        if (!removed) {
            throw fail("直播商品不存在");
        }
        return ok("删除成功");
    }

    private Row applyLive(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        for (String k : new String[]{"title", "anchorName", "wechatID", "coverImage", "backgroundImage"}) {
            if (!r.has(k)) {
                throw fail("请填写完整的直播信息");
            }
        }
        long start = parseTime(r.p("startTime"), false);
        long end = parseTime(r.p("endTime"), true);
        if (start == Long.MIN_VALUE || end == Long.MAX_VALUE || start <= now() || end <= start) {
            throw fail("直播时间不正确");
        }
        db.t("lives").add(new Row().set("broadcastId", db.newId("lv"), "shopId", shopId, "title", r.p("title"),
                "anchorName", r.p("anchorName"), "wechatID", r.p("wechatID"), "coverImage", rel(r.p("coverImage")),
                "backgroundImage", rel(r.p("backgroundImage")), "startTime", Store.fmt(start, "yyyy-MM-dd HH:mm:ss"),
                "endTime", Store.fmt(end, "yyyy-MM-dd HH:mm:ss"), "applyStatus", "0", "commentOn", "1".equals(r.p("commentOn")) ? "1" : "0",
                "roomId", ""));
        return ok("提交成功，等待审核");
    }

    // ------------------------------------------------------------------ collage (group buy)

    private static long remaining(Row c) {
        long now = now();
        return toLong(c.s("startTime")) > now ? toLong(c.s("endTime")) - toLong(c.s("startTime")) : Math.max(toLong(c.s("endTime")) - now, 0);
    }

    private Row collageRow(Row c) {
        long done = db.where("orders", o -> o.is("collageId", c.s("id")) && Arrays.asList("4", "5").contains(o.s("orderStatus"))).size();
        return c.copy().set("successNum", String.valueOf(done), "remainingTime", String.valueOf(remaining(c)));
    }

    private Row getCollageList(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        String status = r.p("status");
        List<Row> l = db.where("collages", c -> c.is("shopId", shopId) && (status.isEmpty() || status.equals(remaining(c) > 0 ? "1" : "0")));
        l.sort(Comparator.comparingLong((Row c) -> toLong(c.s("startTime"))).reversed());
        return page(r, l, this::collageRow);
    }

    private Row saveCollage(Req r, Row c) {
        String shopId = c != null ? c.s("shopId") : db.shop(r, r.p("shopId")).s("shopId");
        BigDecimal price = dec(r.p("price"));
        BigDecimal group = dec(r.p("groupPrice"));
        int goodsNum = toInt(r.p("goodsNum"), 0);
        long start = r.has("startTime") ? parseTime(r.p("startTime"), false) : now();
        long end = parseTime(r.p("endTime"), true);
        if (!r.has("title") || !r.has("imgPath")) {
            throw fail("请填写拼团标题并上传图片");
        }
        if (price.signum() <= 0 || goodsNum < 1 || group.signum() <= 0 || group.compareTo(price.multiply(BigDecimal.valueOf(goodsNum))) >= 0) {
            throw fail("拼团价须低于原价");
        }
        if (toInt(r.p("needNum"), 0) < 2) {
            throw fail("成团人数至少2人");
        }
        if (start == Long.MIN_VALUE || end == Long.MAX_VALUE || end <= start || end <= now()) {
            throw fail("结束时间需在开始时间之后");
        }
        if (c == null) {
            c = new Row().set("id", db.newId("cg"), "shopId", shopId);
            db.t("collages").add(c);
        }
        c.set("title", r.p("title"), "imgPath", rel(r.p("imgPath")), "price", money(price), "goodsNum", String.valueOf(goodsNum),
                "groupPrice", money(group), "groupDesc", r.p("groupDesc"), "needNum", r.p("needNum"),
                "startTime", String.valueOf(start), "endTime", String.valueOf(end));
        return ok("保存成功", collageRow(c));
    }

    private Row deleteCollage(Req r) {
        Row c = db.get("collages", "id", r.p("id"), "拼团不存在");
        if (remaining(c) > 0 && toLong(c.s("startTime")) <= now()) {
            throw fail("拼团进行中，不能删除");
        }
        db.t("collages").remove(c);
        return ok("删除成功");
    }

    /** status: "0" all, "1" grouping (3), "2" to pick up (4), "3" done (5), "4" failed (6, 7, 8). */
    private Row getCollageOrderList(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        List<String> want = Arrays.asList(new String[][]{{}, {"3"}, {"4"}, {"5"}, {"6", "7", "8"}}[Math.min(Math.max(toInt(r.p("status"), 0), 0), 4)]);
        List<Row> l = db.where("orders", o -> o.is("shopId", shopId) && o.is("orderType", "3")
                && (want.isEmpty() ? !Arrays.asList("1", "2").contains(o.s("orderStatus")) : want.contains(o.s("orderStatus"))));
        l.sort(Comparator.comparingLong((Row o) -> toLong(o.s("createTime"))).reversed());
        return page(r, l, db::orderView);
    }
}
