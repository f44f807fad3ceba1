/*
 * Drives the shop-detail screen. Each method subscribes to the matching model Observable and adds
 * the subscription to mRxManage. On success it hands the BaseBeanResult to the View's result
 * callback, and on failure it passes the error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.shopDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ShopDetailPresenter extends ShopDetailContract.Presenter {
    @Override
    public void unBindShop(String shopId) {
        // RxSubscriber always receives true here, so unbinding always asks for the progress
        // display. getSalesStatistics instead leaves that choice to its caller's showLoading flag.
        mRxManage.add(mModel.unBindShop(shopId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showUnBindResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void getSalesStatistics(String startTime,String endTime, String shopId, String page, String pageSize,boolean showLoading) {
        // Each requested page arrives separately in showSalesStatisticsResult. Combining pages is
        // therefore up to the View, not this presenter.
        mRxManage.add(mModel.getSalesStatistics(startTime,endTime, shopId, page, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,showLoading) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showSalesStatisticsResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
