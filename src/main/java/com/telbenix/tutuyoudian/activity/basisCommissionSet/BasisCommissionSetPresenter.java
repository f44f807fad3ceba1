/*
 * Runs the model's load and save calls, registers each subscription with mRxManage, and forwards
 * what comes back to the view: replies go to the matching show method and error messages to
 * showErrorTip. It never reads the reply code, so the view alone decides what a result means.
 */
package com.telbenix.tutuyoudian.activity.basisCommissionSet;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class BasisCommissionSetPresenter  extends BasisCommissionSetContract.Presenter {

    /**
     * Called once from the activity's initView; the reply prefills the ratio and fee inputs.
     */
    @Override
    public void getBasisCommission(){
        mRxManage.add(mModel.getBasisCommission().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showGetBasisCommission(data);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
    @Override
    public void setBasisCommission(String ratio,String runnerFee){
        mRxManage.add(mModel.setBasisCommission(ratio,runnerFee).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showSetBasisCommission(data);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
