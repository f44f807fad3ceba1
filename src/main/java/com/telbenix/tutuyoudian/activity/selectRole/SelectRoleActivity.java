/*
 * Shows four role cards and a back button. Tapping a card paints it grey and the other three
 * white, stores a number from 1 to 4 in role, and opens the detail screen for that card. If the
 * launching intent has a driverOpenShop extra, the fourth card is hidden. The flag is then passed
 * on, along with any userInfo string, to the detail screens for roles 1 to 3, while the fourth
 * card always starts its screen with no extras.
 */
package com.telbenix.tutuyoudian.activity.selectRole;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role1Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role2Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role3Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role4Activity;
import com.telbenix.tutuyoudian.base.BaseActivity;

public class SelectRoleActivity extends BaseActivity implements View.OnClickListener{

    private CardView cardView_pinpai,cardView_jingxiao,cardView_xiaodian,cardView_driver;

    private ImageView ivBack;

    /**
     * 0 until a card is tapped. Each tap overwrites it with that card's number, so it holds only
     * the most recent choice.
     */
    private int role = 0;

    /**
     * Reused across taps. Each card case builds a fresh Intent into it before starting it, so no
     * extras carry over from an earlier tap.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        cardView_pinpai = (CardView) findViewById(R.id.cardView_pinpai);
        cardView_jingxiao = (CardView) findViewById(R.id.cardView_jingxiao);
        cardView_xiaodian = (CardView) findViewById(R.id.cardView_xiaodian);
        cardView_driver = (CardView) findViewById(R.id.cardView_driver);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        // Only the presence of the extra is tested, not its value. Hiding the card means role 4
        // cannot be picked in this flow.
        if(getIntent().hasExtra("driverOpenShop")){
            cardView_driver.setVisibility(View.GONE);
        }

        // All five views share this activity as their listener, and onClick tells them apart by
        // view id.
        cardView_pinpai.setOnClickListener(this);
        cardView_jingxiao.setOnClickListener(this);
        cardView_xiaodian.setOnClickListener(this);
        cardView_driver.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cardView_pinpai:
                role = 1;   //1 品牌商
                // All four cards are repainted on every tap so that exactly one stays grey. For
                // example, tapping this card after the second card turns the second back to white.
                cardView_pinpai.setCardBackgroundColor(Color.parseColor("#DFDFDF"));
                cardView_jingxiao.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_xiaodian.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_driver.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                intent =new Intent(mContext, Role1Activity.class);
                // The flag is resent as the fixed value "1" rather than copied from the incoming
                // intent. Role2Activity and Role3Activity only test whether it is present.
                if(getIntent().hasExtra("driverOpenShop")){
                    intent.putExtra("driverOpenShop","1");
                }
                // userInfo is copied only when present, so the next screen gets no userInfo extra
                // at all instead of a null one.
                if(getIntent().hasExtra("userInfo")){
                    intent.putExtra("userInfo",getIntent().getStringExtra("userInfo"));
                }
                startActivity(intent);

                break;
            case R.id.cardView_jingxiao:
                role = 2;  //2 经销商
                cardView_pinpai.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_jingxiao.setCardBackgroundColor(Color.parseColor("#DFDFDF"));
                cardView_xiaodian.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_driver.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                intent =new Intent(mContext, Role2Activity.class);
                // Same forwarding as the first card, with the only change being the target,
                // Role2Activity.
                if(getIntent().hasExtra("driverOpenShop")){
                    intent.putExtra("driverOpenShop","1");
                }
                if(getIntent().hasExtra("userInfo")){
                    intent.putExtra("userInfo",getIntent().getStringExtra("userInfo"));
                }
                startActivity(intent);
                break;
            case R.id.cardView_xiaodian:
                role = 3;
                cardView_pinpai.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_jingxiao.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_xiaodian.setCardBackgroundColor(Color.parseColor("#DFDFDF"));
                cardView_driver.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

                intent =new Intent(mContext, Role3Activity.class);
                // Same forwarding again, this time to Role3Activity.
                if(getIntent().hasExtra("driverOpenShop")){
                    intent.putExtra("driverOpenShop","1");
                }
                if(getIntent().hasExtra("userInfo")){
                    intent.putExtra("userInfo",getIntent().getStringExtra("userInfo"));
                }
                startActivity(intent);
                break;
            case R.id.cardView_driver:
                role = 4;
                cardView_pinpai.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_jingxiao.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_xiaodian.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardView_driver.setCardBackgroundColor(Color.parseColor("#DFDFDF"));
                // Uses BaseActivity's startActivity that takes only a class, so neither
                // driverOpenShop nor userInfo reaches Role4Activity. When the flag is present this
                // case cannot run, because the card is GONE.
                startActivity(Role4Activity.class);
                break;
            case R.id.ivBack:
                // Closes only this screen; the highlight and role are dropped with it.
                finish();
                break;
            default:
                break;
        }
    }
}
