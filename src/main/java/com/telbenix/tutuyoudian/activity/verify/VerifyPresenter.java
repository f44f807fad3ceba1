package com.telbenix.tutuyoudian.activity.verify;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * checkPickGoods answers showResult, checkRunner answers showRunnerResult; errors go to showErrorTip.
 */
public class VerifyPresenter extends VerifyContract.Presenter {

    @Override
    public void checkPickGoods(String user_id, String order_sn) {
        mRxManage.add(mModel.checkPickGoods(user_id, order_sn).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkRunner(String user_id, String order_sn) {
        mRxManage.add(mModel.checkRunner(user_id, order_sn).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showRunnerResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
