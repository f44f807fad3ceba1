package com.telbenix.tutuyoudian.activity.collageorder;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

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
}
