// Stand-in for the app's backend (stubs/server): accounts, password and SMS-code login, SMS and image codes,
// role switching (shop "0" / driver "1"), opening a driver account, WeChat binding.
package stub.server;

import java.util.Map;

import stub.server.Store.Fail;
import stub.server.Store.Req;
import stub.server.Store.Row;

import static stub.server.Store.fail;
import static stub.server.Store.isMobile;
import static stub.server.Store.ok;

final class AccountRoutes {
    private final Store db;

    AccountRoutes(Store db, Map<String, Store.Handler> m) {
        this.db = db;
        m.put("login", this::login);
        m.put("codeLogin", this::codeLogin);
        m.put("getImageCode", this::getImageCode);
        m.put("getCode", this::getCode);
        m.put("check", this::check);
        m.put("updatePassword", this::updatePassword);
        m.put("switchRoles", this::switchRoles);
        m.put("shopOpenDriver", this::shopOpenDriver);
        m.put("refreshShopInfo", this::refreshShopInfo);
        m.put("appOauth2", this::appOauth2);
        m.put("saveShopWeChat", this::saveShopWeChat);
        m.put("saveUnionId", this::saveUnionId);
        m.put("pushMessage", this::pushMessage);
        m.put("register", this::register);
        m.put("wxPayOrder", this::wxPayOrder);
    }

    private Row login(Req r) {
        Row a = db.find("accounts", "mobile", r.p("mobile"));
        if (a == null || !a.is("password", r.p("password").toLowerCase())) {
            throw fail("手机号或密码错误");
        }
        return loginAs(a, r, "登录成功");
    }

    private Row codeLogin(Req r) {
        Row a = db.find("accounts", "mobile", r.p("mobile"));
        if (a == null) {
            throw fail("该手机号未注册");
        }
        db.checkSms(a.s("mobile"), r.p("code"), true);
        return loginAs(a, r, "登录成功");
    }

    /** Logs the account in with its current role (the other one when it has no record of that role). */
    private Row loginAs(Row a, Req r, String msg) {
        String role = a.is("role", "1") && !a.s("driverId").isEmpty() || a.s("shopId").isEmpty() ? "1" : "0";
        a.put("registrationId", r.p("registrationId"));
        String token = db.issueToken(a, role);
        Row obj = "1".equals(role) ? db.driverObject(db.get("drivers", "id", a.s("driverId"), "小区长不存在"))
                : db.shopObject(db.get("shops", "shopId", a.s("shopId"), "店铺不存在"));
        return ok(msg, obj.set("token", token));
    }

    private Row getImageCode(Req r) {
        String id = db.newId("ic");
        String code = db.digits(4);
        db.imageCodes.put(id, code);
        // The image code is only printed to the server console, and the captcha image at imagePath
        // is not drawn by this method.
        System.out.println("[stub] image code " + id + " = " + code);
        return ok("获取成功", new Row().set("id", id, "imagePath", "/files/gen/captcha-" + id + ".png"));
    }

