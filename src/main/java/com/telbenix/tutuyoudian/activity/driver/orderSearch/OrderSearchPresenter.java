/*
 * Connects each contract action to its Model Observable and routes the outcome to the View. Every
 * method subscribes with an RxSubscriber, registers the subscription with mRxManage, and sends a
 * reply to the matching show method or an error message to showErrorTip. searchOrder builds its
 * subscriber with false as the second argument, while the three order actions pass true.
 */
package com.telbenix.tutuyoudian.activity.driver.orderSearch;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class OrderSearchPresenter extends OrderSearchContract.Presenter {
    @Override
    public void searchOrder(String orderNum, String orderStatus, String orderType, String current, String pageSize) {
        mRxManage.add(mModel.searchOrder(orderNum, orderStatus, orderType, current, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        // Every search reply goes to showSearchOrder, which checks the code and
                        // decides between replacing and appending rows.
                        mView.showSearchOrder(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors from every request share showErrorTip, which ends the list's
                        // refresh and load-more animations.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void grabOrder(String orderId,String shopId) {
        mRxManage.add(mModel.grabOrder(orderId,shopId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        // A grab reply, success or not, goes to showGradResult, which reads the
                        // code and message itself.
                        mView.showGradResult(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));

    }

    @Override
    public void checkSure(String orderId) {
        mRxManage.add(mModel.checkSure(orderId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        // A receipt reply goes to showSureResult, which reloads the list on
                        // success.
                        mView.showSureResult(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));

    }

    @Override
    public void getGoods(String orderId) {
        mRxManage.add(mModel.getGoods(orderId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {

                    @Override
                    protected void _onNext(BaseBeanResult data) {
                        // A getGoods reply goes to showGetGoodsResult, which updates the tapped
                        // row on success.
                        mView.showGetGoodsResult(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));

    }
}
