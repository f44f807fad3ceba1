/*
 * Subscribes to the list query and to any order action the activity builds from the model, sending
 * list replies to showList and action replies to showAction. Errors from both go to showErrorTip,
 * which in this screen only ends the refresh states.
 */
package com.telbenix.tutuyoudian.activity.collageorder;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class CollageOrderPresenter extends CollageOrderContract.Presenter {

    @Override
    public void getCollageOrderList(String shopId, String status, String page, String pageSize) {
        mRxManage.add(mModel.getCollageOrderList(shopId, status, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /** Runs one of the model's order actions (cancel, accept, delete, deliver, verify, notice) for the list. */
    @Override
    public void act(Observable<BaseBeanResult> action) {
        // Each action Observable is created inside the click or confirm callback and handed in
        // here, so a request is only made once the user has tapped or confirmed.
        mRxManage.add(action.subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showAction(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
