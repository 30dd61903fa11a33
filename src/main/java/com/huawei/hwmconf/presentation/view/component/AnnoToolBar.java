/*
 * A draggable annotation toolbar whose button clicks become AnnotTypeModel events for a registered
 * OnAnnotSwitchListener. Pen and erase are mutually exclusive, tracked by selectedButton, so
 * clicking the tool already in use sends nothing. The color button opens a popup list; picking a
 * color updates the color and pen icons, reselects the pen and sends a type 2 event. Drags are
 * routed from onInterceptTouchEvent and onTouchEvent through a GestureDetector whose listener
 * moves the view inside its parent and forgets its anchor on ACTION_UP. resetToolbarPosition
 * re-centres the toolbar near the bottom of the parent.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.ColorPickAdapter;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.AnnotationHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class AnnoToolBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = AnnoToolBar.class.getSimpleName();

    public interface OnAnnotSwitchListener {

        /**
         * 编辑设置
         * @param annotType 编辑类型
         */
        void onAnnotSwitch(AnnotTypeModel annotType);
    }

    private AnnotationHelper annotationHelper;

    private Context mContext;

    private ColorPickAdapter colorListAdapter;

    private PopupWindow mColorPopupWin;

    private ListView mColorList;

    private ToolbarButton mColor;

    private ToolbarButton mEmpty;

    private ToolbarButton mErase;

    private ToolbarButton mPen;

    private ToolbarButton mExit;

    /**
     * Holds only mPen or mErase; onClick compares against it to skip events when the active tool
     * is clicked again, and reset and updateSelectColor set it back to mPen.
     */
    private ToolbarButton selectedButton;

    /**
     * May stay null; every dispatch checks it first, so events without a listener are dropped.
     */
    public OnAnnotSwitchListener mAnnotSwitchListener;

    /**
     * Toolbar监听器,处理up事件
     */
    private ToolbarScrollListener mListener;
    /**
     * Null whenever setGestureDetectorListener got null; the touch overrides then fall back to
     * plain LinearLayout behaviour and dragging stops.
     */
    private GestureDetector mGestureDetector;

    /**
     * Read once in init and used as the top clamp in GestureListener.onScroll, so dragging never
     * puts the toolbar under the status bar.
     */
    private int mStatusBarHeight;

    public AnnoToolBar(Context context) {
        this(context, null);
    }

    public AnnoToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnnoToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAnnotSwitchListener(OnAnnotSwitchListener l) {
        mAnnotSwitchListener = l;
    }

    private void init(Context context) {
        mContext = context;
        annotationHelper = new AnnotationHelper();
        inflate(getContext(), R.layout.hwmconf_anno_toolbar, this);

        mColor = findViewById(R.id.hwmconf_inmeeting_data_anno_color);
        mEmpty = findViewById(R.id.hwmconf_inmeeting_data_anno_cleanall);
        mErase = findViewById(R.id.hwmconf_inmeeting_data_anno_clean);
        mPen = findViewById(R.id.hwmconf_inmeeting_data_anno_pen);
        mExit = findViewById(R.id.hwmconf_inmeeting_data_anno_close);

        // init color pick
        annotationHelper.initColorList();
        View colorView = LayoutInflater.from(context).inflate(R.layout.hwmconf_float_color_pick_layout,
                null);
        mColorList = colorView.findViewById(R.id.float_color_pick_list);
        colorListAdapter = new ColorPickAdapter(annotationHelper.getColorList(), mContext);
        mColorList.setAdapter(colorListAdapter);
        mColorList.setOnItemClickListener(
                (parent, view, position, id) -> {
                    updateSelectColor(annotationHelper.getColorList().get(position));
                    mColorPopupWin.dismiss();
                });

        // The toolbar passed here is only a temporary content view; setContentView(colorView)
        // replaces it a few lines down.
        mColorPopupWin = new PopupWindow(this);

        int popupWinHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.hwmconf_dp_144);
        int popupwinWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.hwmconf_dp_36);
        mColorPopupWin.setHeight(popupWinHeight);
        mColorPopupWin.setWidth(popupwinWidth);
        mColorPopupWin.setContentView(colorView);
        mColorPopupWin.setBackgroundDrawable(new ColorDrawable());
        // A focusable popup takes focus, so a touch outside it dismisses it instead of reaching
        // the toolbar.
        mColorPopupWin.setFocusable(true);
        // Set init description
        mColor.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_color);
        mPen.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_pen);
        mErase.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_erase);
        mEmpty.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_empty);
        mExit.setText(com.huawei.cloudlink.permission.R.string.hwmconf_board_back);
        // Set icon
        mEmpty.setIconBackgroundResource(R.drawable.hwmconf_float_anno_empty);
        mErase.setIconBackgroundResource(R.drawable.hwmconf_float_anno_erase);
        mPen.setIconBackgroundResource(R.drawable.hwmconf_float_anno_pen_red);
        mColor.setIconBackgroundResource(R.drawable.hwmconf_float_color_red);
        mExit.setIconBackgroundResource(R.drawable.hwmconf_float_anno_exit);

        mEmpty.setOnClickListener(this);
        mErase.setOnClickListener(this);
        mPen.setOnClickListener(this);
        mColor.setOnClickListener(this);
        mExit.setOnClickListener(AnnoToolBar.this);

        // Dragging is on by default; a caller can swap in another listener or pass null to turn it
        // off.
        setGestureDetectorListener(new GestureListener());

        // default pen is select
        mEmpty.setSelected(false);
        mErase.setSelected(false);
        mPen.setSelected(true);
        mColor.setSelected(false);
        mExit.setSelected(false);
        selectedButton = mPen;

        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
    }

    @Override
    public void onClick(View v) {
        // Type codes set below: -1 means nothing to report, 4 empty, 3 erase, 0 exit, 1 pen; type
        // 2 comes only from updateSelectColor. A color click leaves -1, because the event is sent
        // later when a color is picked.
        AnnotTypeModel annotType = new AnnotTypeModel();
        annotType.setType(-1);
        if (v.getId() == R.id.hwmconf_inmeeting_data_anno_color) {
            HCLog.i(TAG, "userClick annotoobar color ");
            showColorPickWin();
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_cleanall) {
            HCLog.i(TAG, "userClick annotoobar empty ");
            annotType.setType(4);
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_clean) {
            HCLog.i(TAG, "userClick annotoobar erase ");
            if (selectedButton != mErase) {
                mErase.setSelected(true);
                mPen.setSelected(false);
                selectedButton = mErase;
                annotType.setType(3);
            }
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_close) {
            HCLog.i(TAG, "userClick annotoobar exit ");
            annotType.setType(0);
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_pen) {
            HCLog.i(TAG, "userClick annotoobar pen ");
            if (selectedButton != mPen) {
                mErase.setSelected(false);
                mPen.setSelected(true);
                selectedButton = mPen;
                annotType.setType(1);
            }
        }
        // Example: clicking pen while selectedButton is already mPen keeps the type at -1, so the
        // listener is not called.
        if (annotType.getType() != -1 && mAnnotSwitchListener != null) {
            mAnnotSwitchListener.onAnnotSwitch(annotType);
        }
    }

    private void showColorPickWin() {
        if (mColorPopupWin == null || mColor == null) {
            HCLog.w(TAG, "showColorPickWin mColorPopupWin is null ");
            return;
        }

        int[] popupWindowPos = new int[2];
        int windowPos[] = new int[2];
        mColor.getLocationOnScreen(windowPos);
        int anchorWidth = mColor.getWidth();
        int anchorHeight = mColor.getHeight();
        int popupWidth = mColorPopupWin.getWidth();
        int popupHeight = mColorPopupWin.getHeight();
        // The popup opens above the button only if it fits between the status bar and the button's
        // top. Example: button top at 800 px, popup height 432 px, status bar 72 px gives 800 >
        // 504, so it is shown above at 800 - 432 - dp2px(10).
        boolean isShowUp = windowPos[1] > popupHeight + LayoutUtil.getStatusBarHeight(Utils.getApp());

        // Example: a 180 px wide button with a 108 px popup adds 36 px, which centres the popup
        // under the button.
        popupWindowPos[0] = windowPos[0] + Math.abs(popupWidth - anchorWidth) / 2;
        if (isShowUp) {
            popupWindowPos[1] = windowPos[1] - popupHeight - DensityUtil.dp2px(10);
        } else {
            popupWindowPos[1] = windowPos[1] + anchorHeight + DensityUtil.dp2px(10);
        }
        mColorPopupWin.showAtLocation(mColor, Gravity.TOP|Gravity.START, popupWindowPos[0], popupWindowPos[1]);
    }

    /**
     * color is an element of the helper's color list; the value sent is looked up in getColorMap,
     * and SparseIntArray.get returns 0 for a key it lacks.
     */
    private void updateSelectColor(int color) {
        HCLog.i(TAG, "userClick select color: " + color);
        if (mColor != null) {
            mColor.setIconBackgroundResource(annotationHelper.getAnnoColorImg(color));
        }
        AnnotTypeModel annotType = new AnnotTypeModel();
        annotType.setType(2);
        SparseIntArray colorValueMap = annotationHelper.getColorMap();
        if (colorValueMap != null) {
            annotType.setValue(colorValueMap.get(color));
        }

        if (mPen != null) {
            mPen.setIconBackgroundResource(annotationHelper.getAnnoPenImg(color));
            mPen.setSelected(true);
            selectedButton = mPen;
        }
        if (mErase != null) {
            mErase.setSelected(false);
        }
        if (mAnnotSwitchListener != null) {
            mAnnotSwitchListener.onAnnotSwitch(annotType);
        }
    }

    /**
     * Puts the pen back as the selected tool without notifying the listener; isNeedReset also
     * restores the red pen and color icons, otherwise the chosen color icons stay.
     */
    public void reset(boolean isNeedReset) {
        if (mPen != null) {
            if (isNeedReset) {
                mPen.setIconBackgroundResource(R.drawable.hwmconf_anno_pen_red_selector);
            }
            mPen.setSelected(true);
        }
        if (mColor != null && isNeedReset) {
            mColor.setIconBackgroundResource(R.drawable.hwmconf_anno_color_red_selector);
        }

        if (mErase != null) {
            mErase.setSelected(false);
        }
        selectedButton = mPen;
    }

    /**
     * Returns true once onScroll reports a drag, which takes the gesture away from the child
     * buttons; taps are left to them because the detector returns false on a plain down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            // The up hook runs before the detector sees the event, so GestureListener clears its
            // anchor and the next drag starts fresh.
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onTouchEventUp();
            }
            return mGestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setGestureDetectorListener(ToolbarScrollListener toolbarScrollListener) {
        this.mListener = toolbarScrollListener;
        if (toolbarScrollListener == null) {
            this.mGestureDetector = null;
            return;
        }
        this.mGestureDetector = new GestureDetector(getContext(), toolbarScrollListener);
        this.mGestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * The popup is dismissed first because it is placed relative to the color button and would be
     * left behind when the toolbar moves.
     */
    public void resetToolbarPosition() {
        if (mColorPopupWin != null && mColorPopupWin.isShowing()) {
            mColorPopupWin.dismiss();
        }

        View view = (View) this.getParent();
        if (view == null) {
            return;
        }
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();
        int toolbarWidth = this.getWidth();
        int toolbarHeight = this.getHeight();
        // Before the first layout the width and height are 0, so fixed 340x48 dp sizes stand in to
        // compute the position.
        if (toolbarWidth == 0 || toolbarHeight == 0) {
            toolbarWidth = getResources().getDimensionPixelSize(
                    R.dimen.hwmconf_dp_340);
            toolbarHeight = getResources().getDimensionPixelSize(
                    R.dimen.hwmconf_dp_48);
        }
        float toolbarX = (viewWidth - toolbarWidth) / 2f;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_162);
        // In portrait the gap below the toolbar is 162 dp plus the status bar and one toolbar
        // height; in landscape it is only 74 dp. Example in landscape: parent height 1080, toolbar
        // 144, gap 222 gives Y = 714.
        if (viewHeight > viewWidth) {
            dimensionPixelSize += LayoutUtil.getStatusBarHeight(Utils.getApp()) + toolbarHeight;
        } else {
            dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_74);
        }
        float toolbarY = viewHeight - toolbarHeight - dimensionPixelSize;
        move(toolbarX, toolbarY);
    }

    /**
     * A zero-length animation sets x and y at once; bringToFront keeps the toolbar drawn over its
     * siblings in the parent.
     */
    private void move(float x, float y) {
        this.animate().x(x).y(y).setDuration(0).start();
        this.bringToFront();
    }

    /**
     * Base listener type so setGestureDetectorListener can also deliver the ACTION_UP callback;
     * its own hook does nothing.
     */
    public static class ToolbarScrollListener extends GestureDetector.SimpleOnGestureListener {
        public void onTouchEventUp() {

        }
    }

    private class GestureListener extends ToolbarScrollListener {
        /**
         * -1 marks "no drag in progress" and is the value onTouchEventUp restores.
         */
        float mLastRawX = -1, mLastRawY = -1;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // 处理滑动命令
            int toolbarWidth = getWidth();
            int toolbarHeight = getHeight();
            View view = (View) getParent();
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // Compared with a tolerance instead of ==, because the values are floats; on the first
            // scroll of a drag the anchor is the down event e1.
            if (Math.abs(mLastRawX + 1) < 0.0000001 || Math.abs(mLastRawY + 1) < 0.0000001) {
                mLastRawX = e1.getRawX();
                mLastRawY = e1.getRawY();
            }
            // newX works out to getX() + (e2 raw - last raw), so the toolbar follows the finger by
            // the movement since the last event. Example: X 100, last raw 300, new raw 320 gives
            // newX 120.
            float diffX = getX() - mLastRawX;
            float diffY = getY() - mLastRawY;
            float newRawX = e2.getRawX();
            float newRawY = e2.getRawY();
            float newX = e2.getRawX() + diffX;
            float newY = e2.getRawY() + diffY;

            // Clamped to the parent's bounds; min runs last, so if the toolbar is wider than the
            // parent the result goes negative.
            newX = Math.max(0, newX);
            newX = Math.min(viewWidth - toolbarWidth, newX);

            newY = Math.max(mStatusBarHeight, newY);
            newY = Math.min(viewHeight - toolbarHeight, newY);

            move(newX, newY);

            // Saved only after the move so the next onScroll measures from this event.
            mLastRawX = newRawX;
            mLastRawY = newRawY;

            return true;
        }

        @Override
        public void onTouchEventUp() {
            mLastRawX = -1;
            mLastRawY = -1;
        }
    }

}
