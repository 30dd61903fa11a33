/*
 * Provides a phone-entry form view made of a country-code selector, a phone-number field and a
 * next button, all inflated from one layout. init wires watchers so that the country code sets the
 * number field's maximum length and the number text decides whether next is enabled. Focus changes
 * and clicks are forwarded to the one Listener stored by setListener. Clicks pass through the
 * UiHook aspect, using a join point built once in the static initializer, before
 * onClick_aroundBody0 dispatches them by view id. Getters and setters let the host read or prefill
 * the code and number, and the setters ignore empty input.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.ui.view.edittext.MultifunctionEditText;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PhoneVerification extends FrameLayout implements View.OnClickListener{

    /**
     * Child views are looked up in init by id and may be null if the layout lacks an id, which is
     * why most uses check for null first.
     */
    LinearLayout mSelectCountryCode;
    TextView mCountryCode;
    MultifunctionEditText mPhoneNumberText;
    TextView mNextBtn;
    ImageView mPhoneNumberUnderline;

    private Listener mListener;

    /**
     * Static join-point descriptor for onClick; it is filled by ajc$preClinit in the static block
     * below, so it is ready before any click arrives.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public PhoneVerification(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PhoneVerification(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhoneVerification(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PhoneVerification(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        // Inflating with this as root but attachToRoot false makes the layout's root get layout
        // params for this FrameLayout; addView then attaches it explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_verify_phone_layout, this, false);
        addView(view);

        mSelectCountryCode = findViewById(R.id.conf_select_country_code);
        if (mSelectCountryCode != null) {
            mSelectCountryCode.setOnClickListener(this);
        }

        mCountryCode = findViewById(R.id.conf_country_code);

        if (mCountryCode != null) {
            mCountryCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) {
                    // The length cap follows the code: a non-Chinese code allows 14 characters,
                    // and a Chinese code allows 11.
                    if (!StringUtil.isChineseCountryCode(s.toString())) {
                        mPhoneNumberText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
                    } else {
                        mPhoneNumberText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                        // A length filter does not trim existing text, so a longer number is
                        // cleared instead. For example, 13 digits typed under a foreign code are
                        // wiped when the code switches to a Chinese one.
                        if (mPhoneNumberText.getText().toString().length() > 11) {
                            mPhoneNumberText.setText("");
                        }
                    }
                }
            });
        }

        mNextBtn = findViewById(R.id.conf_btn_one);
        if (mNextBtn != null) {
            mNextBtn.setOnClickListener(this);
            // The button label comes from a string resource in the permission module's R class
            // rather than this module's R.
            mNextBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_next);
        }

        mPhoneNumberText = findViewById(R.id.conf_phone_number);

        // Focus changes are only reported while a listener is set; without one they are dropped.
        mPhoneNumberText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener != null) {
                mListener.onPhoneNumberTextFocusChangeListener(mPhoneNumberText, hasFocus);
            }
        });

        mPhoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            /**
             * Description: the logic of change the status of next btn
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Under a Chinese country code only this check decides the button: the number must
                // pass both the country-aware check and PhoneNumUtil.checkFormat. A usage event is
                // logged on every change that passes.
                if ((StringUtil.isChinesePhoneNumber(mCountryCode.getText().toString(), s.toString())) && (PhoneNumUtil.checkFormat(s.toString()))) {
                    Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "phone_number_input", null);
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
                // For a non-Chinese code this block overrides the result above with a simple
                // length rule. For example, 7 characters enable next and 5 disable it, whatever
                // the first check decided.
                if (!StringUtil.isChineseCountryCode(mCountryCode.getText().toString())) {
                    if (s.toString().length() >= 6) {
                        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "phone_number_input", null);
                        mNextBtn.setEnabled(true);
                    } else {
                        mNextBtn.setEnabled(false);
                    }
                }
            }
        });

        mPhoneNumberUnderline = findViewById(R.id.conf_include_phone_number_underline);
    }

    /**
     ***************************************************************************************************
     * @param hasFocus true or false
     **************************************************************************************************
    */
    public void setPhoneNumberUnderlineBackground(boolean hasFocus) {
        if (mPhoneNumberUnderline != null) {
            if (hasFocus) {
                mPhoneNumberUnderline.setImageDrawable(Utils.getApp().getDrawable(R.color.hwmconf_color_0d94ff));
            } else {
                mPhoneNumberUnderline.setImageDrawable(Utils.getApp().getDrawable(R.color.hwmconf_color_e9e9e9));
            }
        }
    }


    /**
     ***************************************************************************************************
     * @param isEnable true or false
     **************************************************************************************************
    */
    public void setNextBtnEnable(boolean isEnable) {
        // Lets the host override the watcher's decision; the next text change recomputes the state
        // and may undo it.
        if (mNextBtn != null) {
            mNextBtn.setEnabled(isEnable);
        }
    }

    /**
     ***************************************************************************************************
     * @return string （country code）
     **************************************************************************************************
    */
    public String getCountryCode() {
        // Returns an empty string instead of null when the code view is absent.
        if (mCountryCode != null) {
            return mCountryCode.getText().toString();
        }
        return "";
    }

    public void setCountryCode(String countryCode) {
        // Empty or null input is ignored, so this cannot clear the code. A real change triggers
        // the country-code watcher, which resets the number's length filter.
        if (TextUtils.isEmpty(countryCode) || mCountryCode == null) {
            return;
        }
        mCountryCode.setText(countryCode);
    }

    /**
     ***************************************************************************************************
     * phone number
     * @return string
     **************************************************************************************************
    */
    public String getPhoneNumber(){
        if (mPhoneNumberText != null) {
            return mPhoneNumberText.getText().toString();
        }
        return "";
    }

    public void setPhoneNumber(String phoneNumber) {
        // As with setCountryCode, empty input is ignored. Setting a number runs the number
        // watcher, which updates the next button.
        if (TextUtils.isEmpty(phoneNumber) || mPhoneNumberText == null) {
            return;
        }
        mPhoneNumberText.setText(phoneNumber);
    }

    public interface Listener{
        /**
         ***************************************************************************************************
         * @param editText MultiFunctionEditText
         * @param hasFocus true or false
         **************************************************************************************************
        */
        void onPhoneNumberTextFocusChangeListener(EditText editText, boolean hasFocus);

        /**
         * Called from the click dispatch when the country-code selector is tapped.
         */
        void onClickSelectCountryCode();
        /**
         * Called from the click dispatch when the next button is tapped, whether or not the button
         * was enabled by the watcher.
         */
        void onClickNextBtn();
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Click handling is routed through the UiHook aspect
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        // The args array holds this, the view and the join point in that order, and is handed to
        // the closure passed to the aspect's around-click handler.
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = view;
        args[2] = point;
        hook.aroundJoinClickPoint(new PhoneVerification$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(PhoneVerification ajc$this, View view, JoinPoint point) {
        int id = view.getId();

        // With no listener set, clicks are swallowed; ids other than the selector and the next
        // button are also ignored.
        if (ajc$this.mListener == null) {
            return;
        }

        if (id == R.id.conf_select_country_code) {
            ajc$this.mListener.onClickSelectCountryCode();
        } else if (id == R.id.conf_btn_one) {
            ajc$this.mListener.onClickNextBtn();
        }
    }

    private static void ajc$preClinit() {
        // Builds the method-execution signature of onClick(View) that the join point in onClick
        // refers to.
        Factory factory = new Factory("PhoneVerification.java", PhoneVerification.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.component.PhoneVerification", "android.view.View", "view", "",
                "void"), 206);
    }

    /**
     * A field initializer, so it runs after the super constructor and before init in every
     * constructor.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    class ActualHelper extends ComponentHelper {
        public ActualHelper(@NonNull View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            // Reports an empty title for this component.
            return "";
        }

    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

}
