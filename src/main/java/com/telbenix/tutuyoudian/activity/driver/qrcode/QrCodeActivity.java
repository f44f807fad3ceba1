/*
 * Shows the driver's information screen: a QR code built from the saved shop id string, plus the
 * driver's user name and phone. It also opens the nickname editor and refreshes the name when that
 * screen returns. initView does all setup once the layout is set, then wires the click listener.
 * The request code 666 used to start the editor must match the check in onActivityResult.
 */
package com.telbenix.tutuyoudian.activity.driver.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.updateDriverNick.UpdateDriverNickNameActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class QrCodeActivity extends BaseActivity{

    private ImageView ivQrCode;
    private LinearLayout ll_updateNick;

    private  TextView tvUserName;
    private  TextView  tvPhone;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }


    @Override
    public void initView() {

        setHeadTitle("我的信息");

        DisplayMetrics dm = getResources().getDisplayMetrics();

        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        ll_updateNick=(LinearLayout)findViewById(R.id.ll_updateNick);

        try {
            Bitmap   logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // The payload is the string stored under SHOP_ID, and the bitmap is square at half the
            // screen width, so a 1080-pixel-wide screen gives 540×540.
            Bitmap qrCodeBitmap = CodeCreator.createQRCode(PreferencesUtils.getString(mContext,"SHOP_ID"),
                    dm.widthPixels/2, dm.widthPixels/2, null);

            ivQrCode.setImageBitmap(qrCodeBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvUserName=(TextView)findViewById(R.id.tvUserName);
        tvPhone=(TextView)findViewById(R.id.tvPhone);
       BaseObject  driverInfo = getDriverInfo();
        // Each field is set only when its value is non-null, so missing data keeps the layout's
        // own text.
        if (driverInfo!=null){

            if (driverInfo.getUserName()!=null){
                tvUserName.setText(driverInfo.getUserName());
            }

            if (driverInfo.getPhone()!=null){
                tvPhone.setText(driverInfo.getPhone());
            }
        }

        initListener();

    }



    private void  initListener(){

        ll_updateNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateDriverNickNameActivity.class);
                // Request code 666 is what onActivityResult matches to know the editor returned.
                startActivityForResult(intent, 666);
            }
        });

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is reloaded only when both the request and result codes are 666, so any other
        // result, such as a cancel, leaves it unchanged.
        if (resultCode == 666&&requestCode==666) {
            tvUserName.setText(getDriverInfo().getUserName());
        }



    }
}
