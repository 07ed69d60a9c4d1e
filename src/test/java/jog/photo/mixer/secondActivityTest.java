/*
 * Robolectric tests that drive the photo grid screen the way a user would: the style chooser opens
 * it, slots are tapped and the gallery pick is answered with generated images, and the save,
 * share, home and developer-option buttons are pressed. Each test sees the same start, with
 * CommanUtil.count reset and external storage mounted, and any saved file it adds is removed
 * afterwards. The helpers open, fill and idle must run in that order, because each one depends on
 * the intents and posted work left by the one before.
 */
package jog.photo.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class secondActivityTest {

    /**
     * Saved files that existed before the test; tearDown deletes only files outside this list, and
     * the save test compares against it to prove nothing new was written.
     */
    private ArrayList<File> before;

    @Before
    public void setUp() {
        before = Fixtures.saved();
        // The counter is static, so without this reset a value from an earlier test would reach
        // the later count assertions.
        CommanUtil.count = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Files that existed before the test are left alone; only files the test added are
        // deleted.
        for (File f : Fixtures.saved()) {
            if (!before.contains(f)) {
                f.delete();
            }
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due, so work posted by clicks, results or
        // setup is done before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The style chooser opens the grid screen in this style. */
    private static secondActivity open(int style) {
        StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class).setup().get();
        // The list position is the style's index in STYLES, found by binary search, which needs
        // STYLES sorted ascending; a style not in it gives a negative position.
        shadowOf(chooser.getListView()).performItemClick(
                Arrays.binarySearch(StyleChooserActivity.STYLES, style));
        // Builds the grid screen from the intent the chooser actually started, so it gets the same
        // extras a real tap would pass.
        secondActivity a = Robolectric.buildActivity(secondActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    /** Taps the slot and answers the gallery; the picked image is written where the crop goes. */
    private static Intent fill(secondActivity a, View slot, int result, Uri picked, int... colours) throws Exception {
        slot.performClick();
        // The slot starts a chooser for a result; the gallery intent inside it names the crop
        // output file.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri crop = gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop file is written before the result is delivered, so the screen finds a 90x60
        // image there in the given colours.
        Fixtures.image(new File(crop.getPath()), 90, 60, colours);
        shadowOf(a).receiveResult(chooser, result, new Intent().setData(picked));
        idle();
        return gallery;
    }

    private static Uri unknown() {
        // Image id 999 is not in the test media provider, so the screen cannot get a path from the
        // media store for it.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999");
    }

    private static View filler(ViewGroup slot) {
        // Returns null for an empty slot, so tests can assert that a slot was left unfilled.
        return slot.getChildCount() == 0 ? null : slot.getChildAt(0);
    }

    @Test
    public void eachStyleShowsItsSlotsInASquareAndTheGifAnimates() {
        // STYLES[i] is expected to show slots[i] slots; 24 entries cover the first 24 styles.
        int[] slots = { 4, 3, 3, 5, 5, 4, 4, 4, 4, 4, 3, 4, 4, 4, 3, 3, 3, 3, 1, 1, 1, 1, 1, 1 };
        for (int i = 0; i < slots.length; i++) {
            secondActivity a = open(StyleChooserActivity.STYLES[i]);
            ViewGroup grid = (ViewGroup) a.ll.getChildAt(0);
            assertEquals(a.ll.getWidth(), a.ll.getHeight());
            int found = 0;
            // Only the first two rows are counted, and a missing row counts as zero slots.
            for (View row : new View[] { grid.getChildAt(0), grid.getChildAt(1) }) {
                found += row == null ? 0 : ((ViewGroup) row).getChildCount();
            }
            assertEquals(slots[i], found);
            assertEquals(slots[i], a.piccount);
        }
        // Style 4's GIF has frames in red, green and blue lasting 500, 300 and 200 ms. After 600
        // ms the first frame has ended (600 > 500) but the second has not (600 < 800), so frame 1
        // is shown.
        secondActivity a = open(4);
        GifAnimationDrawable gif = (GifAnimationDrawable) ((ImageView) a.findViewById(R.id.image)).getDrawable();
        assertEquals(3, gif.getNumberOfFrames());
        int[] colours = { Color.RED, Color.rgb(0, 160, 0), Color.BLUE };
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((BitmapDrawable) gif.getFrame(i)).getBitmap().getPixel(5, 5));
            assertEquals(new int[] { 500, 300, 200 }[i], gif.getDuration(i));
        }
        assertEquals(gif.getFrame(0), gif.getCurrent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(gif.getFrame(1), gif.getCurrent());
    }

    @Test
    public void aPickedImageFillsItsSlotAndSlidesAndACancelledPickLeavesTheSlot() throws Exception {
        // Registers the test media provider, so the picked URI resolves to the temp file's path.
        Robolectric.buildContentProvider(Fixtures.Media.class).create(MediaStore.AUTHORITY);
        secondActivity a = open(4);
        File file = File.createTempFile("picked", ".png");
        // The picked file is red and blue while the crop file is green, so the red centre shows
        // that the picked file, not the crop, fills the slot.
        Fixtures.image(file, 400, 100, Color.RED, Color.BLUE);
        Intent gallery = fill(a, a.two, Activity.RESULT_OK, Fixtures.Media.add(file.getPath()), Color.GREEN);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("true", gallery.getStringExtra("crop"));
        assertTrue(filler(a.two) instanceof SandboxView);
        assertEquals(null, filler(a.one));
        assertEquals(1, CommanUtil.count);
        idle();
        View image = filler(a.two);
        // The sample point sits 10 px left of centre; dragging 60 px left brings the blue part of
        // the picture under it.
        int x = image.getWidth() / 2 - 10, y = image.getHeight() / 2;
        assertEquals(Color.RED, Fixtures.picture(image, Color.WHITE).getPixel(x, y));
        Fixtures.drag(a, image, x, y, -60, 0);
        assertEquals(Color.BLUE, Fixtures.picture(image, Color.WHITE).getPixel(x, y));

        // A cancelled pick leaves the slot empty and the counter still at 1.
        fill(a, a.three, Activity.RESULT_CANCELED, null, Color.GREEN);
        assertEquals(null, filler(a.three));
        assertEquals(1, CommanUtil.count);
        file.delete();
    }

    @Test
    public void withoutAPathFromTheMediaStoreTheCroppedFileFillsTheSlot() throws Exception {
        secondActivity a = open(37);
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.GREEN);
        idle();
        View image = filler(a.one);
        // With no media-store path, the green crop file is what shows in the slot.
        assertEquals(Color.GREEN, Fixtures.picture(image, Color.WHITE).getPixel(image.getWidth() / 2, 10));
    }

    @Test
    public void saveWritesAFullGridAndRefusesOneWithAnEmptySlotOrAFailedWrite() throws Exception {
        secondActivity a = open(6);
        // Style 6 has more than one slot and only one is filled, so save is refused: a toast is
        // shown and no file is written.
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.GREEN);
        a.findViewById(R.id.save_btn).performClick();
        assertEquals("Please Fill All Images", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Fixtures.saved());
        assertEquals(0, CommanUtil.count);

        a = open(37);
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.GREEN);
        // Filling the same slot again replaces the green image with the blue one.
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.BLUE);
        idle();
        a.findViewById(R.id.save_btn).performClick();
        ArrayList<File> files = Fixtures.saved();
        files.removeAll(before);
        assertEquals(1, files.size());
        // 36 hex digits and dashes: the saved name follows the UUID text form with a .jpg ending.
        assertTrue(files.get(0).getName().matches("[0-9a-f-]{36}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(files.get(0).getPath());
        int p = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG compression changes colours a little, so the check uses ranges rather than exact
        // blue.
        assertTrue(Color.blue(p) > 200 && Color.green(p) < 50);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files.get(0).getPath()));
        assertTrue(a.isFinishing());
        assertEquals(0, CommanUtil.count);

        a = open(37);
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.GREEN);
        idle();
        File notAFolder = File.createTempFile("notAFolder", "");
        // The folder path names an ordinary file, so writing into it fails and the failure toast
        // is shown.
        a.filepath = notAFolder.getPath() + "/";
        a.findViewById(R.id.save_btn).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        notAFolder.delete();
    }

    @Test
    public void shareSavesFirstThenOffersTheImage() throws Exception {
        secondActivity a = open(37);
        fill(a, a.one, Activity.RESULT_OK, unknown(), Color.GREEN);
        idle();
        a.findViewById(R.id.share_btn).performClick();
        // Sharing writes exactly one new file before it offers the image.
        assertEquals(before.size() + 1, Fixtures.saved().size());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The image is shared as a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeClosesTheScreen() {
        secondActivity a = open(4);
        a.findViewById(R.id.home_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDeveloperOptionPanelShowsOnlyWhenActivitiesAreNotKept() {
        ViewGroup panel = (ViewGroup) open(4).findViewById(R.id.setting);
        assertEquals(View.GONE, panel.getVisibility());
        // With always-finish-activities set to 1, every screen opened afterwards shows the panel.
        Settings.System.putInt(Robolectric.buildActivity(Activity.class).get().getContentResolver(),
                Settings.System.ALWAYS_FINISH_ACTIVITIES, 1);
        for (int button = 0; button < 2; button++) {
            secondActivity a = open(4);
            panel = a.findViewById(R.id.setting);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The int alpha is widened to double for the delta overload, so any value from 49 to
            // 51 passes.
            assertEquals(50, a.findViewById(R.id.RelativeLayout1).getBackground().getAlpha(), 1);
            ((ViewGroup) panel.getChildAt(0)).getChildAt(button).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            // The first panel button opens developer settings; the second only hides the panel and
            // starts nothing.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(button == 0 ? Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS : null,
                    next == null ? null : next.getAction());
        }
    }
}
