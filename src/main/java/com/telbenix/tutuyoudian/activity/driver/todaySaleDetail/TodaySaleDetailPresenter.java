package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each method starts a model request and registers the subscription with mRxManage. Success goes
 * to the matching View callback and any failure message goes to showErrorTip.
 */
public class TodaySaleDetailPresenter extends TodaySaleDetailContract.Presenter{
    @Override
    public void getSalesStatistics(String type, String startTime, String endTime, String shopId, String runnerId) {
        final java.lang.String PType = type;
        final java.lang.String PStartTime = startTime;
        final java.lang.String PEndTime = endTime;
        final java.lang.String PShopId = shopId;
        final java.lang.String PRunnerId = runnerId;

        // Success goes to showGetSalesStatisticsStatisticsResult even when the result's code
        // signals failure. Reading the code is left to the view.
        mRxManage.add(mModel.getSalesStatistics(PType,PStartTime,PEndTime,PShopId,PRunnerId).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showGetSalesStatisticsStatisticsResult(result);
                    }
                }));
    }

    @Override
    public void checkSure(String id) {
        final java.lang.String PId = id;

        // checkSure results go to showSureResult. An error here reaches the same showErrorTip used
        // by the other two requests.
        mRxManage.add(mModel.checkSure(PId).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSureResult(result);
                    }
                }));
    }

    @Override
    public void getGoods(String q) {
        final java.lang.String PQ = q;

        mRxManage.add(mModel.getGoods(PQ).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showGetGoodsResult(result);
                    }
                }));
    }
}
