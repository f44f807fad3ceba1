/*
 * Subscribes to each Model observable and forwards the response to the View: getBargainDelete
 * leads to showBargainDelete and deleteBargainGood to showDeleteResult. Each subscription is added
 * to mRxManage, and both subscribers pass mContext and true to RxSubscriber. The View is called
 * only from _onNext; _onError leaves it untouched.
 */
package com.telbenix.tutuyoudian.activity.bargaindelete;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BargainDeleteBean;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class BargainDeletePresenter extends BargainDeleteContract.Presenter {
    @Override
    public void getBargainDelete() {
        mRxManage.add(mModel.getBargainDelete()
                .subscribe(new RxSubscriber<BargainDeleteBean>(mContext, true) {
                    @Override
                    protected void _onNext(BargainDeleteBean bargainDeleteBean) {
                        // The bean is handed over as received, even with a non-success code; the
                        // View decides between showing reasons and a toast.
                        mView.showBargainDelete(bargainDeleteBean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                })
        );

    }

    @Override
    public void deleteBargainGood(String goodsBargainId,String reasonId, String reason) {
        mRxManage.add(mModel.deleteBargainGood(goodsBargainId,reasonId,reason)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The result goes to the View unchanged, which checks it for code "1" to
                        // choose between closing and the error dialog.
                        mView.showDeleteResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                })
        );

    }
}
