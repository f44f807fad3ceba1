// Stand-in for the cloudist NumKeyboard library view (not served here): a number pad built in code
// (rows 1 2 3 / 4 5 6 / 7 8 9 / blank 0 delete). A digit key appends to the TextView given to
// bindTextView, the delete key removes its last character.
package cloudist.cc.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumKeyboard extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private TextView textView;

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setPadding(0, pad, 0, pad);
            if (!key.isEmpty()) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
            }
            row.addView(keyView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void bindTextView(TextView textView) {
        this.textView = textView;
    }

    private void press(String key) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (key.length() == 1) {
            textView.append(key);
        } else if (text.length() > 0) {
            textView.setText(text.subSequence(0, text.length() - 1));
        }
    }
}
