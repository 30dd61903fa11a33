/*
 * Shows the attendee waiting screen. The image's top margin and the title's position follow screen
 * orientation, and a tap toggles the conference toolbar. onCreateView inflates the layout once and
 * keeps the root and two child views in fields. Every onCreateView call and every configuration
 * change reapplies the orientation layout through initView. A tap on the root goes through the
 * UiHook aspect to onClick_aroundBody0, which posts the toolbar notice through ConfMsgHandler.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AttendeeWaitingRoomFragment extends BaseFragment implements View.OnClickListener{

    private View parent;

    private ImageView backgroundImage;

    private TextView titleText;

    /**
     * Describes the execution of onClick and is shared by every click's join point. It is set once
     * by the static block, so it exists before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public static BaseFragment newInstance() {
        return new AttendeeWaitingRoomFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only while parent is null keeps one view tree and its listener across repeated
        // onCreateView calls.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_attendee_waiting_room, container, false);
            parent.setOnClickListener(this);
            backgroundImage = parent.findViewById(R.id.hwmconf_waiting_room_background);
            titleText = parent.findViewById(R.id.hwmconf_waiting_room_title);
        }
        // Runs on every call, even with a cached view, because the orientation may have changed
        // since the view was built.
        initView(getContext().getResources().getConfiguration());
        return parent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView(newConfig);
    }

    private void initView(Configuration configuration) {
        // Any orientation other than portrait, including undefined, takes the landscape values.
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (backgroundImage != null) {
            // The cast requires the image's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
            // Portrait puts the image 135dp below its top constraint and landscape 25dp, converted
            // to pixels for the activity's density.
            params.topMargin = LayoutUtil.dip2px(getActivity(),isPortrait ? 135 : 25);
            backgroundImage.setLayoutParams(params);
        }

        if (titleText != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
            // A bias of 0.4 lifts the title above centre in portrait, and 0.5 centres it in
            // landscape.
            params.verticalBias = isPortrait ? 0.4f : 0.5f;
            titleText.setLayoutParams(params);
        }
    }

    // 点击事件经 UiHook 切面转发后再执行 onClick_aroundBody0
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        UiHook hook = UiHook.aspectOf();
        // The order this, view, point matches the parameters of onClick_aroundBody0.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = view;
        args[2] = point;
        hook.aroundJoinClickPoint(new AttendeeWaitingRoomFragment$AjcClosure1(args)
                .linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(AttendeeWaitingRoomFragment ajc$this, View view, JoinPoint point) {
        // Only the notice type is sent, with no data.
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AttendeeWaitingRoomFragment.java", AttendeeWaitingRoomFragment.class);
        // Builds the signature of onClick(View) returning void, which each click's join point
        // refers to.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingRoomFragment", "android.view.View", "v",
                "", "void"), 70);
    }
}
