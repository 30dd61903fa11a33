/*
 * Hosts the SDK's screen-share view inside a floating annotation layer and turns toolbar actions
 * into annotation calls. On creation it inflates the layout and moves the SDK share view into
 * drawingLayout. It then selects the pen tool and sends the default pen color. handleAnnotSwitch
 * is the single entry for toolbar actions. The exit action tears down the annotation toolbar,
 * stops annotation and brings back the screen-share float window, reversing what the share window
 * does when annotation starts.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

public class AnnotationDrawingView extends LinearLayout implements FloatWindowInterface {
    private static final String TAG = AnnotationDrawingView.class.getSimpleName();

    /**
     * Caches the last color sent to the SDK so handleSwitchColor can skip a call when the same
     * color is picked again.
     */
    private int penColor = -213169153;
    private FrameLayout drawingLayout;

    public AnnotationDrawingView(Context context) {
        super(context);
        HCLog.i(TAG, " enter AnnotationDrawingView ");
        LayoutInflater.from(context).inflate(R.layout.hwmconf_annot_drawing_layout, this);
        drawingLayout = (FrameLayout) findViewById(R.id.annot_drawing_view);
        // The share view must be attached before any tool settings are sent; the pen type is
        // selected first, then the color.
        initAnnotDrawingView();

        // 启动时，设置入会默认笔颜色
        penColor = -213169153;
        AnnotTypeModel annotTypeModel = new AnnotTypeModel();
        annotTypeModel.setType(1); // 设置默认是画笔标注
        // Goes through the same dispatcher as toolbar clicks, so the initial state is set exactly
        // as a user tapping the pen would set it.
        handleAnnotSwitch(annotTypeModel);
        DataConfManager.getIns().setToolColor(penColor);
    }

    public void initAnnotDrawingView() {
        HCLog.i(TAG, " start initAnnotDrawingView");
        // Clearing first means a repeated call replaces the child instead of adding the same share
        // view to this layout a second time.
        drawingLayout.removeAllViews();
        drawingLayout.addView(NativeSDK.getConfShareApi().getShareView().getView());
        NativeSDK.getConfShareApi().getShareView().setVisibility(View.VISIBLE);
    }

    @Override
    public void clearData() {
        try {
            if (drawingLayout != null) {
                drawingLayout.removeAllViews();
            }
        } catch (Exception e) {
            HCLog.e(TAG, " clearData error ");
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    /**
     * Type codes: 0 exit, 1 pen, 2 color (uses getValue), 3 eraser, 4 clear all marks; any other
     * code is only logged.
     */
    public void handleAnnotSwitch(AnnotTypeModel annotTypeModel) {
        HCLog.i(TAG, " annot action type: " + annotTypeModel.getType() + " (0: exit 1: pen 2: color 3: erase 4: " +
                "empty) value: " + annotTypeModel.getValue());
        switch (annotTypeModel.getType()) {
            case 0:
                handleSwitchExit();
                break;
            case 1:
                handleSwitchPen();
                break;
            case 2:
                handleSwitchColor(annotTypeModel.getValue());
                break;
            case 3:
                handleSwitchErase();
                break;
            case 4:
                handleSwitchEmpty();
                break;
            default:
                HCLog.w(TAG, "unsupport annot type ");
                break;
        }
    }

    private void handleSwitchPen() {
        HCLog.i(TAG, " enter handleSwitchPen ");
        DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
    }

    private void handleSwitchExit() {
        HCLog.i(TAG, " enter handleSwitchExit ");
        // Order matters: the toolbar window is removed before annotation stops, and the
        // screen-share float window is recreated last so the user returns to the share controls.
        FloatWindowsManager.getInstance().removeAnnotToolbarManager();
        SDKERR sdkError = DataConfManager.getIns().stopAnnotation();
        HCLog.i(TAG, " handleSwitchExit sdkError: " + sdkError);
        FloatWindowsManager.getInstance().createScreenShareFloatWindow(Utils.getResContext());
    }

    private void handleSwitchErase() {
        HCLog.i(TAG, " enter handleSwitchErase ");
        SDKERR sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_ERASER);
        HCLog.i(TAG, " handleSwitchErase sdkError: " + sdkError);
    }

    private void handleSwitchEmpty() {
        HCLog.i(TAG, " enter handleSwitchEmpty ");
        SDKERR sdkError = DataConfManager.getIns().clearAnnotation();
        HCLog.i(TAG, " handleSwitchEmpty sdkError: " + sdkError);
    }

    private void handleSwitchColor(int color) {
        HCLog.i(TAG, " enter handleSwitchColor color: " + color + " penColor: " + penColor);
        // Picking a color always switches back to the pen, so choosing a color after the eraser
        // resumes drawing.
        SDKERR sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
        HCLog.i(TAG, " handleSwitchColor setAnnotationToolType sdkError: " + sdkError);
        // The SDK color call happens only on a change, e.g. picking the cached color again sends
        // nothing.
        if (penColor != color) {
            penColor = color;
            sdkError = DataConfManager.getIns().setToolColor(penColor);
            HCLog.i(TAG, " handleSwitchColor setAnnotationToolColor sdkError: " + sdkError);
        }
    }
}
