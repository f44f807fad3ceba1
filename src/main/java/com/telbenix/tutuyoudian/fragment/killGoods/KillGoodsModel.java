/*
 * Supplies the four seckill goods requests, each taken from the shared Api service. Every call
 * passes the response through an identity map, so the presenter receives the BaseBeanResult as the
 * service produced it. Each call then applies RxSchedulers.io_main, so threading is set in one
 * place. No state is held, and each call returns a new Observable chain.
 */
package com.telbenix.tutuyoudian.fragment.killGoods;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * 秒杀商品列表
 */
public class KillGoodsModel implements KillGoodsContract.Model {

    @Override
    public Observable<BaseBeanResult> getKillGoodsList(String type,String page,String pageSize) {
        // type, page and pageSize are sent as strings built by the fragment, for example page "1"
        // with pageSize "30" on a refresh after three pages.
        return Api.getInstance().service.getSeckillList(type,page,pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {//返回数据
                        // Returns the response as is; no field is checked or changed here.
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteKillGoods(String seckillGoodsId) {
        return Api.getInstance().service.deleteKillGoods(seckillGoodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {//返回数据
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> overKillGoods(String seckillGoodsId) {
        return Api.getInstance().service.overKillGoods(seckillGoodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {//返回数据
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getKillGoodsShareImage(String seckillGoodsId) {
        // Asks the server for a share image; the fragment reads its path from the response's data
        // object field shardImagePath.
        return Api.getInstance().service.getSeckillShareImage(seckillGoodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {//返回数据
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
