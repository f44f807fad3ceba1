/*
 * Turns the flash-sale form values and image paths into two service calls on the shared Api
 * instance and returns Observables for the presenter to subscribe to. Each stream passes its
 * BaseBeanResult through an identity map and applies RxSchedulers.io_main() before it is returned.
 */
package com.telbenix.tutuyoudian.activity.killAdd;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Describe: 新增秒杀商品Model层
 */

public class AddKillModel implements AddKillContract.Model {

    @Override
    public Observable<BaseBeanResult> setKillInfo(String commodityName, String commodityMainImage,
                                                  List<String> detailsImagePaths, String originalPrice, String vipPrice, String totalNum,
                                                  String limitNum, String startTime, String endTime, String specifications, String remark,
                                                  String commodityCode) {
        // Forwards the arguments to saveSeckillGoods in the order received. From the activity,
        // limitNum is already "0" for no limit, and the times carry seconds.
        return Api.getInstance().service.saveSeckillGoods(commodityName, commodityMainImage, detailsImagePaths, originalPrice, vipPrice, totalNum, limitNum, startTime, endTime, specifications, remark, commodityCode)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        // Identity mapping: the result passes through unchanged.
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> upLoadImage(List<String> paths) {
        // Sends the given paths for upload; the activity passes a single library image path here.
        return Api.getInstance().service.uploadImageByPath(paths)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