    private Row getCode(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            throw fail("请输入正确的手机号");
        }
        String type = r.p("type");
        if (r.has("imageCodeId")) {
            String want = db.imageCodes.remove(r.p("imageCodeId"));
            if (want == null || !want.equalsIgnoreCase(r.p("imageCode"))) {
                throw fail("图形验证码错误");
            }
        }
        if ("6".equals(type) && db.find("accounts", "mobile", mobile) == null) {
            throw fail("该手机号未注册");
        }
        String code = db.digits(6);
        long expiry = Store.now() + Store.toInt(db.settings.s("codeMinutes"), 5) * 60000L;
        db.smsCodes.put(mobile, new String[]{code, type, String.valueOf(expiry)});
        // No SMS is sent here. The code is printed to the server console, and checkSms later
        // compares against the entry stored in smsCodes.
        System.out.println("[stub] SMS code for " + mobile + " (type " + type + ") = " + code);
        return ok("验证码已发送");
    }

    private Row check(Req r) {
        if (!isMobile(r.p("mobile"))) {
            throw fail("请输入正确的手机号");
        }
        db.checkSms(r.p("mobile"), r.p("code"), false);
        return ok("验证成功");
    }

    private Row updatePassword(Req r) {
        Row a = db.get("accounts", "mobile", r.p("mobile"), "该手机号未注册");
        String pwd = r.p("password");
        if (pwd.length() < 6) {
            throw fail("密码至少6位");
        }
        if (r.has("repassword") && !pwd.equals(r.p("repassword"))) {
            throw fail("两次输入的密码不一致");
        }
        db.checkSms(a.s("mobile"), r.p("code"), true);
        a.put("password", pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : Store.md5(pwd));
        return ok("密码修改成功");
    }

    private Row switchRoles(Req r) {
        Row a = db.account(r);
        a.put("registrationId", r.p("registrationId"));
        if ("1".equals(r.p("role"))) {
            if (a.s("driverId").isEmpty()) {
                throw new Fail("2", "您还未开通小区长权限", null);
            }
            String token = db.issueToken(a, "1");
            return ok("已切换为小区长", db.driverObject(db.get("drivers", "id", a.s("driverId"), "小区长不存在")).set("token", token));
        }
        if (a.s("shopId").isEmpty()) {
            Row d = db.find("drivers", "id", a.s("driverId"));
            throw new Fail("2", "您还未开通店铺", new Row().set("accountId", a.s("id"), "loginName", a.s("mobile"),
                    "phone", a.s("mobile"), "userName", d == null ? "" : d.s("userName"), "state", "0", "type", ""));
        }
        Row shop = db.get("shops", "shopId", a.s("shopId"), "店铺不存在");
        String token = db.issueToken(a, "0");
        return ok("已切换为店铺", db.shopObject(shop).set("token", token));
    }

    private Row shopOpenDriver(Req r) {
        Row a = db.account(r);
        Row d = db.find("drivers", "id", a.s("driverId"));
        if (d == null) {
            Row shop = db.find("shops", "shopId", a.s("shopId"));
            d = new Row().set("id", db.newId("d"), "accountId", a.s("id"),
                    "userName", shop != null && !shop.s("bossName").isEmpty() ? shop.s("bossName") : a.s("mobile"),
                    "phone", a.s("mobile"), "imagePath", "/files/seed/driver-new.png", "receiptStatus", "0", "needShare", "1",
                    "createTime", Store.fmt(Store.now(), "yyyy-MM-dd HH:mm:ss"), "addressId", "", "address", "",
                    "longitude", "0.0", "latitude", "0.0", "province", "", "city", "", "district", "", "runnerType", "1");
            db.t("drivers").add(d);
            a.put("driverId", d.s("id"));
        }
        a.put("registrationId", r.p("registrationId"));
        String token = db.issueToken(a, "1");
        return ok("开通成功", db.driverObject(d).set("token", token));
    }

    private Row refreshShopInfo(Req r) {
        Row shop = db.shop(r, r.p("id"));
        Row o = db.shopObject(shop);
        return ok("1".equals(o.s("payStatus")) ? "已支付" : "尚未支付", o);
    }

    /** Binds the WeChat user behind a login code as the payout account of the shop or driver sent. */
    private Row appOauth2(Req r) {
        String code = r.p("code");
        if (code.isEmpty() || !db.usedWxCodes.add(code)) {
            throw fail("微信授权码无效或已使用");
        }
        String owner = r.has("userId") ? r.p("userId") : r.has("shopId") ? r.p("shopId") : db.ownerId(r);
        Row who = StubServer.wxUser(code);
        wechatAccount(owner, who.s("nickname"), who.s("openid"));
        return ok("绑定成功");
    }

    private Row saveShopWeChat(Req r) {
        Row a = db.account(r);
        if (!r.has("openid")) {
            throw fail("微信信息不完整");
        }
        db.checkSms(a.s("mobile"), r.p("code"), true);
        wechatAccount(db.ownerId(r), r.p("nickname"), r.p("openid"));
        return ok("绑定成功");
    }

    private void wechatAccount(String owner, String nickname, String openid) {
        db.t("payAccounts").removeIf(x -> x.is("ownerId", owner) && x.is("accountType", "0"));
        db.t("payAccounts").add(0, new Row().set("id", db.newId("pa"), "ownerId", owner, "accountType", "0",
                "bankName", nickname, "openid", openid));
    }

    private Row saveUnionId(Req r) {
        Row a = db.account(r);
        if (!r.has("openid")) {
            throw fail("微信信息不完整");
        }
        a.set("nickname", r.p("nickname"), "openid", r.p("openid"), "unionid", r.p("unionid"));
        boolean following = !db.where("pushUsers", x -> x.is("openid", r.p("openid")) && x.is("isAttention", "0")).isEmpty();
        return ok("保存成功", new Row().set("isAttention", following ? "0" : "1"));
    }

    private Row pushMessage(Req r) {
        Row a = db.account(r);
        String openid = r.has("openid") ? r.p("openid") : a.s("openid");
        if (!a.s("shopId").isEmpty() && db.where("pushUsers", x -> x.is("openid", openid) && x.is("shopId", a.s("shopId"))).isEmpty()) {
            db.t("pushUsers").add(new Row().set("id", db.newId("pu"), "shopId", a.s("shopId"),
                    "nickName", a.s("nickname").isEmpty() ? a.s("mobile") : a.s("nickname"), "openid", openid,
                    "isAttention", "0", "isPush", "0"));
        }
        return ok("订阅成功");
    }

    /** New account for role "2"/"3" (a shop to fill in, state "0"; role "2" is a group-buy shop) or "4" (a driver). */
    private Row register(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            throw fail("请输入正确的手机号");
        }
        if (db.find("accounts", "mobile", mobile) != null) {
            throw fail("该手机号已注册");
        }
        if (r.p("password").length() < 6) {
            throw fail("密码至少6位");
        }
        db.checkSms(mobile, r.p("code"), true);
        String pwd = r.p("password");
        Row a = new Row().set("id", db.newId("a"), "mobile", mobile, "password", pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : Store.md5(pwd),
                "createTime", Store.fmt(Store.now(), "yyyy-MM-dd HH:mm:ss"), "shopId", "", "driverId", "", "role", "0",
                "openid", "", "unionid", "", "nickname", "");
        db.t("accounts").add(a);
        if ("4".equals(r.p("role"))) {
            Row d = new Row().set("id", db.newId("d"), "accountId", a.s("id"), "userName", mobile, "phone", mobile,
                    "imagePath", "/files/seed/driver-new.png", "receiptStatus", "0", "needShare", "1",
                    "createTime", a.s("createTime"), "addressId", "", "address", "", "longitude", "0.0", "latitude", "0.0",
                    "province", "", "city", "", "district", "", "runnerType", "1");
            db.t("drivers").add(d);
            a.set("role", "1", "driverId", d.s("id"));
        } else {
            Row type = "2".equals(r.p("role")) ? db.get("shopTypes", "code", ShopRoutes.GROUP_BUY, "店铺分类不存在") : new Row();
            Row shop = new Row().set("shopId", db.newId("s"), "accountId", a.s("id"), "name", "", "imagePath", "",
                    "type", type.s("code"), "typeName", type.s("name"), "phone", mobile,
                    "bossName", "", "address", "", "detailedAddress", "", "longitude", "", "latitude", "", "provinces", "",
                    "city", "", "area", "", "areaCode", "", "openingTime", "", "closingTime", "", "state", "0", "content", "",
                    "sendStatus", "2", "operatingStatus", "0", "minMonery", "", "deliverFee", "", "isNot", "0",
                    "payStatus", "0", "validityPeriod", "", "couponPower", "0", "promotionType", "", "isShowDate", "0",
                    "email", "", "invitationCode", db.newId("INV").toUpperCase(), "inviterShopId", "", "ratio", "",
                    "money", "", "bindCode", "", "lookOver", "0");
            db.t("shops").add(shop);
            a.put("shopId", shop.s("shopId"));
        }
        return loginAs(a, r, "注册成功");
    }

    /** An unpaid WeChat Pay order for a plan of the shop: the pay request's fields; nothing here (or anywhere) pays it. */
    private Row wxPayOrder(Req r) {
        db.shop(r, r.p("shopId"));
        db.get("feePlans", "id", r.p("feeId"), "请选择套餐");
        String id = db.newId("wx");
        String nonce = db.digits(16);
        String time = String.valueOf(Store.now() / 1000);
        // The prepay id comes from newId here, not from WeChat Pay's order service. The sign is an
        // uppercase MD5 of only the id, nonce and timestamp, not WeChat Pay's signature over the
        // sorted fields with a merchant key. appid and partnerid are fixed strings.
        return ok("下单成功", new Row().set("appid", "YOUR_WX_APP_ID", "partnerid", "stub", "prepayid", id, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time, "sign", Store.md5(id + nonce + time).toUpperCase()));
    }
}
