/*
 * Connects the goods library screen's requests to the model: each method subscribes to the model's
 * Observable, registers the subscription with mRxManage, and forwards either the result or the
 * error message to the view. The RxSubscriber is built with false for categories and true for
 * goods.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class GoodsLibraryPresenter extends GoodsLibraryContract.Presenter {
    @Override
    public void getCategory(String shopId, String type) {
        // Each subscription is added to mRxManage so it is held alongside the presenter's other
        // subscriptions.
        mRxManage.add(mModel.getCategory(shopId, type).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showCategory(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // A failed category load reaches the same showErrorTip as goods failures, which
                // only finishes spinners, so the category list stays empty.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getGoods(String shopId, String typeId, String type, String keyword, String page, String pageSize, String memberId) {
        mRxManage.add(mModel.getGoods(shopId, typeId,type, keyword,page,pageSize, memberId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGoodsResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // On failure, only showErrorTip is called, and it finishes the refresh or load-more
                // indicator instead of showGoodsResult.
                mView.showErrorTip(message);
            }
        }));
    }
}
