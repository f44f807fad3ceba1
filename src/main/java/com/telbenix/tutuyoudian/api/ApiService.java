/*
 * Declares the backend endpoints as Retrofit methods; Api turns this interface into an
 * implementation whose calls return cold RxJava Observables, so nothing is sent until something
 * subscribes and each subscription sends the request again. Form methods send their String
 * arguments as URL-encoded fields and skip any null argument; multipart methods send each
 * RequestBody as a named part. Gson parses responses, mostly into BaseBeanResult; a non-2xx status
 * or an unparsable body reaches the subscriber's error path instead. The login token travels in a
 * header added by Api, not in these parameters.
 */
package com.telbenix.tutuyoudian.api;

import com.google.gson.JsonObject;
import com.telbenix.tutuyoudian.bean.BargainDeleteBean;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The backend's routes: every method posts to api/<methodName> with form fields (or multipart parts) named as below.
 */
public interface ApiService {

    // account
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseBeanResult> login(@Field("mobile") String mobile, @Field("password") String password,
            @Field("registrationId") String registrationId);

    /**
     * A null registrationId drops that field from the form rather than sending an empty value, so
     * the server then sees only mobile, type and code.
     */
    @FormUrlEncoded
    @POST("api/codeLogin")
    Observable<BaseBeanResult> codeLogin(@Field("mobile") String mobile, @Field("type") String type,
            @Field("code") String code, @Field("registrationId") String registrationId);

    /**
     * No form annotation and no parameters: Retrofit posts an empty body, and only the token
     * header goes with it.
     */
    @POST("api/getImageCode")
    Observable<BaseBeanResult> getImageCode();

    /**
     * Calling this with null imageCode and imageCodeId yields the same form body as the
     * three-argument overload below, since null fields are skipped.
     */
    @FormUrlEncoded
    @POST("api/getCode")
    Observable<BaseBeanResult> getCode(@Field("mobile") String mobile, @Field("type") String type,
            @Field("mac") String mac, @Field("imageCode") String imageCode, @Field("imageCodeId") String imageCodeId);

    /**
     * Posts to the same api/getCode path; Java picks this overload by argument count, and the
     * server receives no imageCode or imageCodeId fields.
     */
    @FormUrlEncoded
    @POST("api/getCode")
    Observable<BaseBeanResult> getCode(@Field("mobile") String mobile, @Field("type") String type,
            @Field("mac") String mac);

    /**
     * All three values are form-encoded as UTF-8, so any non-ASCII text is percent-escaped before
     * sending.
     */
    @FormUrlEncoded
    @POST("api/check")
    Observable<BaseBeanResult> check(@Field("mobile") String mobile, @Field("type") String type,
            @Field("code") String code);

    /**
     * password and repassword go out as two separate fields; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("api/updatePassword")
    Observable<BaseBeanResult> updatePassword(@Field("password") String password, @Field("mobile") String mobile,
            @Field("repassword") String repassword, @Field("code") String code, @Field("codeToken") String codeToken);

    /**
     * role is a plain string; this interface does not restrict which values are sent.
     */
    @FormUrlEncoded
    @POST("api/switchRoles")
    Observable<BaseBeanResult> switchRoles(@Field("registrationId") String registrationId, @Field("role") String role);

    /**
     * With a null registrationId the form carries no fields at all.
     */
    @FormUrlEncoded
    @POST("api/shopOpenDriver")
    Observable<BaseBeanResult> shopOpenDriver(@Field("registrationId") String registrationId);

    /**
     * The id travels as text, so a numeric id must be turned into a String by the caller first.
     */
    @FormUrlEncoded
    @POST("api/refreshShopInfo")
    Observable<BaseBeanResult> refreshShopInfo(@Field("id") String id);

    /**
     * userId, shopId and code are independent fields; none of them is taken from the stored login
     * here.
     */
    @FormUrlEncoded
    @POST("api/appOauth2")
    Observable<BaseBeanResult> appOauth2(@Field("userId") String userId, @Field("shopId") String shopId,
            @Field("code") String code);

    /**
     * Takes the same four fields as saveUnionId below but posts to a different path, so the two
     * calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/saveShopWeChat")
    Observable<BaseBeanResult> saveShopWeChat(@Field("nickname") String nickname, @Field("openid") String openid,
            @Field("unionid") String unionid, @Field("code") String code);

    /**
     * Field names match the route above exactly; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/saveUnionId")
    Observable<BaseBeanResult> saveUnionId(@Field("nickname") String nickname, @Field("openid") String openid,
            @Field("unionid") String unionid, @Field("code") String code);

    /**
     * templateId and scene are passed through unchanged as text fields.
     */
    @FormUrlEncoded
    @POST("api/pushMessage")
    Observable<BaseBeanResult> pushMessage(@Field("openid") String openid, @Field("templateId") String templateId,
            @Field("scene") String scene);

    // shop
    @POST("api/getShopTypeNew")
    Observable<BaseBeanResult> getShopTypeNew();

    /**
     * Multipart rather than form: each RequestBody becomes a part named as in its annotation and
     * keeps its own content type, so callers build text parts before calling; a null RequestBody
     * leaves that part out.
     */
    @Multipart
    @POST("api/saveShopInfo")
    Observable<BaseBeanResult> saveShopInfo(@Part("shopId") RequestBody shopId,
            @Part("accountId") RequestBody accountId, @Part("name") RequestBody name,
            @Part("imagePath") RequestBody imagePath, @Part("type") RequestBody type,
            @Part("typeName") RequestBody typeName, @Part("intro") RequestBody intro,
            @Part("areaCode") RequestBody areaCode, @Part("longitude") RequestBody longitude,
            @Part("latitude") RequestBody latitude, @Part("area") RequestBody area,
            @Part("bossName") RequestBody bossName, @Part("phone") RequestBody phone,
            @Part("address") RequestBody address, @Part("openingTime") RequestBody openingTime,
            @Part("closingTime") RequestBody closingTime);

