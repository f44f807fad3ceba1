package com.telbenix.tutuyoudian.activity.basicInfoSet;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model for the basic-info screen. Each method makes one service call, returns the server's
 * BaseBeanResult as it came, and applies RxSchedulers.io_main() to the stream.
 */
public class BasicInfoSetModel implements BasicInfoSetContract.Model {
    @Override
    public Observable<BaseBeanResult> getCategory(String rank){
        // The map returns each result unchanged, so the presenter receives the raw server
        // response.
        return Api.getInstance().service.getShopTypeNew().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
    /**
     * Each field is sent as its own multipart/form-data text part. Every argument must be
     * non-null, because RequestBody.create reads the bytes of the string.
     */
    @Override
    public Observable<BaseBeanResult> saveInfo(String shopName, String shopPhone, String shopAddr, String shopInfo, String cateId, String bannerUrl, String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,String regionId,String regionName,String regionNumber,String shopAddrCi) {

        // shopInfo is built first here, but it is passed fourth in the call below, after shopAddr.
        RequestBody ino = RequestBody.create(MediaType.parse("multipart/form-data"), shopInfo);
        RequestBody shopNme = RequestBody.create(MediaType.parse("multipart/form-data"), shopName);
        RequestBody shopphoe = RequestBody.create(MediaType.parse("multipart/form-data"), shopPhone);
        RequestBody shopaddr = RequestBody.create(MediaType.parse("multipart/form-data"), shopAddr);
        RequestBody categroyId = RequestBody.create(MediaType.parse("multipart/form-data"), cateId);
        RequestBody url = RequestBody.create(MediaType.parse("multipart/form-data"), bannerUrl);
        RequestBody ids = RequestBody.create(MediaType.parse("multipart/form-data"), head_image_ids);
        RequestBody shop_Id = RequestBody.create(MediaType.parse("multipart/form-data"), shopId);
        RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), busTime);
        RequestBody note = RequestBody.create(MediaType.parse("multipart/form-data"), notice);
        RequestBody shop_X = RequestBody.create(MediaType.parse("multipart/form-data"), locX);
        RequestBody shop_Y = RequestBody.create(MediaType.parse("multipart/form-data"), locY);
        RequestBody regionid = RequestBody.create(MediaType.parse("multipart/form-data"), regionId);
        RequestBody regionname = RequestBody.create(MediaType.parse("multipart/form-data"), regionName);
        RequestBody regionnumber = RequestBody.create(MediaType.parse("multipart/form-data"), regionNumber);
        RequestBody addr = RequestBody.create(MediaType.parse("multipart/form-data"), shopAddrCi);

        // The service takes the parts by position. Keep this order in step with the saveShopInfo
        // signature, not with the order of this method's parameters.
        return Api.getInstance().service.saveShopInfo(shopNme,shopphoe,shopaddr,ino,categroyId,url,ids,shop_Id,time,note,
                shop_X,shop_Y,regionid,regionname,regionnumber,addr).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
    /**
     * Same pattern as saveInfo, without shopInfo and with the extra userName, userPhone and
     * plate_img_ids parts. All arguments must be non-null.
     */
    @Override
    public Observable<BaseBeanResult> driverOpenShop(String shopName, String shopPhone, String shopAddr, String cateId, String bannerUrl, String head_image_ids, String shopId, String busTime, String notice, String locX, String locY,String regionName,String regionNumber,String userName,String userPhone,String regionId,String plate_img_ids) {

        RequestBody shopNme = RequestBody.create(MediaType.parse("multipart/form-data"), shopName);
        RequestBody shopphoe = RequestBody.create(MediaType.parse("multipart/form-data"), shopPhone);
        RequestBody shopaddr = RequestBody.create(MediaType.parse("multipart/form-data"), shopAddr);
        RequestBody categroyId = RequestBody.create(MediaType.parse("multipart/form-data"), cateId);
        RequestBody url = RequestBody.create(MediaType.parse("multipart/form-data"), bannerUrl);
        RequestBody ids = RequestBody.create(MediaType.parse("multipart/form-data"), head_image_ids);
        RequestBody shop_Id = RequestBody.create(MediaType.parse("multipart/form-data"), shopId);
        RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), busTime);
        RequestBody note = RequestBody.create(MediaType.parse("multipart/form-data"), notice);
        RequestBody shop_X = RequestBody.create(MediaType.parse("multipart/form-data"), locX);
        RequestBody shop_Y = RequestBody.create(MediaType.parse("multipart/form-data"), locY);
        // regions holds regionNumber and adds holds regionName. Keep that pairing if these
        // variables are renamed.
        RequestBody regions = RequestBody.create(MediaType.parse("multipart/form-data"), regionNumber);
        RequestBody adds = RequestBody.create(MediaType.parse("multipart/form-data"), regionName);
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), userName);
        RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), userPhone);
        RequestBody regionids = RequestBody.create(MediaType.parse("multipart/form-data"), regionId);
        RequestBody plate_img_id = RequestBody.create(MediaType.parse("multipart/form-data"), plate_img_ids);

        // adds (regionName) goes before regions (regionNumber), and regionId goes near the end.
        // The order must match the driverOpenShop service signature.
        return Api.getInstance().service.driverOpenShop(shopNme,shopphoe,shopaddr,categroyId,url,ids,shop_Id
                ,time,note,shop_X,shop_Y,
                adds,regions,name,phone,regionids,plate_img_id).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
