/*
 * Forwards three coupon-exclusion goods requests (search, add and delete) from the view to the
 * model and passes each result or error message back to the view. Each request subscribes to the
 * model's Observable and registers that subscription with mRxManage. Success goes to a matching
 * show callback, and every failure goes to showErrorTip. The search passes false as RxSubscriber's
 * second argument where add and delete pass true.
 */
package com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class SearchNotUseCouponsGoodsPresenter extends SearchNotUseCouponsGoodsContract.Presenter {
    @Override
    public void searchNotUseCouponsGoods(String keyword, String page, String pageSize, String type) {
        // All four paging and filter values go to the model unchanged as strings. Nothing is
        // parsed or checked here.
        mRxManage.add(mModel.searchNotUseCouponsGoods(keyword,page,pageSize,type).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

            @Override
            protected void _onNext(BaseBeanResult data) {
                // The whole BaseBeanResult is handed over, so reading its code and list is left to
                // the view.
                mView.showSearchNotUseCouponsGoods(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void addNotUseCouponsGoods(String goodsId) {
        // The subscription is added to mRxManage like the search call, so all three requests are
        // held together with the presenter.
        mRxManage.add(mModel.addNotUseCouponsGoods(goodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showAddNotUseCouponsGoods(data);
            }

            @Override
            protected void _onError(String message) {
                // Add and delete report failures through the same showErrorTip as the search, so
                // the view cannot tell which request failed.
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void deleteNotUseCouponsGoods(String goodsId) {
        mRxManage.add(mModel.deleteNotUseCouponsGoods(goodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {

            @Override
            protected void _onNext(BaseBeanResult data) {
                // The view receives the raw result and is left to check its code.
                mView.showDeleteNotUseCouponsGoods(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);

            }
        }));
    }
}
