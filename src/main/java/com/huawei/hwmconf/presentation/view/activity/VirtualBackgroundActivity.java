/*
 * Shows a live preview of the local camera video above a horizontal strip of virtual background
 * items. The user can pick a background, add one from the photo album, delete a custom one, and
 * turn mirrored streaming on or off. The presenter owns the background list and applies the chosen
 * background, while the adapter holds the selected index and the item marked for deletion. List
 * changes go through the presenter first; then the adapter's click index is set and the
 * presenter's list is pushed to the adapter on the UI thread. Adding a custom image runs through a
 * storage permission check, the system picker and onActivityResult, which checks the path before
 * the item is added.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.gson.Gson;
import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.VirtualBackgroundAdapter;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CameraPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=virtualbg")
public class VirtualBackgroundActivity extends InMeetingBaseActivity implements View.OnClickListener,
        VirtualBackgroundAdapter.VirtualListener, VirtualBackgroundView {
    private static final String TAG = VirtualBackgroundActivity.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult for the image picker; onActivityResult ignores
     * any result that carries a different code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_ALBUM = 11;

    /**
     * Request code for the storage permission request; the listener in requestPermission acts on
     * the current permission state and never compares this code.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 12;

    /**
     * Static join point for onClick, built once in the static initializer and reused on every
     * click, so onClick only has to add the target and the clicked view.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs when the class loads, so onClickStaticPart is set before the first onClick reads
        // it.
        initJoinPoints();
    }

    private FrameLayout mLocalViewFL;

    private ImageView mBackAndSaveImage;

    private RecyclerView mVirtualBgRV;

    private VirtualBackgroundAdapter mVirtualBdAdapter;

    private VirtualBackgroundPresenter mVirtualBdPresenter;

    private Button mDeleteBtn;

    private Button mCompleteBtn;

    // 镜像推流开关
    private Switch mMirrorSwitch;

    /**
     * Row holding the mirror switch; initView shows it, and its divider line, only when the front
     * camera is in use.
     */
    private RelativeLayout mMirrorContainer;

    private View mDivideLine;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_virtual_background;
    }

    @Override
    public void initView() {
        mLocalViewFL = (FrameLayout) findViewById(R.id.hwmconf_virtual_video_local_view);
        mBackAndSaveImage = (ImageView) findViewById(R.id.hwmconf_virtual_back);
        mVirtualBgRV = (RecyclerView) findViewById(R.id.hwmconf_virtual_recycle_view);
        mMirrorSwitch = findViewById(R.id.hwmconf_virtual_mirror_switch);
        mMirrorContainer = findViewById(R.id.hwmconf_virtual_mirror_container);
        mDivideLine = findViewById(R.id.hwmconf_divide_line);
        // Mirroring is offered only for the front camera; for any other camera position the row
        // and its divider are set to GONE, so they take no space in the layout.
        if (NativeSDK.getDeviceMgrApi().getUsingCameraPosition() == CameraPosition.CAMERA_POSITION_FRONT) {
            mMirrorContainer.setVisibility(View.VISIBLE);
            mDivideLine.setVisibility(View.VISIBLE);
        } else {
            mMirrorContainer.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.GONE);
        }
        mDeleteBtn = (Button) findViewById(R.id.hwmconf_virtual_delete);
        mCompleteBtn = (Button) findViewById(R.id.hwmconf_virtual_complete);
        CustomLayoutManager layoutManager = new CustomLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Sets a horizontal layout with fixed size; the view cache of 20 keeps up to 20 off-screen
        // item views bound, so scrolling back to them does not rebind them.
        if (mVirtualBgRV != null) {
            mVirtualBgRV.setLayoutManager(layoutManager);
            mVirtualBgRV.setHasFixedSize(true);
            mVirtualBgRV.setItemViewCacheSize(20);
        }
        // All three buttons share this activity as their listener; onClickBody tells them apart by
        // view id.
        mBackAndSaveImage.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {
        // The presenter gets this activity as its VirtualBackgroundView; initData then passes the
        // same presenter to the adapter, so this must run before initData.
        mVirtualBdPresenter = new VirtualBackgroundPresenter(this);
    }

    @Override
    public void initData() {
        // 关闭NEW标识
        initPreferenceDate();
        // 初始化本地视频
        initViewToContain();
        mVirtualBdAdapter = new VirtualBackgroundAdapter(mVirtualBdPresenter, this);
        if (mVirtualBdAdapter != null) {
            mVirtualBgRV.setAdapter(mVirtualBdAdapter);
        }
        // Each toggle saves the mirror preference through the private config API and applies the
        // camera mirror type at once, without waiting for the save; a failed save is only logged.
        mMirrorSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (button == null) {
                return;
            }
            HWMBizSdk.getPrivateConfigApi().setOpenMirror(isChecked).subscribe(
                    s -> HCLog.i(TAG, "setOpenMirror success"),
                    throwable -> HCLog.e(TAG, throwable.toString()));
            VirtualBackgroundUtils.controlCameraMirrorType(isChecked);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入虚拟背景设置界面，检测和更新背景item
        if (mVirtualBdPresenter != null) {
            // Runs each time the screen returns, because the saved background image may be gone.
            // Validity is tested before checkBackgrounds prunes the list, and the click index is
            // set before the adapter gets the new list, so the selection matches the refreshed
            // items.
            VirtualBackgroundItem currentBackgroundItem = mVirtualBdPresenter.getVirtualStatus();
            // 判断当前背景是否有效
            if (!mVirtualBdPresenter.checkImage(currentBackgroundItem)) {
                // 无效，将当前选中背景设置为None
                currentBackgroundItem = null;
            }
            // 清理被删除的图片
            mVirtualBdPresenter.checkBackgrounds();
            // 更新UI的选中状态
            mVirtualBdAdapter.setClickIndex(currentBackgroundItem == null ? 0 :
                    mVirtualBdPresenter.getIndex(currentBackgroundItem));
            // 更新UI
            updateVirtualBackgroundItems(mVirtualBdPresenter.getBackgrounds());
            // 当前背景仍然有效则设置，否则重置
            if(currentBackgroundItem != null){
                // The background is applied again even when it has not changed; when it is no
                // longer valid, resetVirtualBackground falls back to the default.
                mVirtualBdPresenter.setVirtualBackground(currentBackgroundItem);
            } else {
                mVirtualBdPresenter.resetVirtualBackground();
            }
            // Reads the stored mirror flag and applies it to both the switch and the camera. If
            // setChecked changes the switch state, it also fires the listener from initData, which
            // saves the same value back.
            HWMBizSdk.getPrivateConfigApi().isOpenMirror().subscribe(
                    isMirror -> {
                        mMirrorSwitch.setChecked(isMirror);
                        VirtualBackgroundUtils.controlCameraMirrorType(isMirror);
                    },
                    throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void onClick(View view) {
        // 点击事件经UiHook切面分发到onClickBody
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The closure carries the activity, the view and the join point, so the UiHook advice can
        // run onClickBody with the same arguments.
        UiHook.aspectOf().aroundJoinClickPoint(new OnClickClosure(new Object[]{this, view, joinPoint})
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * The back arrow and the complete button both leave through onBackPressed, so finishing and
     * the return to a running meeting work the same for both. The delete button opens a
     * confirmation dialog that names the adapter's item chosen for deletion; only the confirm
     * action removes it.
     */
    static final void onClickBody(VirtualBackgroundActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.hwmconf_virtual_back || view.getId() == R.id.hwmconf_virtual_complete) {
            activity.onBackPressed();
        } else if (view.getId() == R.id.hwmconf_virtual_delete) {
            // With no adapter there is no chosen item to name, so no dialog is shown.
            if (activity.mVirtualBdAdapter == null) {
                return;
            }
            activity.showBaseDialog(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_virtual_del_virtual_bg,
                    activity.mVirtualBdAdapter.getChooseDeleteItem().getName()),
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, which, id) -> {
                        activity.removeVirtualBackgroundItem();
                        dialog.dismiss();
                    });
        }
    }

    @Override
    public void onShowPicture() {
        // Adapter callback for the add-picture tile; it goes through the permission check in
        // getCustomPicture.
        getCustomPicture();
    }

    @Override
    public void isShowDeleteButton(boolean isClick) {
        // Posted to the UI thread so callers on any thread can use it; INVISIBLE rather than GONE
        // keeps the button's space, so the layout does not shift.
        runOnUiThread(() -> {
            // 是自定义tag，点击后显示删除按钮，否则不显示
            mDeleteBtn.setVisibility(isClick ? View.VISIBLE : View.INVISIBLE);
        });
    }

    @Override
    public void setVirtualBackground(int index) {
        HCLog.i(TAG, "on user click setVirtualBackground, index :" + index);
        // Returns quietly when there is no presenter or list yet; index is used directly, so it
        // must fall within the presenter's list.
        if (mVirtualBdPresenter == null || mVirtualBdPresenter.getBackgrounds() == null) {
            return;
        }
        // The item is read before checkBackgrounds runs, so it comes from the list as the adapter
        // showed it, and is then tested for validity on its own.
        VirtualBackgroundItem item = mVirtualBdPresenter.getBackgrounds().get(index);
        // 更新列表中不存在的图片
        List<VirtualBackgroundItem> items = mVirtualBdPresenter.checkBackgrounds();
        // 当没有选图或者图片不存在时，回退并设置默认背景None
        if (!mVirtualBdPresenter.checkImage(item)) {
            // Falls back to index 0 and hides the delete button. When no description exists for
            // RESULT_IMAGE_DELETED, the early return below also skips the list refresh at the end
            // of the method.
            mVirtualBdAdapter.setClickIndex(0);
            isShowDeleteButton(false);
            mVirtualBdPresenter.resetVirtualBackground();
            String des = VirtualBackgroundUtils.getDescriptionFromResult(ImageCheckResult.RESULT_IMAGE_DELETED);
            if (TextUtils.isEmpty(des)) {
                return;
            }
            showMassage(des);
        } else {
            mVirtualBdPresenter.setVirtualBackground(item);
        }
        // 更新虚拟背景列表
        updateVirtualBackgroundItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picker-finished event below is posted before any check, so listeners learn that
        // picking ended even when the user cancels or the request was not the album.
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册返回，通知图片选择结束
        EventBus.getDefault().post(new ImagePickerState(false));

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode != REQUEST_EXTERNAL_STORAGE_ALBUM) {
            return;
        }
        if (data == null) {
            return;
        }
        // Resolves the content URI to a file path through the DATA column. imagePath stays null if
        // the query returns no cursor or no rows, and that null is passed to validateImage as it
        // is.
        Uri imageUri = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, filePathColumns, null, null, null);
        String imagePath = null;
        if (cursor != null && cursor.moveToFirst()) {
            HCLog.e(TAG, "onActivityResult, cursor is available.");
            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
            imagePath = cursor.getString(columnIndex);
        }
        // The cursor is closed whether or not it had a row.
        if (cursor != null) {
            cursor.close();
        }
        // Only RESULT_OK adds the image. Every other result shows its description when one exists,
        // and RESULT_IMAGE_DELETED also resets to the default background and moves the selection
        // to it.
        ImageCheckResult result = VirtualBackgroundUtils.validateImage(imagePath);
        if (result == ImageCheckResult.RESULT_OK) {
            // 图片有效，添加item
            addVirtualBackgroundItem(imagePath);
            return;
        }
        if (mVirtualBdPresenter != null && result == ImageCheckResult.RESULT_IMAGE_DELETED) {
            // 图片已删除，回退到默认背景
            VirtualBackgroundItem item = mVirtualBdPresenter.resetVirtualBackground();
            // The selection follows whatever item resetVirtualBackground returns, at the index the
            // presenter reports for it.
            mVirtualBdAdapter.setClickIndex(mVirtualBdPresenter.getIndex(item));
        }
        String des = VirtualBackgroundUtils.getDescriptionFromResult(result);
        if (TextUtils.isEmpty(des)) {
            HCLog.e(TAG, "onActivityResult des is null !");
            return;
        }
        showMassage(des);
        HCLog.e(TAG, "onActivityResult image is invalid !");
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first. While a conference or call is still active, the meeting
        // screen is started with the return-to-conference action and FLAG_ACTIVITY_NEW_TASK.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf() || NativeSDK.getCallApi().isInCall()){
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void destroy() {
        // Removes the local video SurfaceView from this container before the base teardown, so the
        // view from getLocalView no longer has this container as its parent; an Android view can
        // have only one parent.
        if (mLocalViewFL != null) {
            // 清除本地视频view
            mLocalViewFL.removeAllViews();
        }
        super.destroy();
    }

    private void showMassage(String msg) {
        // Posting through the global handler lets any thread call this. The toast uses the
        // application context rather than this activity, and the builder is given a duration of
        // 10000.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() ->
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(msg).setmDuration(10000)
                        .showToast()
        );
    }

    /**
     * 更新虚拟背景列表
     */
    private void updateVirtualBackgroundItems(List<VirtualBackgroundItem> items) {
        // The whole list is logged as JSON on every refresh, even when the null checks below stop
        // the update.
        HCLog.i(TAG, "updateVirtualBackgroundItems. items = " + new Gson().toJson(items));
        if (mVirtualBdAdapter == null) {
            return;
        }
        if (mVirtualBdPresenter == null) {
            return;
        }
        // The adapter is updated on the UI thread, whatever thread called this method.
        runOnUiThread(() -> mVirtualBdAdapter.updateVirtualBackgroundItems(items));
    }

    /**
     * 相册选图后添加item
     * @param path 图片路径
     */
    private void addVirtualBackgroundItem(String path) {
        // Starts with an empty list, so with no presenter the empty check below ends the method.
        // The new item has the custom type, an empty name and the picked path, with -1 as the last
        // argument.
        List<VirtualBackgroundItem> items = new ArrayList<>();
        VirtualBackgroundItem item = new VirtualBackgroundItem(
                VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType(),
                "",
                path,
                -1);
        // The new item becomes the background right after the presenter adds it, and the selection
        // then moves to the presenter's index for it.
        if (mVirtualBdPresenter != null) {
            items = mVirtualBdPresenter.addItem(item);
            mVirtualBdPresenter.setVirtualBackground(item);
        }
        // A null or empty list from addItem leaves the adapter unchanged, even though the
        // background has already been set.
        if (items == null || items.isEmpty()) {
            return;
        }
        // 设置选中item索引，更新UI
        mVirtualBdAdapter.setClickIndex(mVirtualBdPresenter.getIndex(item));
        updateVirtualBackgroundItems(items);
    }

    /**
     * 删除选中item
     */
    private void removeVirtualBackgroundItem() {
        // Starts with an empty list, so the method stops early unless both the adapter and the
        // presenter exist.
        List<VirtualBackgroundItem> items = new ArrayList<>();
        if(mVirtualBdAdapter != null && mVirtualBdPresenter != null){
            // Removes the adapter's chosen item, then applies the first entry of the remaining
            // list, which the adapter also selects as index 0 below.
            items = mVirtualBdPresenter.removeItem(mVirtualBdAdapter.getChooseDeleteItem());
            // 设置无虚拟背景
            if(mVirtualBdPresenter.getBackgrounds() != null){
                mVirtualBdPresenter.setVirtualBackground(
                        mVirtualBdPresenter.getBackgrounds().get(0));
            }
        }

        if (items == null || items.isEmpty()) {
            return;
        }
        //更新UI
        mVirtualBdAdapter.setClickIndex(0);
        isShowDeleteButton(false);
        updateVirtualBackgroundItems(items);
    }

    /**
     * New标识禁用
     */
    private void initPreferenceDate() {
        // The flag defaults to true when it is missing, so the first visit writes false; later
        // visits read false and skip the write.
        final boolean isShowNewTag = PreferenceUtils.read("mjet_preferences",
                "VIRTUAL_BACKGROUND_ENABLE", true, getApplication());
        if (isShowNewTag) {
            PreferenceUtils.save("mjet_preferences",
                    "VIRTUAL_BACKGROUND_ENABLE", false, getApplication());
        }
    }

    /**
     * 初始化本地视频
     */
    private void initViewToContain() {
        // Attaches the local preview from the render API; if the API returns no view, the frame
        // stays empty.
        SurfaceView localVV = NativeSDK.getRenderApi().getLocalView();
        if (localVV != null) {
            LayoutUtil.addViewToContain(localVV, mLocalViewFL);
        }
    }

    public void getCustomPicture() {
        HCLog.i(TAG, "user click to Album.");
        // When storage access is already granted, the picker opens at once; otherwise the
        // permission is requested and onGrant opens the picker if access was given.
        if (permissionsGranted()) {
            goSystemAlbum();
        } else {
            requestPermission("STORAGE_PERMISSION", REQUEST_STORAGE_PERMISSION);
        }
    }

    private void requestPermission(String type, int requestCode) {
        // Converts the permission type name into concrete permission strings for the request.
        String[] permissions = CLPermissionHelper.convertPermissionType2Perm(type);
        CLEasyPermission.with(getActivity())
                .addPermissions(permissions)
                .setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grantResult, int requestCode) {
                        // The listener checks the real permission state again instead of reading
                        // grantResult. On refusal, a dialog appears only if some permission was
                        // permanently denied; its confirm action opens the app details settings
                        // page for the package named in the call.
                        if (permissionsGranted()) {
                            goSystemAlbum();
                        } else {
                            List<String> denyPerms = Arrays.asList(permissions);
                            boolean somePermanentlyDenied = CLPermissionHelper.somePermissionPermanentlyDenied(
                                    getActivity(), denyPerms);
                            if (somePermanentlyDenied) {
                                new BaseDialogBuilder(getActivity())
                                        .setMessage(String.format(getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string
                                                        .hwmconf_launcher_permission_rationale),
                                                getActivity().getString(
                                                        com.huawei.cloudlink.permission.R.string
                                                                .hwmconf_launcher_permission_storage)))
                                        .setMessageSize(14)
                                        .setCancelable(false)
                                        .setCanceledOnTouchOutside(false)
                                        .addAction(getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                                                com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, null)
                                        .addAction(getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                                                com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg,
                                                (dialog, which, id) -> {
                                                    dialog.dismiss();
                                                    DeviceUtil.showInstalledAppDetails(getActivity(),
                                                            "com.huawei.CloudLink");
                                                })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onCancel(String stopPermission) {
                        // A cancelled request is only logged, and the picker is not opened.
                        HCLog.e(TAG, "request Permission onCancel :" + stopPermission);
                    }
                });
    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithType(getActivity(), "STORAGE_PERMISSION");
    }

    public void goSystemAlbum() {
        // 进入相册，通知图片选择开始
        EventBus.getDefault().post(new ImagePickerState(true));
        // The started event above pairs with the finished event posted in onActivityResult; the
        // pick intent covers external image content, and its result returns under
        // REQUEST_EXTERNAL_STORAGE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE_ALBUM);
    }

    private static void initJoinPoints() {
        // Builds the static join point for the execution of onClick from its signature; it is
        // called once, from the static block.
        Factory factory = new Factory("VirtualBackgroundActivity.java", VirtualBackgroundActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmconf.presentation.view.activity.VirtualBackgroundActivity",
                        "android.view.View", "v", "", "void"), 173);
    }
}
