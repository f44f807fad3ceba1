/*
 * Connects the sorting view to its model: each method subscribes to the model's observable with an
 * RxSubscriber, hands a successful result to the matching view callback and sends error messages
 * to showErrorTip. Subscriptions are added to mRxManage, which tracks them with the presenter's
 * others.
 */
package com.telbenix.tutuyoudian.activity.goodsTypeOrderBy;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class GoodsTypeOrderByPresenter extends GoodsTypeOrderByContract.Presenter {

    @Override
    public void getList(String shopId, String page, String size) {
        mRxManage.add(mModel.getList(shopId, page, size).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showList(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveTypeSort(String typeSort) {
        // Save results go to showSaveTypeSortResult, which checks the response code itself.
        mRxManage.add(mModel.saveTypeSort(typeSort).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSaveTypeSortResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