    /**
     * All parts are RequestBody text; unlike saveShopInfo there is no shopId, accountId or
     * areaCode part, and provinces, city and district are added.
     */
    @Multipart
    @POST("api/driverOpenShop")
    Observable<BaseBeanResult> driverOpenShop(@Part("registrationId") RequestBody registrationId,
            @Part("name") RequestBody name, @Part("imagePath") RequestBody imagePath, @Part("type") RequestBody type,
            @Part("typeName") RequestBody typeName, @Part("intro") RequestBody intro,
            @Part("longitude") RequestBody longitude, @Part("latitude") RequestBody latitude,
            @Part("area") RequestBody area, @Part("bossName") RequestBody bossName, @Part("phone") RequestBody phone,
            @Part("address") RequestBody address, @Part("openingTime") RequestBody openingTime,
            @Part("closingTime") RequestBody closingTime, @Part("provinces") RequestBody provinces,
            @Part("city") RequestBody city, @Part("district") RequestBody district);

    /**
     * One shopId field; what the result holds is read from BaseBeanResult by the caller.
     */
    @FormUrlEncoded
    @POST("api/getMainData")
    Observable<BaseBeanResult> getMainData(@Field("shopId") String shopId);

    /**
     * Same single shopId field as getMainData, on its own path.
     */
    @FormUrlEncoded
    @POST("api/getShopIcon")
    Observable<BaseBeanResult> getShopIcon(@Field("shopId") String shopId);

    /**
     * Sends only shopId; a null shopId leaves an empty form.
     */
    @FormUrlEncoded
    @POST("api/getLoginNotice")
    Observable<BaseBeanResult> getLoginNotice(@Field("shopId") String shopId);

    /**
     * status is text, so a numeric state is formatted first, e.g. String.valueOf(1) gives the
     * field value 1.
     */
    @FormUrlEncoded
    @POST("api/changeStatus")
    Observable<BaseBeanResult> changeStatus(@Field("shopId") String shopId, @Field("status") String status);

    /**
     * sendStatus travels as text beside shopId; no value checking happens here.
     */
    @FormUrlEncoded
    @POST("api/callRunner")
    Observable<BaseBeanResult> callRunner(@Field("shopId") String shopId, @Field("sendStatus") String sendStatus);

    /**
     * Both shopId and code are plain form fields, percent-encoded in the body.
     */
    @FormUrlEncoded
    @POST("api/codeUpload")
    Observable<BaseBeanResult> codeUpload(@Field("shopId") String shopId, @Field("code") String code);

    /**
     * Addressed by a bare id field rather than shopId.
     */
    @FormUrlEncoded
    @POST("api/receiveRedBag")
    Observable<BaseBeanResult> receiveRedBag(@Field("id") String id);

