/*
 * Builds the network calls for the shop's basic-info screen: loading the shop category list,
 * saving an existing shop's details, and opening a shop from a driver registration. Each method
 * calls the shared Api service and passes the response through a map that returns it unchanged. It
 * then applies RxSchedulers.io_main and returns the Observable. The two save methods first turn
 * every string argument into its own request part. They build these parts eagerly when called, so
 * a null argument fails inside RequestBody.create before any request exists.
 */
package com.telbenix.tutuyoudian.activity.basicInfoSet;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields, so one instance can serve any number of calls in any order.
 */
public class BasicInfoSetModel implements BasicInfoSetContract.Model {
    /**
     * Asks getShopTypeNew for the shop type list and hands back the response object as the service
     * produced it.
     */
    @Override
    public Observable<BaseBeanResult> getCategory(String rank){
        return Api.getInstance().service.getShopTypeNew().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            // Returns its input, so subscribers see exactly the BaseBeanResult the service
            // emitted; the same pass-through map is used in every method here.
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
    /**
     * Sends the sixteen fields of an existing shop, identified by shopId and accountId, each as
     * the body of its own text part typed multipart/form-data. OkHttp's RequestBody.create reads
     * the string at once, so every argument must be non-null.
     */
    @Override
    public Observable<BaseBeanResult> saveInfo(String shopId, String accountId, String name, String imagePath, String type, String typeName, String intro, String areaCode, String longitude, String latitude, String area, String bossName,String phone,String address,String openingTime,String closingTime) {

        // imagePathBody is built first here, but it is passed fourth in the call below, after nameBody.
        RequestBody imagePathBody = RequestBody.create(MediaType.parse("multipart/form-data"), imagePath);
        RequestBody shopIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), shopId);
        RequestBody accountIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), accountId);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody typeBody = RequestBody.create(MediaType.parse("multipart/form-data"), type);
        RequestBody typeNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), typeName);
        RequestBody introBody = RequestBody.create(MediaType.parse("multipart/form-data"), intro);
        RequestBody areaCodeBody = RequestBody.create(MediaType.parse("multipart/form-data"), areaCode);
        // Coordinates are sent as the caller's strings, with no parsing or range check in this
        // method.
        RequestBody longitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), longitude);
        RequestBody latitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), latitude);
        RequestBody areaBody = RequestBody.create(MediaType.parse("multipart/form-data"), area);
        RequestBody bossNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), bossName);
        RequestBody phoneBody = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
        RequestBody addressBody = RequestBody.create(MediaType.parse("multipart/form-data"), address);
        // Opening and closing times are passed through as raw text in whatever format the caller
        // supplies.
        RequestBody openingTimeBody = RequestBody.create(MediaType.parse("multipart/form-data"), openingTime);
        RequestBody closingTimeBody = RequestBody.create(MediaType.parse("multipart/form-data"), closingTime);

        // The service takes the parts by position, in the same order as this method's parameters.
        return Api.getInstance().service.saveShopInfo(shopIdBody,accountIdBody,nameBody,imagePathBody,typeBody,typeNameBody,introBody,areaCodeBody,longitudeBody,latitudeBody,
                areaBody,bossNameBody,phoneBody,addressBody,openingTimeBody,closingTimeBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
    /**
     * Same pattern as saveInfo, with registrationId in place of shopId and accountId, without
     * areaCode, and with the extra provinces, city and district parts. All arguments must be
     * non-null.
     */
    @Override
    public Observable<BaseBeanResult> driverOpenShop(String registrationId, String name, String imagePath, String type, String typeName, String intro, String longitude, String latitude, String area, String bossName, String phone,String address,String openingTime,String closingTime,String provinces,String city,String district) {

        RequestBody registrationIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), registrationId);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody imagePathBody = RequestBody.create(MediaType.parse("multipart/form-data"), imagePath);
        RequestBody typeBody = RequestBody.create(MediaType.parse("multipart/form-data"), type);
        RequestBody typeNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), typeName);
        RequestBody introBody = RequestBody.create(MediaType.parse("multipart/form-data"), intro);
        RequestBody longitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), longitude);
        RequestBody latitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), latitude);
        RequestBody areaBody = RequestBody.create(MediaType.parse("multipart/form-data"), area);
        RequestBody bossNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), bossName);
        RequestBody phoneBody = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
        // openingTimeBody is built before addressBody, but it is passed after it in the call below.
        RequestBody openingTimeBody = RequestBody.create(MediaType.parse("multipart/form-data"), openingTime);
        RequestBody addressBody = RequestBody.create(MediaType.parse("multipart/form-data"), address);
        RequestBody closingTimeBody = RequestBody.create(MediaType.parse("multipart/form-data"), closingTime);
        RequestBody provincesBody = RequestBody.create(MediaType.parse("multipart/form-data"), provinces);
        RequestBody cityBody = RequestBody.create(MediaType.parse("multipart/form-data"), city);
        RequestBody districtBody = RequestBody.create(MediaType.parse("multipart/form-data"), district);

        // The service takes the parts by position, in the same order as this method's parameters.
        return Api.getInstance().service.driverOpenShop(registrationIdBody,nameBody,imagePathBody,typeBody,typeNameBody,introBody,longitudeBody
                ,latitudeBody,areaBody,bossNameBody,phoneBody,
                addressBody,openingTimeBody,closingTimeBody,provincesBody,cityBody,districtBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return  bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
