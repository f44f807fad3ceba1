/*
 * Bridges the seckill list model and view: it subscribes to the model's Observable and sends each
 * result to showGetKillGoodsListResult and each error to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.killHistory;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class KillHistoryPresenter extends KillHistoryContract.Presenter {


    /**
     * 秒杀历史商品列表
     */
    @Override
    public void getKillGoodsList(String type, String page, String pageSize, boolean t) {
        // The subscription is added to mRxManage. The flag t and mContext are passed to
        // RxSubscriber.
        mRxManage.add(mModel.getKillGoodsList(type, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, t) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetKillGoodsListResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
