/*
 * Gets the order actions by inheriting NormalOrderModel and adds only the group-buy list request.
 * That request is passed unchanged to the API service and composed with RxSchedulers.io_main().
 */
package com.telbenix.tutuyoudian.activity.collageorder;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.fragment.normalorder.NormalOrderModel;

import rx.Observable;

public class CollageOrderModel extends NormalOrderModel implements CollageOrderContract.Model {

    @Override
    public Observable<BaseBeanResult> getCollageOrderList(String shopId, String status, String page, String pageSize) {
        return Api.getInstance().service.getCollageOrderList(shopId, status, page, pageSize).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