    /**
     * page and pageSize are strings, so a caller paging with ints converts them, e.g. page 2 of 20
     * is sent as page=2&pageSize=20.
     */
    @FormUrlEncoded
    @POST("api/getUserPhoto")
    Observable<BaseBeanResult> getUserPhoto(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Same paging fields as getUserPhoto, on a different path.
     */
    @FormUrlEncoded
    @POST("api/getHomeShop")
    Observable<BaseBeanResult> getHomeShop(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Ten fields in one form; number-like values such as deliverFee or scaleRatio are sent as the
     * caller's text, with no rounding or validation here.
     */
    @FormUrlEncoded
    @POST("api/saveDistributionInfo")
    Observable<BaseBeanResult> saveDistributionInfo(@Field("shopId") String shopId, @Field("isOpen") String isOpen,
            @Field("sendRange") String sendRange, @Field("minMonery") String minMonery,
            @Field("deliverKM") String deliverKM, @Field("sendInterval") String sendInterval,
            @Field("deliverFee") String deliverFee, @Field("scaleRatio") String scaleRatio,
            @Field("minScale") String minScale, @Field("remark") String remark);

    /**
     * Only shopId is sent; the reply is decoded into BaseBeanResult.
     */
    @FormUrlEncoded
    @POST("api/getAccountType")
    Observable<BaseBeanResult> getAccountType(@Field("shopId") String shopId);

    /**
     * The sole field is invitationCode; no shopId is sent with it.
     */
    @FormUrlEncoded
    @POST("api/queryFeeSettingNew")
    Observable<BaseBeanResult> queryFeeSettingNew(@Field("invitationCode") String invitationCode);

    /**
     * content and title go into the request body as percent-encoded form fields, not into the URL.
     */
    @FormUrlEncoded
    @POST("api/publish")
    Observable<BaseBeanResult> publish(@Field("content") String content, @Field("title") String title);

    /**
     * Parameterless, so the server has only the token header to go on.
     */
    @POST("api/getEmail")
    Observable<BaseBeanResult> getEmail();

    /**
     * startTime and endTime are passed in whatever text format the caller chose; no date
     * formatting happens here.
     */
    @FormUrlEncoded
    @POST("api/exportOrder")
    Observable<BaseBeanResult> exportOrder(@Field("startTime") String startTime, @Field("endTime") String endTime,
            @Field("email") String email, @Field("status") String status);

    /**
     * The form field named token is separate from the token header Api adds to every request; both
     * are sent.
     */
    @FormUrlEncoded
    @POST("api/uploadImgs")
    Observable<BaseBeanResult> uploadImgs(@Field("key") String key, @Field("token") String token,
            @Field("filePath") String filePath);

    /**
     * Reads by shopId; bindCode below sends shopId together with a code.
     */
    @FormUrlEncoded
    @POST("api/getBindCode")
    Observable<BaseBeanResult> getBindCode(@Field("shopId") String shopId);

    /**
     * unbindCode below sends the same shopId without any code.
     */
    @FormUrlEncoded
    @POST("api/bindCode")
    Observable<BaseBeanResult> bindCode(@Field("shopId") String shopId, @Field("code") String code);

    /**
     * Only shopId is sent.
     */
    @FormUrlEncoded
    @POST("api/unbindCode")
    Observable<BaseBeanResult> unbindCode(@Field("shopId") String shopId);

    /**
     * A single shopId field makes up the whole body.
     */
    @FormUrlEncoded
    @POST("api/saveLookOver")
    Observable<BaseBeanResult> saveLookOver(@Field("shopId") String shopId);

    /**
     * Paged like getUserPhoto: page and pageSize are strings formatted by the caller.
     */
    @FormUrlEncoded
    @POST("api/getExtendList")
    Observable<BaseBeanResult> getExtendList(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * One shopId field.
     */
    @FormUrlEncoded
    @POST("api/getShare")
    Observable<BaseBeanResult> getShare(@Field("shopId") String shopId);

    /**
     * Parameterless; the body is empty.
     */
    @POST("api/getPushWeChatList")
    Observable<BaseBeanResult> getPushWeChatList();

    /**
     * Targets a record by id alone.
     */
    @FormUrlEncoded
    @POST("api/deleteShopUserInfoStatus")
    Observable<BaseBeanResult> deleteShopUserInfoStatus(@Field("id") String id);

    /**
     * isPush is sent as text together with the record id, e.g. String.valueOf on a boolean gives
     * true or false.
     */
    @FormUrlEncoded
    @POST("api/setPushWeChatStatus")
    Observable<BaseBeanResult> setPushWeChatStatus(@Field("id") String id, @Field("isPush") String isPush);

    // wechat group robot
    @FormUrlEncoded
    @POST("api/getRobotList")
    Observable<BaseBeanResult> getRobotList(@Field("shopId") String shopId);

    /**
     * Keyed by shopId, whereas saveRunnerRobotCode below is keyed by runnerId.
     */
    @FormUrlEncoded
    @POST("api/saveShopRobotCode")
    Observable<BaseBeanResult> saveShopRobotCode(@Field("shopId") String shopId);

    /**
     * The only field is runnerId; no shopId is sent.
     */
    @FormUrlEncoded
    @POST("api/saveRunnerRobotCode")
    Observable<BaseBeanResult> saveRunnerRobotCode(@Field("runnerId") String runnerId);

    // goods and categories
    @FormUrlEncoded
    @POST("api/getCategoryList")
    Observable<BaseBeanResult> getCategoryList(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * If typeId or goodsTypeImage is null that field is dropped; goodsTypeImage is a text value,
     * not an uploaded file.
     */
    @FormUrlEncoded
    @POST("api/addCategory")
    Observable<BaseBeanResult> addCategory(@Field("shopId") String shopId, @Field("typeName") String typeName,
            @Field("typeId") String typeId, @Field("goodsTypeImage") String goodsTypeImage);

    /**
     * Deletes by typeId alone.
     */
    @FormUrlEncoded
    @POST("api/deleteCategory")
    Observable<BaseBeanResult> deleteCategory(@Field("typeId") String typeId);

    /**
     * The whole ordering travels in one typeSort value; any joining of several ids happens in the
     * caller.
     */
    @FormUrlEncoded
    @POST("api/saveTypeSort")
    Observable<BaseBeanResult> saveTypeSort(@Field("typeSort") String typeSort);

    /**
     * shopId and type are both text fields.
     */
    @FormUrlEncoded
    @POST("api/getType")
    Observable<BaseBeanResult> getType(@Field("shopId") String shopId, @Field("type") String type);

    /**
     * Shares the api/getGoods path with getGoods(orderId) further down; this overload sends the
     * six listing fields and never an orderId.
     */
    @FormUrlEncoded
    @POST("api/getGoods")
    Observable<BaseBeanResult> getGoods(@Field("shopId") String shopId, @Field("typeId") String typeId,
            @Field("type") String type, @Field("keyword") String keyword, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Five filter fields; a null filter is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/getAllGoods")
    Observable<BaseBeanResult> getAllGoods(@Field("keyword") String keyword,
            @Field("showSmallPrice") String showSmallPrice, @Field("attributeId") String attributeId,
            @Field("classifyId") String classifyId, @Field("status") String status);

    /**
     * shopGoodsId and goodsId are independent fields; either may be left out by passing null.
     */
    @FormUrlEncoded
    @POST("api/saveGoods")
    Observable<BaseBeanResult> saveGoods(@Field("shopGoodsId") String shopGoodsId, @Field("goodsId") String goodsId);

    /**
     * price is sent as the caller's text, so decimal formatting is decided before the call.
     */
    @FormUrlEncoded
    @POST("api/updatePrice")
    Observable<BaseBeanResult> updatePrice(@Field("shopGoodsId") String shopGoodsId, @Field("name") String name,
            @Field("price") String price, @Field("specifications") String specifications);

    /**
     * A List field is sent as one paths entry per element, e.g. two paths give paths=a&paths=b; an
     * empty list sends no field and null elements are skipped.
     */
    @FormUrlEncoded
    @POST("api/uploadImageByPath")
    Observable<BaseBeanResult> uploadImageByPath(@Field("paths") List<String> paths);

    // coupons
    @FormUrlEncoded
    @POST("api/getCoupons")
    Observable<BaseBeanResult> getCoupons(@Field("status") String status, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Addressed by wxCouponId, not by shopId.
     */
    @FormUrlEncoded
    @POST("api/getCouponsDetail")
    Observable<BaseBeanResult> getCouponsDetail(@Field("wxCouponId") String wxCouponId);

    /**
     * Same single wxCouponId field as getCouponsDetail, on a different path.
     */
    @FormUrlEncoded
    @POST("api/stopCoupons")
    Observable<BaseBeanResult> stopCoupons(@Field("wxCouponId") String wxCouponId);

    /**
     * Seven text fields; amounts, limits and times are sent as given, so any numeric or range
     * check happens before calling.
     */
    @FormUrlEncoded
    @POST("api/addCoupons")
    Observable<BaseBeanResult> addCoupons(@Field("discountAmount") String discountAmount,
            @Field("limitSum") String limitSum, @Field("availableBeginTime") String availableBeginTime,
            @Field("availableEndTime") String availableEndTime, @Field("maxCouponsPerUser") String maxCouponsPerUser,
            @Field("maxCoupons") String maxCoupons, @Field("couponType") String couponType);

    /**
     * type is the only field.
     */
    @FormUrlEncoded
    @POST("api/getNotUseCouponsGoodsType")
    Observable<BaseBeanResult> getNotUseCouponsGoodsType(@Field("type") String type);

    /**
     * Paged with page and pageSize strings, plus typeId and type.
     */
    @FormUrlEncoded
    @POST("api/getNotUseCouponsGoods")
    Observable<BaseBeanResult> getNotUseCouponsGoods(@Field("typeId") String typeId, @Field("page") String page,
            @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * Takes the same goodsId field as deleteNotUseCouponsGoods below.
     */
    @FormUrlEncoded
    @POST("api/addNotUseCouponsGoods")
    Observable<BaseBeanResult> addNotUseCouponsGoods(@Field("goodsId") String goodsId);

    /**
     * Mirrors the add route above with the same single goodsId field.
     */
    @FormUrlEncoded
    @POST("api/deleteNotUseCouponsGoods")
    Observable<BaseBeanResult> deleteNotUseCouponsGoods(@Field("goodsId") String goodsId);

    /**
     * keyword is percent-encoded as UTF-8 in the form body.
     */
    @FormUrlEncoded
    @POST("api/searchNotUseCouponsGoods")
    Observable<BaseBeanResult> searchNotUseCouponsGoods(@Field("keyword") String keyword, @Field("page") String page,
            @Field("pageSize") String pageSize, @Field("type") String type);

    // bargain
    @FormUrlEncoded
    @POST("api/getBargainList")
    Observable<BaseBeanResult> getBargainList(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * Deletes by goodsBargainId alone.
     */
    @FormUrlEncoded
    @POST("api/deleteBargain")
    Observable<BaseBeanResult> deleteBargain(@Field("goodsBargainId") String goodsBargainId);

    /**
     * One of only two routes not decoded into BaseBeanResult; Gson maps the JSON body onto
     * BargainDeleteBean instead.
     */
    @POST("api/getBargainDelete")
    Observable<BargainDeleteBean> getBargainDelete();

    /**
     * Multipart although it carries only text; reason and reasonId are separate parts, and a null
     * RequestBody leaves that part out.
     */
    @Multipart
    @POST("api/deleteBargainGood")
    Observable<BaseBeanResult> deleteBargainGood(@Part("goodsBargainId") RequestBody goodsBargainId,
            @Part("reasonId") RequestBody reasonId, @Part("reason") RequestBody reason);

    /**
     * Single goodsBargainId field.
     */
    @FormUrlEncoded
    @POST("api/getKanJia")
    Observable<BaseBeanResult> getKanJia(@Field("goodsBargainId") String goodsBargainId);

    /**
     * Parameterless; posts an empty body.
     */
    @POST("api/getBargainCategory")
    Observable<BaseBeanResult> getBargainCategory();

    /**
     * Mixes named text parts with images, a list of prebuilt MultipartBody.Part objects added as
     * they are; each image part must already carry its own name and file name, since this
     * annotation gives none.
     */
    @Multipart
    @POST("api/addBargainNew")
    Observable<BaseBeanResult> addBargainNew(@Part("shopId") RequestBody shopId, @Part("name") RequestBody name,
            @Part("price") RequestBody price, @Part("times") RequestBody times,
            @Part("appointment") RequestBody appointment, @Part("details") RequestBody details,
            @Part("discount") RequestBody discount, @Part("stock") RequestBody stock,
            @Part List<MultipartBody.Part> images, @Part("remark") RequestBody remark,
            @Part("categoryId") RequestBody categoryId, @Part("flag") RequestBody flag);

    /**
     * Same parts as addBargainNew except that goodsBargainId replaces shopId; the images list
     * follows the same rule, and an empty list adds no image parts.
     */
    @Multipart
    @POST("api/addchangeBargainNew")
    Observable<BaseBeanResult> addchangeBargainNew(@Part("goodsBargainId") RequestBody goodsBargainId,
            @Part("name") RequestBody name, @Part("price") RequestBody price, @Part("times") RequestBody times,
            @Part("appointment") RequestBody appointment, @Part("details") RequestBody details,
            @Part("discount") RequestBody discount, @Part("stock") RequestBody stock,
            @Part List<MultipartBody.Part> images, @Part("remark") RequestBody remark,
            @Part("categoryId") RequestBody categoryId, @Part("flag") RequestBody flag);

    // seckill
    @FormUrlEncoded
    @POST("api/getSeckillList")
    Observable<BaseBeanResult> getSeckillList(@Field("type") String type, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Detail lookup by seckillGoodsId.
     */
    @FormUrlEncoded
    @POST("api/getSeckillDetail")
    Observable<BaseBeanResult> getSeckillDetail(@Field("seckillGoodsId") String seckillGoodsId);

    /**
     * deleteKillGoods, overKillGoods and getSeckillDetail all send only seckillGoodsId and differ
     * by path alone.
     */
    @FormUrlEncoded
    @POST("api/deleteKillGoods")
    Observable<BaseBeanResult> deleteKillGoods(@Field("seckillGoodsId") String seckillGoodsId);

    /**
     * Same single field as deleteKillGoods above.
     */
    @FormUrlEncoded
    @POST("api/overKillGoods")
    Observable<BaseBeanResult> overKillGoods(@Field("seckillGoodsId") String seckillGoodsId);

    /**
     * seckillGoodsId is the only field.
     */
    @FormUrlEncoded
    @POST("api/getSeckillShareImage")
    Observable<BaseBeanResult> getSeckillShareImage(@Field("seckillGoodsId") String seckillGoodsId);

    /**
     * Form, not multipart: imagePath is a single text field while detailsImages repeats one
     * detailsImages field per list element, so images are referenced by path rather than uploaded.
     */
    @FormUrlEncoded
    @POST("api/saveSeckillGoods")
    Observable<BaseBeanResult> saveSeckillGoods(@Field("name") String name, @Field("imagePath") String imagePath,
            @Field("detailsImages") List<String> detailsImages, @Field("price") String price,
            @Field("vipPrice") String vipPrice, @Field("totalNum") String totalNum, @Field("limitNum") String limitNum,
            @Field("startDate") String startDate, @Field("endDate") String endDate,
            @Field("specifications") String specifications, @Field("remark") String remark,
            @Field("commodityCode") String commodityCode);

    // live
    @FormUrlEncoded
    @POST("api/getLiveList")
    Observable<BaseBeanResult> getLiveList(@Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * broadcastId is the only field.
     */
    @FormUrlEncoded
    @POST("api/getLiveDetail")
    Observable<BaseBeanResult> getLiveDetail(@Field("broadcastId") String broadcastId);

    /**
     * goodsId, seckillGoodsId and wxGoodsId are independent fields; any left null is omitted.
     */
    @FormUrlEncoded
    @POST("api/addLiveGoods")
    Observable<BaseBeanResult> addLiveGoods(@Field("goodsId") String goodsId, @Field("broadcastId") String broadcastId,
            @Field("seckillGoodsId") String seckillGoodsId, @Field("wxGoodsId") String wxGoodsId,
            @Field("name") String name, @Field("price") String price);

    /**
     * Here the seckill field is named seckillId, not seckillGoodsId as in addLiveGoods.
     */
    @FormUrlEncoded
    @POST("api/deleteLiveGoods")
    Observable<BaseBeanResult> deleteLiveGoods(@Field("goodsId") String goodsId,
            @Field("broadcastId") String broadcastId, @Field("seckillId") String seckillId);

    /**
     * coverImage and backgroundImage are text values, not file parts; nine fields in all.
     */
    @FormUrlEncoded
    @POST("api/getApplyLive")
    Observable<BaseBeanResult> getApplyLive(@Field("shopId") String shopId, @Field("title") String title,
            @Field("anchorName") String anchorName, @Field("wechatID") String wechatID,
            @Field("startTime") String startTime, @Field("endTime") String endTime,
            @Field("commentOn") String commentOn, @Field("coverImage") String coverImage,
            @Field("backgroundImage") String backgroundImage);

    /**
     * Parameterless; the body is empty.
     */
    @POST("api/getLiveDefaultImage")
    Observable<BaseBeanResult> getLiveDefaultImage();

    // learn
    @POST("api/getSchoolIcon")
    Observable<BaseBeanResult> getSchoolIcon();

    /**
     * Only shopId is sent.
     */
    @FormUrlEncoded
    @POST("api/getImgBanner")
    Observable<BaseBeanResult> getImgBanner(@Field("shopId") String shopId);

    /**
     * No parameters, so only the token header accompanies it.
     */
    @POST("api/getVideo")
    Observable<BaseBeanResult> getVideo();

    /**
     * Paged with text page and pageSize, without shopId.
     */
    @FormUrlEncoded
    @POST("api/getNews")
    Observable<BaseBeanResult> getNews(@Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Adds shopId to the usual paging fields.
     */
    @FormUrlEncoded
    @POST("api/getShopBanner")
    Observable<BaseBeanResult> getShopBanner(@Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Paging fields only.
     */
    @FormUrlEncoded
    @POST("api/getUserBanner")
    Observable<BaseBeanResult> getUserBanner(@Field("page") String page, @Field("pageSize") String pageSize);

    // shop orders
    @FormUrlEncoded
    @POST("api/getSingleOrderList")
    Observable<BaseBeanResult> getSingleOrderList(@Field("shopId") String shopId,
            @Field("orderStatus") String orderStatus, @Field("orderId") String orderId,
            @Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * orderNum is matched by the server; paging fields are strings.
     */
    @FormUrlEncoded
    @POST("api/searchOrderByOrderNum")
    Observable<BaseBeanResult> searchOrderByOrderNum(@Field("orderNum") String orderNum, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Acts on one orderId.
     */
    @FormUrlEncoded
    @POST("api/cancelOrder")
    Observable<BaseBeanResult> cancelOrder(@Field("orderId") String orderId);

    /**
     * Several orders travel in one orderIds value; batchSentNotice, batchGetGoods and
     * batchConfirmComplete take the same single-field shape.
     */
    @FormUrlEncoded
    @POST("api/batchReceiptOrder")
    Observable<BaseBeanResult> batchReceiptOrder(@Field("orderIds") String orderIds);

    /**
     * Single orderId field.
     */
    @FormUrlEncoded
    @POST("api/delOrder")
    Observable<BaseBeanResult> delOrder(@Field("orderId") String orderId);

    /**
     * Single orderId field on its own path.
     */
    @FormUrlEncoded
    @POST("api/confirmOrder")
    Observable<BaseBeanResult> confirmOrder(@Field("orderId") String orderId);

    /**
     * Same orderId-only body as confirmOrder.
     */
    @FormUrlEncoded
    @POST("api/confirmVerify")
    Observable<BaseBeanResult> confirmVerify(@Field("orderId") String orderId);

    /**
     * orderIds is one text value built by the caller.
     */
    @FormUrlEncoded
    @POST("api/batchSentNotice")
    Observable<BaseBeanResult> batchSentNotice(@Field("orderIds") String orderIds);

    /**
     * Parameterless; posts an empty body.
     */
    @POST("api/singleOrderPush")
    Observable<BaseBeanResult> singleOrderPush();

    /**
     * No parameters.
     */
    @POST("api/getRunnerList")
    Observable<BaseBeanResult> getRunnerList();

    /**
     * Keyed by shopId, unlike the per-order routes around it which send orderId.
     */
    @FormUrlEncoded
    @POST("api/receiptOrder")
    Observable<BaseBeanResult> receiptOrder(@Field("shopId") String shopId);

    /**
     * Lists by orderId.
     */
    @FormUrlEncoded
    @POST("api/getLogisticsNumList")
    Observable<BaseBeanResult> getLogisticsNumList(@Field("orderId") String orderId);

    /**
     * Sends orderId with the logisticsNum text.
     */
    @FormUrlEncoded
    @POST("api/setLogisticsNum")
    Observable<BaseBeanResult> setLogisticsNum(@Field("orderId") String orderId,
            @Field("logisticsNum") String logisticsNum);

    /**
     * Addresses an entry by id rather than orderId; deleteLogisticsNum below uses the same id
     * field.
     */
    @FormUrlEncoded
    @POST("api/updateLogisticsNum")
    Observable<BaseBeanResult> updateLogisticsNum(@Field("id") String id, @Field("logisticsNum") String logisticsNum);

    /**
     * Only the entry id is sent.
     */
    @FormUrlEncoded
    @POST("api/deleteLogisticsNum")
    Observable<BaseBeanResult> deleteLogisticsNum(@Field("id") String id);

    /**
     * Takes the same two fields as checkRunner below; the two differ only in path.
     */
    @FormUrlEncoded
    @POST("api/checkPickGoods")
    Observable<BaseBeanResult> checkPickGoods(@Field("shopId") String shopId, @Field("code") String code);

    /**
     * shopId and code, as in checkPickGoods.
     */
    @FormUrlEncoded
    @POST("api/checkRunner")
    Observable<BaseBeanResult> checkRunner(@Field("shopId") String shopId, @Field("code") String code);

    /**
     * Only the time range is sent; no shopId field.
     */
    @FormUrlEncoded
    @POST("api/getWaitDeliveryOrder")
    Observable<BaseBeanResult> getWaitDeliveryOrder(@Field("startTime") String startTime,
            @Field("endTime") String endTime);

    /**
     * Single shopId field.
     */
    @FormUrlEncoded
    @POST("api/getOrderInfo")
    Observable<BaseBeanResult> getOrderInfo(@Field("shopId") String shopId);

    /**
     * Single orderId field.
     */
    @FormUrlEncoded
    @POST("api/getDetail")
    Observable<BaseBeanResult> getDetail(@Field("orderId") String orderId);

    // collage (group buy)
    @FormUrlEncoded
    @POST("api/getCollageList")
    Observable<BaseBeanResult> getCollageList(@Field("shopId") String shopId, @Field("status") String status,
            @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Ten text fields; prices and counts such as groupPrice and needNum are sent as given.
     */
    @FormUrlEncoded
    @POST("api/addCollage")
    Observable<BaseBeanResult> addCollage(@Field("shopId") String shopId, @Field("title") String title,
            @Field("imgPath") String imgPath, @Field("price") String price, @Field("goodsNum") String goodsNum,
            @Field("groupPrice") String groupPrice, @Field("groupDesc") String groupDesc,
            @Field("needNum") String needNum, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * Same nine content fields as addCollage, but the record is addressed by id instead of shopId.
     */
    @FormUrlEncoded
    @POST("api/editCollage")
    Observable<BaseBeanResult> editCollage(@Field("id") String id, @Field("title") String title,
            @Field("imgPath") String imgPath, @Field("price") String price, @Field("goodsNum") String goodsNum,
            @Field("groupPrice") String groupPrice, @Field("groupDesc") String groupDesc,
            @Field("needNum") String needNum, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * Deletes by id alone.
     */
    @FormUrlEncoded
    @POST("api/deleteCollage")
    Observable<BaseBeanResult> deleteCollage(@Field("id") String id);

    /**
     * status and paging fields accompany shopId.
     */
    @FormUrlEncoded
    @POST("api/getCollageOrderList")
    Observable<BaseBeanResult> getCollageOrderList(@Field("shopId") String shopId, @Field("status") String status,
            @Field("page") String page, @Field("pageSize") String pageSize);

    // driver orders
    @FormUrlEncoded
    @POST("api/runnerOrder")
    Observable<BaseBeanResult> runnerOrder(@Field("shopId") String shopId, @Field("status") String status,
            @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Adds startTime and endTime to the four-field runnerOrder on the same path; passing both as
     * null sends the same field set as that overload.
     */
    @FormUrlEncoded
    @POST("api/runnerOrder")
    Observable<BaseBeanResult> runnerOrder(@Field("shopId") String shopId, @Field("status") String status,
            @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Six fields, with the time range after the paging fields.
     */
    @FormUrlEncoded
    @POST("api/runnerPromoteOrder")
    Observable<BaseBeanResult> runnerPromoteOrder(@Field("shopId") String shopId,
            @Field("generalizeType") String generalizeType, @Field("page") String page,
            @Field("pageSize") String pageSize, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * Parameterless; the body is empty.
     */
    @POST("api/runnerGetShopList")
    Observable<BaseBeanResult> runnerGetShopList();

    /**
     * One orderId field.
     */
    @FormUrlEncoded
    @POST("api/runnerGrabOrder")
    Observable<BaseBeanResult> runnerGrabOrder(@Field("orderId") String orderId);

    /**
     * Posts to api/getGoods like the six-argument overload above, but its form holds only orderId.
     */
    @FormUrlEncoded
    @POST("api/getGoods")
    Observable<BaseBeanResult> getGoods(@Field("orderId") String orderId);

    /**
     * Single orderId field.
     */
    @FormUrlEncoded
    @POST("api/checkSure")
    Observable<BaseBeanResult> checkSure(@Field("orderId") String orderId);

    /**
     * Single orderId field on its own path.
     */
    @FormUrlEncoded
    @POST("api/getOrderDetailNew")
    Observable<BaseBeanResult> getOrderDetailNew(@Field("orderId") String orderId);

    /**
     * pickGoods is sent as text together with orderId.
     */
    @FormUrlEncoded
    @POST("api/driverCheckCode")
    Observable<BaseBeanResult> driverCheckCode(@Field("orderId") String orderId, @Field("pickGoods") String pickGoods);

    /**
     * Five fields, including orderStatus and orderType as text.
     */
    @FormUrlEncoded
    @POST("api/driverOrderSearch")
    Observable<BaseBeanResult> driverOrderSearch(@Field("orderNum") String orderNum,
            @Field("orderStatus") String orderStatus, @Field("orderType") String orderType, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * type is the only field.
     */
    @FormUrlEncoded
    @POST("api/getWaitGetGoodsOrder")
    Observable<BaseBeanResult> getWaitGetGoodsOrder(@Field("type") String type);

    /**
     * orderIds arrives as one value already joined by the caller.
     */
    @FormUrlEncoded
    @POST("api/batchGetGoods")
    Observable<BaseBeanResult> batchGetGoods(@Field("orderIds") String orderIds);

    /**
     * Same single orderIds field as batchGetGoods.
     */
    @FormUrlEncoded
    @POST("api/batchConfirmComplete")
    Observable<BaseBeanResult> batchConfirmComplete(@Field("orderIds") String orderIds);

    // driver home, profile, binding
    @POST("api/getDriverMainInfo")
    Observable<BaseBeanResult> getDriverMainInfo();

    /**
     * receiptStatus travels as text with runnerId.
     */
    @FormUrlEncoded
    @POST("api/changeReceiptStatus")
    Observable<BaseBeanResult> changeReceiptStatus(@Field("runnerId") String runnerId,
            @Field("receiptStatus") String receiptStatus);

    /**
     * Parameterless.
     */
    @POST("api/getSharePosterList")
    Observable<BaseBeanResult> getSharePosterList();

    /**
     * Single shopId field.
     */
    @FormUrlEncoded
    @POST("api/getShareAppletPoster")
    Observable<BaseBeanResult> getShareAppletPoster(@Field("shopId") String shopId);

    /**
     * phone is sent as typed, with no normalising here.
     */
    @FormUrlEncoded
    @POST("api/searchShop")
    Observable<BaseBeanResult> searchShop(@Field("phone") String phone);

    /**
     * bindShop and unBind below both send only shopId and differ by path.
     */
    @FormUrlEncoded
    @POST("api/bindShop")
    Observable<BaseBeanResult> bindShop(@Field("shopId") String shopId);

    /**
     * Same shopId-only body as bindShop.
     */
    @FormUrlEncoded
    @POST("api/unBind")
    Observable<BaseBeanResult> unBind(@Field("shopId") String shopId);

    /**
     * status plus paging fields, all strings.
     */
    @FormUrlEncoded
    @POST("api/getBindShop")
    Observable<BaseBeanResult> getBindShop(@Field("status") String status, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * userName is UTF-8 percent-encoded in the form body.
     */
    @FormUrlEncoded
    @POST("api/setDriverName")
    Observable<BaseBeanResult> setDriverName(@Field("userName") String userName);

    /**
     * No parameters.
     */
    @POST("api/getAddress")
    Observable<BaseBeanResult> getAddress();

    /**
     * Ten fields; longitude and latitude are text, so the caller decides their precision, e.g.
     * String.valueOf on a double keeps all its digits.
     */
    @FormUrlEncoded
    @POST("api/setAddress")
    Observable<BaseBeanResult> setAddress(@Field("userName") String userName, @Field("runnerId") String runnerId,
            @Field("address") String address, @Field("phone") String phone, @Field("addressId") String addressId,
            @Field("longitude") String longitude, @Field("latitude") String latitude,
            @Field("province") String province, @Field("city") String city, @Field("district") String district);

    /**
     * Parameterless; posts an empty body.
     */
    @POST("api/setShopFeeMessageStatus")
    Observable<BaseBeanResult> setShopFeeMessageStatus();

    // shop-driver management, commission
    @FormUrlEncoded
    @POST("api/queryRunnersNew")
    Observable<BaseBeanResult> queryRunnersNew(@Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * keyword plus the usual paging strings.
     */
    @FormUrlEncoded
    @POST("api/searchDriver")
    Observable<BaseBeanResult> searchDriver(@Field("keyword") String keyword, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * runnerId and shopId are both sent as text.
     */
    @FormUrlEncoded
    @POST("api/scanQr")
    Observable<BaseBeanResult> scanQr(@Field("runnerId") String runnerId, @Field("shopId") String shopId);

    /**
     * ratio and money are sent as given beside runnerShopRelationId.
     */
    @FormUrlEncoded
    @POST("api/saveRunnerBind")
    Observable<BaseBeanResult> saveRunnerBind(@Field("runnerShopRelationId") String runnerShopRelationId,
            @Field("ratio") String ratio, @Field("money") String money, @Field("relation") String relation);

    /**
     * The time range is text in the caller's own format.
     */
    @FormUrlEncoded
    @POST("api/getRunnerAccount")
    Observable<BaseBeanResult> getRunnerAccount(@Field("runnerId") String runnerId,
            @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * Parameterless; setBasisCommission below sends the ratio and money pair.
     */
    @POST("api/getBasisCommission")
    Observable<BaseBeanResult> getBasisCommission();

    /**
     * ratio and money are form fields with no checking here.
     */
    @FormUrlEncoded
    @POST("api/setBasisCommission")
    Observable<BaseBeanResult> setBasisCommission(@Field("ratio") String ratio, @Field("money") String money);

    // statistics, income, withdraw
    @FormUrlEncoded
    @POST("api/getSalesStatistics")
    Observable<BaseBeanResult> getSalesStatistics(@Field("startTime") String startTime,
            @Field("endTime") String endTime, @Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Same five fields as getSalesStatistics, on a different path.
     */
    @FormUrlEncoded
    @POST("api/getIncomeStatistics")
    Observable<BaseBeanResult> getIncomeStatistics(@Field("startTime") String startTime,
            @Field("endTime") String endTime, @Field("shopId") String shopId, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * type plus paging fields alongside shopId.
     */
    @FormUrlEncoded
    @POST("api/getIncomeDetail")
    Observable<BaseBeanResult> getIncomeDetail(@Field("shopId") String shopId, @Field("type") String type,
            @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * No parameters.
     */
    @POST("api/getStoreList")
    Observable<BaseBeanResult> getStoreList();

    /**
     * Parameterless; the body is empty.
     */
    @POST("api/getAccountInfoNew")
    Observable<BaseBeanResult> getAccountInfoNew();

    /**
     * Differs from saveWithDraw below only by letter case in the path, and sends runnerId, money,
     * accountType and code.
     */
    @FormUrlEncoded
    @POST("api/saveWithdraw")
    Observable<BaseBeanResult> saveWithdraw(@Field("runnerId") String runnerId, @Field("money") String money,
            @Field("accountType") String accountType, @Field("code") String code);

    /**
     * Has page but no pageSize field, unlike most paged routes here.
     */
    @FormUrlEncoded
    @POST("api/queryWithdrawRecord")
    Observable<BaseBeanResult> queryWithdrawRecord(@Field("pkCode") String pkCode, @Field("status") String status,
            @Field("page") String page);

    /**
     * Sends a token as a form field in addition to the header token that Api attaches.
     */
    @FormUrlEncoded
    @POST("api/getCashData")
    Observable<BaseBeanResult> getCashData(@Field("token") String token);

    /**
     * money is the caller's text, with no rounding here.
     */
    @FormUrlEncoded
    @POST("api/saveWithDraw")
    Observable<BaseBeanResult> saveWithDraw(@Field("password") String password, @Field("phone") String phone,
            @Field("money") String money, @Field("code") String code);

    /**
     * Like getCashData, the token goes in the form as well as in the header.
     */
    @FormUrlEncoded
    @POST("api/getRecord")
    Observable<BaseBeanResult> getRecord(@Field("token") String token, @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * imagePath is a text field; barCode and specifications may be null and are then omitted.
     */
    @FormUrlEncoded
    @POST("api/addShopGoods")
    Observable<BaseBeanResult> addShopGoods(@Field("typeId") String typeId, @Field("name") String name,
            @Field("price") String price, @Field("specifications") String specifications, @Field("barCode") String barCode,
            @Field("imagePath") String imagePath);

    /**
     * role and registrationId go with the sign-up fields in one form.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseBeanResult> register(@Field("mobile") String mobile, @Field("code") String code,
            @Field("password") String password, @Field("role") String role, @Field("registrationId") String registrationId);

    /**
     * Returns a raw Gson JsonObject instead of a bean, so callers read its keys directly; a body
     * that is not a JSON object fails the Observable.
     */
    @FormUrlEncoded
    @POST("api/wxPayOrder")
    Observable<JsonObject> wxPayOrder(@Field("shopId") String shopId, @Field("feeId") String feeId);
}
