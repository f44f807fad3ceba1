/*
 * Runs the export screen's two requests and sends the replies to the view. Each subscription is
 * handed to mRxManage, and both subscribers pass true as the second argument.
 */
package com.telbenix.tutuyoudian.activity.export;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ExportPresenter extends ExportContract.Presenter {
    @Override
    public void exportOrder(String start, String end, String email,String flag) {
        // Both outcomes call stopLoading first, then showResult on success or showErrorTip on
        // error.
        mRxManage.add(mModel.exportOrder(start,end,email,flag).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.stopLoading();
                mView.showResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getEmail() {
        // getEmail sends its reply straight to showEmail, which also delivers the status list the
        // activity's picker needs. It does not call stopLoading.
        mRxManage.add(mModel.getEmail().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showEmail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
