/*
 * Drives the three today-sale-detail requests. Each method asks the model for its Observable,
 * subscribes with an RxSubscriber built from mContext and true, and registers that subscription
 * with mRxManage. Results go to a separate view callback for each request, while errors from all
 * three go to the one showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class TodaySaleDetailPresenter extends TodaySaleDetailContract.Presenter{
    @Override
    public void getSalesStatistics(String startTime, String endTime, String shopId, String page, String pageSize) {
        // Success goes to showSalesStatisticsResult even when the result's code
        // signals failure. Reading the code is left to the view.
        mRxManage.add(mModel.getSalesStatistics(startTime,endTime,shopId,page,pageSize).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onError(String message) {
                        // All three requests share this error callback, so the view cannot tell
                        // from the message alone which request failed.
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSalesStatisticsResult(result);
                    }
                }));
    }

    @Override
    public void checkSure(String orderId) {
        // Like getGoods below, only the orderId is sent, and the result goes to showSureResult
        // without its code being inspected.
        mRxManage.add(mModel.checkSure(orderId).subscribe(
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
    public void getGoods(String orderId) {
        // Repeated calls each add a new subscription, and nothing here cancels an earlier one for
        // the same order.
        mRxManage.add(mModel.getGoods(orderId).subscribe(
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
