/*
 * Takes a short numeric code and shows each character as a picture in a row of boxes. A 1x1
 * EditText holds the real text and receives the keyboard. Every text change runs updateNumber,
 * which gives each box the drawable for its digit and resets the remaining boxes to a line. When
 * all boxes are filled, it hides the keyboard and passes the text to the OnCompleteListener.
 * Opening the keyboard also scrolls the nearest ScrollView ancestor so the row sits above the
 * keyboard.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.ND2UIUtil;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeInput extends LinearLayout implements TextWatcher {

    private static final String TAG = "VerificationCodeInput";
    /**
     * Sets both the number of boxes and the maximum text length; with the default of 7, the
     * seventh character completes the code.
     */
    private int box = 7;
    private int boxWidth = 80;
    private int boxHeight = 80;
    private int childHPadding = 14;
    private int childVPadding = 14;
    
    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_TEXT = "text";

    private String inputType = TYPE_NUMBER;

    /**
     * Indexed by digit value, so the character '4' selects entry 4.
     */
    private static final int[] NUMBER_ARRAY = {ThemeRes.drawable.nd_number_0, 
        ThemeRes.drawable.nd_number_1,
        ThemeRes.drawable.nd_number_2,
        ThemeRes.drawable.nd_number_3,
        ThemeRes.drawable.nd_number_4,
        ThemeRes.drawable.nd_number_5,
        ThemeRes.drawable.nd_number_6,
        ThemeRes.drawable.nd_number_7,
        ThemeRes.drawable.nd_number_8,
        ThemeRes.drawable.nd_number_9
    };
    
    private List<ImageView> mImageViewList = new ArrayList<ImageView>();

    private EditText mEditText;
    private OnCompleteListener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp sizes are converted to pixels here, before initViews reads them; calling
        // initViews earlier would build the boxes with the field defaults.
        childHPadding = ND2UIUtil.dip2px(context, 8);
        childVPadding = ND2UIUtil.dip2px(context, 5);
        inputType = TYPE_NUMBER;
        boxWidth = ND2UIUtil.dip2px(context, 20);
        boxHeight = ND2UIUtil.dip2px(context, 20);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initEditText() {
        mEditText = new EditText(getContext());
        // At 1x1 pixel it takes almost no room but can still hold focus and receive keyboard
        // input.
        LayoutParams params = new LayoutParams(1, 1);
        mEditText.setLayoutParams(params);
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The inputType branch below replaces this phone type; for TYPE_PASSWORD it stays, and a
        // password transformation is added.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        
        // Caps the text at box characters, so updateNumber reaches completion exactly when the
        // last box fills.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(box)});
        if (TYPE_NUMBER.equals(inputType)) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (TYPE_PASSWORD.equals(inputType)) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (TYPE_TEXT.equals(inputType)) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (TYPE_PHONE.equals(inputType)) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } 
        mEditText.addTextChangedListener(this);
        addView(mEditText);
    }
    
    public void showInput() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) 
            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        // The scroll runs 400 ms later, after the keyboard has had time to shrink the visible
        // frame that gets measured.
        scrollToEditText(400);
    }
    
    private void scrollToEditText(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                int[] location = new int[]{0, 0};
                mEditText.getLocationInWindow(location);
                mEditText.getWindowVisibleDisplayFrame(r);
                // How far the row's bottom, measured from the edit text's top, lies below the
                // visible area. For example, top y=900, height 60 and visible bottom 800 give 160
                // pixels to scroll; zero or less means no scroll.
                int offsetHeight = location[1] + getHeight() - r.bottom;
                if (offsetHeight > 0) {
                    scheduleScroll(mEditText, offsetHeight);
                }
            }
        }, delay);
    }
    
    private void scheduleScroll(View child, int offset) {
        // Walks up the parents from the edit text and scrolls only the first ScrollView it finds;
        // with no ScrollView ancestor, nothing scrolls.
        if (child instanceof ScrollView) {
            child.scrollBy(0, offset);
        } else {
            ViewParent p = child.getParent();
            if (p instanceof View) {
                scheduleScroll((View)p, offset);
            }
        }
    }
    
    public void hideInput(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the edit text's window token, which is null while the view is not attached
        // to a window.
        if (imm.isActive() && mEditText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initViews() {
        initEditText();
        // The edit text was added first, so the boxes follow it in the row, each starting with the
        // line drawable.
        for (int i=0;i<box;i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(ThemeRes.drawable.nd_number_line);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            params.bottomMargin = childVPadding;
            params.topMargin = childVPadding;
            params.leftMargin = childHPadding;
            params.rightMargin = childHPadding;
            imageView.setLayoutParams(params);
            mImageViewList.add(imageView);
            addView(imageView);
        }
        
        // Tapping anywhere on the row refocuses the hidden edit text and reopens the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInput();
            }
        });
        
        // A 1x1 text view added after the boxes as the row's last child.
        TextView fakeView = new TextView(getContext());
        LayoutParams fakeViewLp = new LayoutParams(1, 1);
        fakeView.setLayoutParams(fakeViewLp);
        addView(fakeView);
        // Opens the keyboard automatically 300 ms after the views are built.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(); 
            }
        }, 300);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void clearText() {
       // Empty text leaves the counter in updateNumber at 0, so every box returns to the line
       // drawable.
       mEditText.setText("");
       updateNumber();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Each edit schedules a scroll 100 ms later, which keeps the row above the keyboard while
        // typing.
        scrollToEditText(100);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNumber();
    }
    
    private void updateNumber() {
        String str = mEditText.getText().toString();
        // Ends as the number of boxes filled, which decides between completion and resetting the
        // rest.
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            for (;i < str.length();i++) {
                if (i >= mImageViewList.size()) break;
                int number = str.charAt(i) - '0';
                mImageViewList.get(i).setImageResource(NUMBER_ARRAY[number]);
            }
        }
        // Example with 7 boxes: "123" leaves i at 3, so boxes 3 to 6 show the line; a seventh
        // digit makes i 7, which hides the keyboard and reports the full text.
        if (i >= mImageViewList.size()) {
            hideInput();
            if (listener != null) {
                listener.onComplete(str);
            }
        } else {
            for (int j = i;j < mImageViewList.size();j++) {
                mImageViewList.get(j).setImageResource(ThemeRes.drawable.nd_number_line);
            }
        }
    }
    
    /**
     * Receives the full text whenever a change leaves every box filled.
     */
    public interface OnCompleteListener {
        void onComplete(String content);
    }
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }
}
