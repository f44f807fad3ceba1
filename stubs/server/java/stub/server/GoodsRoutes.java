// Stand-in for the app's backend (stubs/server): goods categories, the shop's goods and the platform goods
// library, image copies, coupons and the goods excluded from coupons.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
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
import static stub.server.Store.ok;
import static stub.server.Store.okList;
import static stub.server.Store.page;
import static stub.server.Store.rel;
import static stub.server.Store.toInt;

/**
 * Registers handlers by request name in the shared map. Each one resolves the session's shop
 * through db.shop, then reads or changes the Store tables "categories", "goods", "library",
 * "coupons" and "seckills". Categories are always returned ordered by numeric sortNo, and a new
 * one gets one past the highest sortNo (0 when there are none). A good taken from the library is
 * linked by libId and placed in the shop category named after the library classifyName, which is
 * created when missing. A coupon's status is worked out on every call: "0" once it is stopped or
 * its availableEndTime has passed, otherwise "1". The noCoupon flag on goods and seckill rows
 * feeds the excluded-goods lists, which use "seckill" as the category id for seckill goods.
 */
final class GoodsRoutes {
    private static final String GOODS = "goodsId,name,imagePath,price,vipPrice,specifications,stock,barCode,detailsImages";
    private final Store db;

    GoodsRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("getCategoryList", r -> page(r, categories(db.shop(r, r.p("shopId")).s("shopId")),
                c -> c.pick("id,typeName,goodsTypeImage,sortNo").set("num", String.valueOf(goodsIn(c).size()))));
        m.put("addCategory", this::addCategory);
        m.put("deleteCategory", this::deleteCategory);
        m.put("saveTypeSort", this::saveTypeSort);
        m.put("getType", r -> {
            List<Row> l = categories(db.shop(r, r.p("shopId")).s("shopId")).stream().map(c -> new Row().set("goodsTypeId", c.s("id"),
                    "name", c.s("typeName"), "num", String.valueOf(goodsIn(c).size()))).collect(Collectors.toList());
            return okList("查询成功", null, l, l.size());
        });
        m.put("getGoods", r -> {
            String shopId = db.shop(r, r.p("shopId")).s("shopId");
            return page(r, db.where("goods", g -> g.is("shopId", shopId) && (!r.has("typeId") || g.is("typeId", r.p("typeId")))
                    && g.s("name").contains(r.p("keyword"))), g -> g.pick(GOODS));
        });
        m.put("getAllGoods", this::getAllGoods);
        m.put("saveGoods", this::saveGoods);
        m.put("updatePrice", this::updatePrice);
        m.put("addShopGoods", this::addShopGoods);
        m.put("uploadImageByPath", this::uploadImageByPath);
        m.put("getCoupons", this::getCoupons);
        m.put("getCouponsDetail", r -> ok("查询成功", coupon(r)));
        m.put("stopCoupons", this::stopCoupons);
        m.put("addCoupons", this::addCoupons);
        m.put("getNotUseCouponsGoodsType", this::getNotUseCouponsGoodsType);
        m.put("getNotUseCouponsGoods", r -> page(r, couponGoods(r, r.p("typeId"), "", "0"), x -> x));
        m.put("searchNotUseCouponsGoods", r -> page(r, couponGoods(r, "", r.p("keyword"), "1"), x -> x));
        m.put("addNotUseCouponsGoods", r -> excluded(r, "1", "已设为不可用券商品"));
        m.put("deleteNotUseCouponsGoods", r -> excluded(r, "0", "已移出不可用券商品"));
    }

    // ------------------------------------------------------------------ categories

    private List<Row> categories(String shopId) {
        List<Row> l = db.where("categories", c -> c.is("shopId", shopId));
        l.sort(Comparator.comparingInt(c -> toInt(c.s("sortNo"), 0)));
        return l;
    }

    private List<Row> goodsIn(Row category) {
        return db.where("goods", g -> g.is("typeId", category.s("id")) && g.is("shopId", category.s("shopId")));
    }

    private Row addCategory(Req r) {
        String shopId = db.shop(r, r.p("shopId")).s("shopId");
        String name = r.p("typeName");
        if (name.isEmpty()) {
            throw fail("请输入分类名");
        }
        List<Row> mine = categories(shopId);
        if (mine.stream().anyMatch(c -> c.is("typeName", name) && !c.is("id", r.p("typeId")))) {
            throw fail("分类名已存在");
        }
        if (!r.has("typeId")) {
            int next = mine.stream().mapToInt(c -> toInt(c.s("sortNo"), 0) + 1).max().orElse(0);
            db.t("categories").add(new Row().set("id", db.newId("c"), "shopId", shopId, "typeName", name,
                    "goodsTypeImage", rel(r.p("goodsTypeImage")), "sortNo", String.valueOf(next)));
            return ok("添加成功");
        }
        Row c = mine.stream().filter(x -> x.is("id", r.p("typeId"))).findFirst().orElseThrow(() -> fail("分类不存在"));
        c.put("typeName", name);
        if (r.has("goodsTypeImage")) {
            c.put("goodsTypeImage", rel(r.p("goodsTypeImage")));
        }
        return ok("修改成功");
    }

    private Row deleteCategory(Req r) {
        Row c = db.get("categories", "id", r.p("typeId"), "分类不存在");
        if (!goodsIn(c).isEmpty()) {
            throw fail("该分类下还有商品，不能删除");
        }
        db.t("categories").remove(c);
        return ok("删除成功");
    }

    private Row saveTypeSort(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        JsonElement json;
        try {
            json = JsonParser.parseString(r.p("typeSort"));
        } catch (Exception e) {
            throw fail("排序数据不正确");
        }
        if (!json.isJsonArray()) {
            throw fail("排序数据不正确");
        }
        for (JsonElement e : json.getAsJsonArray()) {
            Row c = db.find("categories", "id", e.getAsJsonObject().get("id").getAsString());
            if (c != null && c.is("shopId", shopId)) {
                c.put("sortNo", e.getAsJsonObject().get("sortNo").getAsString());
            }
        }
        return ok("排序已保存");
    }

    // ------------------------------------------------------------------ goods

    /** The platform library; status "1" = goods the shop already sells (at its own price), "0" = goods it does not. */
    private Row getAllGoods(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        List<Row> l = new ArrayList<>();
        for (Row g : db.t("library")) {
            Row mine = db.where("goods", x -> x.is("shopId", shopId) && x.is("libId", g.s("goodsId"))).stream().findFirst().orElse(null);
            if (g.s("name").contains(r.p("keyword")) && (!r.has("classifyId") || g.is("classifyId", r.p("classifyId")))
                    && (!r.has("status") || r.p("status").equals(mine != null ? "1" : "0"))) {
                l.add(g.copy().set("shopGoodsId", mine == null ? "" : mine.s("goodsId"), "status", mine != null ? "1" : "0",
                        "price", mine == null ? g.s("price") : mine.s("price")));
            }
        }
        return okList("查询成功", null, l, l.size());
    }

    /** Adds a library good to the shop, into the shop's category named as the good's library category (made if missing). */
    private Row saveGoods(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        Row g = db.get("library", "goodsId", r.p("goodsId"), "商品不存在");
        if (!db.where("goods", x -> x.is("shopId", shopId) && x.is("libId", g.s("goodsId"))).isEmpty()) {
            throw fail("店铺已有该商品");
        }
        Row c = categories(shopId).stream().filter(x -> x.is("typeName", g.s("classifyName"))).findFirst().orElse(null);
        if (c == null) {
            c = new Row().set("id", db.newId("c"), "shopId", shopId, "typeName", g.s("classifyName"), "goodsTypeImage", "",
                    "sortNo", String.valueOf(categories(shopId).stream().mapToInt(x -> toInt(x.s("sortNo"), 0) + 1).max().orElse(0)));
            db.t("categories").add(c);
        }
        Row mine = g.pick("name,imagePath,price,specifications,barCode").set("goodsId", db.newId("g"), "shopId", shopId, "vipPrice", "",
                "typeId", c.s("id"), "libId", g.s("goodsId"), "stock", "0",
                "noCoupon", "0", "detailsImages", new ArrayList<Row>());
        db.t("goods").add(mine);
        return ok("上架成功", mine.pick(GOODS));
    }

    private Row updatePrice(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        Row g = db.get("goods", "goodsId", r.p("shopGoodsId"), "商品不存在");
        if (!g.is("shopId", shopId)) {
            throw fail("商品不存在");
        }
        if (dec(r.p("price")).signum() <= 0) {
            throw fail("请输入正确的价格");
        }
        g.put("price", money(dec(r.p("price"))));
        if (r.has("name")) {
            g.put("name", r.p("name"));
        }
        if (r.has("specifications")) {
            g.put("specifications", r.p("specifications"));
        }
        return ok("修改成功", g.pick(GOODS));
    }

    /** Copies images already on this server (paths or URLs under /files/) to new keys. */
    private Row uploadImageByPath(Req r) {
        List<Row> l = new ArrayList<>();
        for (String p : r.ps("paths")) {
            String path = rel(p);
            if (!path.startsWith("/files/")) {
                throw fail("图片不存在");
            }
            String key = path.substring(7);
            Part f = db.files.get(key);
            if (f == null && key.endsWith(".png") && (key.startsWith("seed/") || key.startsWith("gen/"))) {
                f = new Part(key, "image/png", StubServer.png(key));
            }
            if (f == null) {
                throw fail("图片不存在");
            }
            l.add(new Row().set("url", "/files/" + db.keep(new Part(key.substring(key.lastIndexOf('/') + 1), f.contentType, f.bytes), "")));
        }
        if (l.isEmpty()) {
            throw fail("请选择图片");
        }
        return okList("上传成功", null, l, l.size());
    }

    // ------------------------------------------------------------------ coupons

    private static String couponStatus(Row c) {
        return c.is("stopped", "1") || Store.parseTime(c.s("availableEndTime"), true) < Store.now() ? "0" : "1";
    }

    private Row coupon(Req r) {
        Row c = db.get("coupons", "wxCouponId", r.p("wxCouponId"), "优惠券不存在");
        return c.copy().set("status", couponStatus(c));
    }

    private Row getCoupons(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        List<Row> l = db.where("coupons", c -> c.is("shopId", shopId) && (!r.has("status") || r.p("status").equals(couponStatus(c))));
        return page(r, l, c -> c.pick("wxCouponId,discountAmount,stockName,availableBeginTime,availableEndTime,couponType")
                .set("status", couponStatus(c)));
    }

    private Row stopCoupons(Req r) {
        Row c = db.get("coupons", "wxCouponId", r.p("wxCouponId"), "优惠券不存在");
        if ("0".equals(couponStatus(c))) {
            throw fail("优惠券已结束");
        }
        c.put("stopped", "1");
        return ok("已停止发放");
    }

    private Row addCoupons(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        int amount = toInt(r.p("discountAmount"), 0);
        BigDecimal limit = dec(r.p("limitSum"));
        int total = toInt(r.p("maxCoupons"), 0);
        int perUser = toInt(r.p("maxCouponsPerUser"), 0);
        long begin = Store.parseTime(r.p("availableBeginTime"), false);
        long end = Store.parseTime(r.p("availableEndTime"), true);
        if (amount < 1) {
            throw fail("券的面额最低为1元");
        }
        if (!Store.isDec(r.p("limitSum")) || limit.compareTo(BigDecimal.valueOf(amount)) < 0 && limit.signum() != 0) {
            throw fail("使用门槛不能低于面额");
        }
        if (total < 1 || perUser < 1 || perUser > total) {
            throw fail("发行张数或每人限领张数不正确");
        }
        if (begin == Long.MIN_VALUE || end == Long.MAX_VALUE || begin > end) {
            throw fail("请选择正确的使用时间");
        }
        String type = "NEW_USER".equals(r.p("couponType")) ? "NEW_USER" : "WECHAT";
        db.t("coupons").add(new Row().set("wxCouponId", db.newId("cp"), "shopId", shopId, "discountAmount", String.valueOf(amount),
                "limitSum", limit.toPlainString(), "stockName", (limit.signum() == 0 ? "无门槛减" : "满" + limit.toPlainString() + "减") + amount,
                "availableBeginTime", r.p("availableBeginTime"), "availableEndTime", r.p("availableEndTime"),
                "maxCouponsPerUser", String.valueOf(perUser), "maxCoupons", String.valueOf(total), "totalSendNum", "0",
                "totalUseNum", "0", "couponType", type, "stopped", "0"));
        return ok("创建成功");
    }

    // ------------------------------------------------------------------ goods excluded from coupons (noCoupon "1")

    /** type "0" = goods excluded from coupons (and excluded seckill goods, category "seckill"); "1" = goods coupons apply to. */
    /** excludedType: the type value that asks for the excluded goods ("0" in the lists, "1" in the search). */
    private List<Row> couponGoods(Req r, String typeId, String keyword, String excludedType) {
        String shopId = db.shop(r, "").s("shopId");
        String flag = excludedType.equals(r.p("type")) ? "1" : "0";
        List<Row> l = new ArrayList<>();
        if (!"seckill".equals(typeId)) {
            l.addAll(db.where("goods", g -> g.is("shopId", shopId) && g.is("noCoupon", flag) && g.s("name").contains(keyword)
                    && (typeId.isEmpty() || g.is("typeId", typeId))).stream().map(g -> g.pick(GOODS).set("goodsTypeId", g.s("typeId")))
                    .collect(Collectors.toList()));
        }
        if ("1".equals(flag) && (typeId.isEmpty() || "seckill".equals(typeId))) {
            l.addAll(db.where("seckills", k -> k.is("shopId", shopId) && k.is("noCoupon", "1") && k.s("name").contains(keyword)).stream()
                    .map(k -> k.pick("name,imagePath,price,vipPrice,specifications").set("goodsId", k.s("seckillGoodsId"), "goodsTypeId", "seckill"))
                    .collect(Collectors.toList()));
        }
        return l;
    }

    private Row getNotUseCouponsGoodsType(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        List<Row> all = couponGoods(r, "", "", "0");
        List<Row> l = new ArrayList<>();
        for (Row c : categories(shopId)) {
            long n = all.stream().filter(g -> g.is("goodsTypeId", c.s("id"))).count();
            if (n > 0) {
                l.add(new Row().set("goodsTypeId", c.s("id"), "name", c.s("typeName"), "num", String.valueOf(n)));
            }
        }
        long k = all.stream().filter(g -> g.is("goodsTypeId", "seckill")).count();
        if (k > 0) {
            l.add(new Row().set("goodsTypeId", "seckill", "name", "秒杀商品", "num", String.valueOf(k)));
        }
        return okList("查询成功", new Row().set("totalNum", String.valueOf(all.size())), l, l.size());
    }

    private Row excluded(Req r, String flag, String msg) {
        String shopId = db.shop(r, "").s("shopId");
        Row g = db.find("goods", "goodsId", r.p("goodsId"));
        if (g == null) {
            g = db.find("seckills", "seckillGoodsId", r.p("goodsId"));
        }
        if (g == null || !g.is("shopId", shopId)) {
            throw fail("商品不存在");
        }
        g.put("noCoupon", flag);
        return ok(msg);
    }

    /** A good listed by hand or from a scanned barcode (linked to the library good with that barCode). */
    private Row addShopGoods(Req r) {
        String shopId = db.shop(r, "").s("shopId");
        if (r.p("name").isEmpty()) {
            throw fail("请输入商品名称");
        }
        if (!Store.isDec(r.p("price")) || dec(r.p("price")).signum() <= 0) {
            throw fail("请输入正确的价格");
        }
        String barCode = r.p("barCode");
        if (!barCode.isEmpty() && !db.where("goods", x -> x.is("shopId", shopId) && x.is("barCode", barCode)).isEmpty()) {
            throw fail("店铺已有该商品");
        }
        Row lib = barCode.isEmpty() ? null : db.find("library", "barCode", barCode);
        Row c = db.find("categories", "id", r.p("typeId"));
        Row g = new Row().set("goodsId", db.newId("g"), "shopId", shopId, "typeId", c != null && c.is("shopId", shopId) ? c.s("id") : "",
                "name", r.p("name"), "imagePath", rel(r.p("imagePath")), "price", money(dec(r.p("price"))), "vipPrice", "",
                "specifications", r.p("specifications"), "barCode", barCode, "libId", lib == null ? "" : lib.s("goodsId"),
                "stock", "0", "noCoupon", "0", "detailsImages", new ArrayList<Row>());
        db.t("goods").add(g);
        return ok("上架成功", g.pick(GOODS));
    }
}
