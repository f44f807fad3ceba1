/*
 * Connects the collage screen's view to its model. Each method subscribes to the Observable the
 * model returns for one request and keeps the subscription in mRxManage. It then sends the
 * BaseBeanResult to the matching view callback, and any error message to showErrorTip. The list
 * query builds its RxSubscriber with false, while add, edit and delete build theirs with true.
 */
package com.telbenix.tutuyoudian.activity.collageset;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CollageSetPresenter extends CollageSetContract.Presenter {

    @Override
    public void getCollageList(String shopId, String status, String page, String pageSize) {
        // page and pageSize go through as strings, unchanged; paging state is kept by whoever
        // calls this.
        mRxManage.add(mModel.getCollageList(shopId, status, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCollageList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void addCollage(String shopId, String title, String imgPath, String price, String goodsNum,
                           String groupPrice, String groupDesc, String needNum, String startTime, String endTime) {
        // Add and edit both report through showSaveResult, so the view gets the same callback for
        // either. The two calls differ only in their first argument: shopId when creating an
        // entry, the entry's id when editing one.
        mRxManage.add(mModel.addCollage(shopId, title, imgPath, price, goodsNum, groupPrice, groupDesc, needNum, startTime, endTime)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSaveResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void editCollage(String id, String title, String imgPath, String price, String goodsNum,
                            String groupPrice, String groupDesc, String needNum, String startTime, String endTime) {
        mRxManage.add(mModel.editCollage(id, title, imgPath, price, goodsNum, groupPrice, groupDesc, needNum, startTime, endTime)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSaveResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteCollage(String id) {
        // Deletion takes only the entry id and reports through its own showDeleteResult callback,
        // separate from the save callbacks.
        mRxManage.add(mModel.deleteCollage(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showDeleteResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
