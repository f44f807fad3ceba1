/*
 * Subscribes to the model's detail Observable and forwards a result to the view's showKillDetail,
 * or an error message to showErrorTip. The subscription is registered with mRxManage rather than
 * held by the presenter itself.
 */
package com.telbenix.tutuyoudian.activity.killDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class KillDetailPresenter extends KillDetailContract.Presenter {
    @Override
    public void getKillDetail(String seckillGoodsId) {
        mRxManage.add(mModel.getKillDetail(seckillGoodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showKillDetail(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
