/*
 * Tests the virtual background screen that a running meeting opens through a router URL. The
 * screen's list has entries at fixed adapter positions: none, blur, add, and then a picked image
 * once one exists. The tests click entries, read which entry shows its selection marker, and
 * compare that with what the engine was last given, read through reflection on the device
 * manager's private fields. Picking from the album is simulated: a MediaStore row is inserted, a
 * JPEG of the chosen size is written at the row's file path, and the pick result is delivered to
 * the screen. Other tests cover deleting images, reopening the screen and the mirror switch.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VirtualBackgroundActivityTest extends MeetingTestSupport {
    /**
     * These are adapter positions. IMAGE exists only after an image is picked; without one the
     * list holds three entries, which the tests assert.
     */
    private static final int NONE = 0;
    private static final int BLUR = 1;
    private static final int ADD = 2;
    private static final int IMAGE = 3;

    /**
     * Started before each test; the router opens the screen from it, and Done returns to it.
     */
    private InMeetingActivity meeting;

    @Before
    public void startTheMeeting() {
        meeting = startMeeting("Weekly sync", true);
    }

    @Test
    public void choosingBlurSetsTheEngineAndDoneReturnsToTheMeeting() throws Exception {
        Activity screen = open();
        // Checks that position 1 really is the blur entry before relying on the constant.
        assertEquals("Blur", ((TextView) item(screen, BLUR).findViewById(R.id.virtual_item_text)).getText().toString());

        item(screen, BLUR).performClick();

        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_BLUR, engine("mode"));
        assertEquals(BLUR, selected(screen));
        screen.findViewById(R.id.hwmconf_virtual_complete).performClick();
        assertTrue(screen.isFinishing());
        // Done finishes the screen and starts the meeting activity with the return-to-conference
        // action.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
    }

    @Test
    public void theChosenBackgroundIsShownAndSetAgainWhenTheScreenReopens() throws Exception {
        Activity screen = open();
        item(screen, BLUR).performClick();
        screen.onBackPressed();
        // Clears the engine's background so the reopened screen must set its kept choice again by
        // itself.
        NativeSDK.getDeviceMgrApi().setVirtualBackground(null);

        Activity again = open();

        assertEquals(BLUR, selected(again));
        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_BLUR, engine("mode"));
    }

    @Test
    public void anImageFromTheAlbumBecomesTheBackgroundAndCanBeDeleted() throws Exception {
        Activity screen = open();
        // A 720x1280 image is accepted, while the 320x480 one in the next test is refused as too
        // small.
        String path = pickImage(screen, 720, 1280);

        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_REPLACE, engine("mode"));
        assertEquals(path, engine("imagePath"));
        assertEquals(IMAGE, selected(screen));
        Button delete = screen.findViewById(R.id.hwmconf_virtual_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // Delete first asks for confirmation, and only OK removes the image.
        click((BaseDialog) ShadowDialog.getLatestDialog(), "OK");
        idle();

        // With the image entry gone, the list is back to its three fixed entries and the choice
        // falls back to none.
        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals(NONE, selected(screen));
        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_NONE, engine("mode"));
        // The delete button is hidden as INVISIBLE, not GONE, when no image is chosen.
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    @Test
    public void anImageSmallerThanTheVideoIsRefused() throws Exception {
        Activity screen = open();
        // Blur is chosen first so the test can check that the refused image leaves the engine on
        // blur.
        item(screen, BLUR).performClick();

        pickImage(screen, 320, 480);

        assertEquals("The image is too small.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_BLUR, engine("mode"));
    }

    @Test
    public void anImageDeletedFromThePhoneFallsBackToNoBackground() throws Exception {
        Activity screen = open();
        String path = pickImage(screen, 720, 1280);
        // Blur is chosen before the file is deleted, so the image entry is clicked afresh and
        // finds its file missing.
        item(screen, BLUR).performClick();
        new File(path).delete();

        item(screen, IMAGE).performClick();
        idle();

        assertEquals("The image has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals(NONE, selected(screen));
        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_NONE, engine("mode"));
    }

    @Test
    public void aChosenImageDeletedWhileAwayIsDroppedWhenTheScreenReopens() throws Exception {
        Activity screen = open();
        String path = pickImage(screen, 720, 1280);
        screen.onBackPressed();
        // The file goes while the screen is closed, so the reopened screen has to notice that the
        // image is gone.
        new File(path).delete();

        Activity again = open();

        assertEquals(3, list(again).getAdapter().getItemCount());
        assertEquals(NONE, selected(again));
        assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_NONE, engine("mode"));
    }

    @Test
    public void theMirrorSwitchMirrorsTheFrontCameraAndIsKept() throws Exception {
        Activity screen = open();
        Switch mirror = screen.findViewById(R.id.hwmconf_virtual_mirror_switch);
        assertTrue(mirror.isShown());
        assertTrue(mirror.isChecked());

        mirror.performClick();
        idle();

        // Turning the switch off sets the engine's front mirror to the MIRROR_NONE index.
        assertEquals(MirrorType.MIRROR_NONE.getIndex(), field(NativeSDK.getDeviceMgrApi(), "frontMirror"));
        screen.onBackPressed();
        // The switch stays off when the screen is reopened.
        assertTrue(!((Switch) open().findViewById(R.id.hwmconf_virtual_mirror_switch)).isChecked());
    }

    private Activity open() {
        Router.openUrl("cloudlink://hwmeeting/conf?action=virtualbg");
        return startNext(meeting);
    }

    /** The user taps "+", allows the storage, and picks an image of this size in the album. */
    private String pickImage(Activity screen, int width, int height) throws IOException {
        // With storage granted in advance, the add entry goes straight to the album picker.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        item(screen, ADD).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The insert returns the image's URI, and its DATA column gives the file path where the
        // image must be written.
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor cursor = screen.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        new File(path).getParentFile().mkdirs();
        // A blank RGB image is enough, since only its size is under test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
        // The pick result is delivered as if the user had chosen this image in the album.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return path;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.hwmconf_virtual_recycle_view);
    }

    private static View item(Activity screen, int position) {
        idle();
        // Only laid-out rows have a view holder, so the helper idles first.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The entry that the screen marks as chosen. */
    private static int selected(Activity screen) {
        // Stays -1 when no entry is marked; the assertion inside the loop fails if two entries are
        // marked.
        int found = -1;
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            if (item(screen, i).findViewById(R.id.virtual_item_click_bg).getVisibility() == View.VISIBLE) {
                assertEquals("more than one entry marked", -1, found);
                found = i;
            }
        }
        return found;
    }

    private static void click(BaseDialog dialog, String text) {
        for (Button button : dialog.getButtons()) {
            // Uses contentEquals because getText returns a CharSequence.
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** What the engine was last told (it keeps the VirtualBackgroundInfo it was handed). */
    private static Object engine(String name) throws ReflectiveOperationException {
        // Reads the device manager's virtualBackground object, then the named field inside it.
        return field(field(NativeSDK.getDeviceMgrApi(), "virtualBackground"), name);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
