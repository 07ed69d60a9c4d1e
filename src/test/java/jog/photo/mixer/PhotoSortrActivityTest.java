/*
 * Tests the free-collage screen end to end under Robolectric. Each test opens the screen through
 * the launcher's button with chosen photo paths, acts on its views and dialogs, and checks the
 * result by drawing views into bitmaps and counting near-matching pixels. Each test writes two
 * solid 120 x 120 PNGs, one red and one blue. AsyncTask work runs inline, and idle drains the main
 * looper after each action, so results are in place before any check. Files a test adds to the
 * save folder are deleted afterwards.
 */
package jog.photo.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ArrayList<File> before;
    private String red, blue;

    @Before
    public void setUp() throws Exception {
        // Snapshot of the save folder, which tearDown and assertSaved compare against so that only
        // files this test wrote count.
        before = Fixtures.saved();
        red = Fixtures.image(folder.newFile("red.png"), 120, 120, Color.RED);
        blue = Fixtures.image(folder.newFile("blue.png"), 120, 120, Color.BLUE);
        // With Runnable::run as the executor, AsyncTask work runs at once on the calling thread,
        // so the photos are loaded before open returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        for (File f : Fixtures.saved()) {
            if (!before.contains(f)) {
                f.delete();
            }
        }
    }

    /** The launcher's free-collage button opens the screen with these photos. */
    private PhotoSortrActivity open(String... paths) {
        // pickedPaths is static, so it is reset here; calling open with no paths gives a screen
        // with no photos.
        MainActivity1.pickedPaths.clear();
        for (String p : paths) {
            MainActivity1.pickedPaths.add(p);
        }
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        PhotoSortrActivity a = Robolectric.buildActivity(PhotoSortrActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resources are looked up by name at run time so that loops can address type1 to type10, size1
     * to size16, btn1 to btn16 and texture1 to texture16; an unknown name gives 0.
     */
    private static int id(PhotoSortrActivity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    private static void click(PhotoSortrActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void enterText(PhotoSortrActivity a, String text, int button) {
        click(a, R.id.txt1);
        // The latest dialog is taken to be the one txt1 opened, and its content view is expected
        // to be the EditText.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(button).performClick();
        idle();
    }

    /** Presses the latest colour picker at (fx, fy) of the view with this id (fractions), then OK. */
    private static void pick(int view, float fx, float fy) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A view id of 0 skips the touch and presses OK at the picker's opening colour. Scaling by
        // size minus one keeps a fraction of 1 on the last pixel inside the view: a width of 300
        // gives x = 299.
        if (view != 0) {
            View v = d.findViewById(view);
            float x = fx * (v.getWidth() - 1), y = fy * (v.getHeight() - 1);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** How many pixels are about this colour. */
    private static int count(Bitmap b, int colour) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int p = b.getPixel(x, y);
                // A pixel counts when the summed distance of its red, green and blue from the
                // colour is under 60; alpha is ignored. Against pure red, (230, 20, 10) counts
                // with 25 + 20 + 10 = 55, while (200, 40, 0) gives 95 and does not.
                n += Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void photosAreShownAndTheDraggedOneMovesOnTop() {
        PhotoSortrActivity a = open(red, blue);
        View sorter = ((FrameLayout) a.findViewById(R.id.framelayoutmain)).getChildAt(0);
        assertTrue(sorter instanceof PhotoSortrView);
        // PhotoSortrView places photo i of n at (view size minus photo size) times (i + 1) / (n +
        // 1) on each axis. With two 120 px photos, red starts at (w, h) and blue at (2w, 2h), so
        // (w + 60, h + 60) is red's centre. Integer division moves w and h by less than a pixel,
        // far from any centre.
        int w = (sorter.getWidth() - 120) / 3, h = (sorter.getHeight() - 120) / 3;
        Bitmap shot = Fixtures.picture(a.rmain, Color.WHITE);
        assertEquals(Color.RED, shot.getPixel(w + 60, h + 60));
        assertEquals(Color.BLUE, shot.getPixel(2 * w + 60, 2 * h + 60));
        // Near red's top-left corner the picture is expected to be white, and two pixels inside
        // its top edge black, so the screen is expected to draw more than the bare bitmap at a
        // photo's border.
        assertEquals(Color.WHITE, shot.getPixel(w + 1, h + 1));
        assertEquals(Color.BLACK, shot.getPixel(w + 60, h + 2));

        // Pressing on red raises it above blue, and moving by (w, h) brings it to (2w, 2h). Blue's
        // centre then shows red, and the area around red's old centre shows the white background.
        Fixtures.drag(a, sorter, w + 60, h + 60, w, h);
        shot = Fixtures.picture(a.rmain, Color.WHITE);
        assertEquals(Color.RED, shot.getPixel(2 * w + 60, 2 * h + 60));
        assertEquals(Color.WHITE, shot.getPixel(w + 30, h + 30));

        click(a, R.id.buttonAddText);
        shot = Fixtures.picture(a.rmain, Color.WHITE);
        // With the text strip open, red's lower part, 10 px above its new bottom edge, is expected
        // to still be red.
        assertEquals(Color.RED, shot.getPixel(2 * w + 60, 2 * h + 110));
    }

    @Test
    public void anUnreadablePhotoIsLeftOutAndTheNextOneShown() {
        // A path that does not exist comes first. The screen is expected to stay open and show
        // red, with over 5000 of its 14400 pixels matching.
        PhotoSortrActivity a = open("/no/such/photo.png", red);
        View sorter = ((FrameLayout) a.findViewById(R.id.framelayoutmain)).getChildAt(0);
        assertTrue(sorter instanceof PhotoSortrView);
        assertTrue(count(Fixtures.picture(a.rmain, Color.WHITE), Color.RED) > 5000);
        assertFalse(a.isFinishing());
    }

    @Test
    public void addTextSetsTheEnteredTextOnOkOnly() {
        PhotoSortrActivity a = open();
        click(a, R.id.buttonAddText);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linetext).getVisibility());
        enterText(a, "Hello", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hello", a.TextViewmain.getText().toString());
        enterText(a, "Other", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Hello", a.TextViewmain.getText().toString());
        enterText(a, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", a.TextViewmain.getText().toString());
    }

    @Test
    public void eachFontLabelSetsItsFont() {
        PhotoSortrActivity a = open();
        click(a, R.id.txt2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linTypeface).getVisibility());
        for (int i = 1; i <= 10; i++) {
            TextView label = a.findViewById(id(a, "type" + i, "id"));
            label.performClick();
            assertEquals(label.getTypeface(), a.TextViewmain.getTypeface());
        }
    }

    @Test
    public void sizeButtonsSetTheirSizeAndBackReturnsToTheTextStrip() {
        PhotoSortrActivity a = open();
        click(a, R.id.txt7);
        ViewGroup strip = a.findViewById(R.id.linsize);
        assertEquals(View.VISIBLE, strip.getVisibility());
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 1; i <= 16; i++) {
            click(a, id(a, "size" + i, "id"));
            // Size button i is expected to set 38 + 2i sp, converted to pixels with scaledDensity:
            // size1 gives 40 sp and size16 gives 70 sp.
            assertEquals((38 + 2 * i) * sp, a.TextViewmain.getTextSize(), 0.01);
        }
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linetext).getVisibility());
    }

    @Test
    public void theChosenColourColoursTheTextAndReopensThePicker() {
        PhotoSortrActivity a = open();
        click(a, R.id.txt4);
        // Pressing OK without a touch keeps the picker's opening colour, which the first time is
        // expected to be red.
        pick(0, 0, 0);
        assertEquals(Color.RED, a.TextViewmain.getCurrentTextColor());
        click(a, R.id.txt4);
        // Touching the left edge of the hue bar halfway down is expected to give a colour with no
        // red, full blue and strong green.
        pick(yuku.ambilwarna.R.id.ambilwarna_viewHue, 0, 0.5f);
        int cyan = a.TextViewmain.getCurrentTextColor();
        assertTrue(Color.red(cyan) == 0 && Color.green(cyan) > 200 && Color.blue(cyan) == 255);
        click(a, R.id.txt4);
        // Reopening the picker and pressing OK untouched keeps that colour, so the picker is
        // expected to open at the text's current colour.
        pick(0, 0, 0);
        assertEquals(cyan, a.TextViewmain.getCurrentTextColor());
    }

    @Test
    public void theOutlineIsDrawnInTheChosenColour() {
        PhotoSortrActivity a = open();
        enterText(a, "Hello", DialogInterface.BUTTON_POSITIVE);
        click(a, R.id.size16);
        assertEquals(0, count(Fixtures.picture(a.TextViewmain, Color.WHITE), Color.BLUE));
        click(a, R.id.txt3);
        pick(0, 0, 0);
        // Untouched, the outline picker is expected to open at blue, so blue pixels appear only
        // after OK.
        assertTrue(count(Fixtures.picture(a.TextViewmain, Color.WHITE), Color.BLUE) > 100);
    }

    @Test
    public void theShadowFollowsTheSeekBarsAndTheChosenColour() {
        PhotoSortrActivity a = open();
        enterText(a, "HIIH", DialogInterface.BUTTON_POSITIVE);
        click(a, R.id.size16);
        click(a, R.id.txt6);
        ViewGroup panel = a.findViewById(R.id.relativeShadow);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The fourth child of the panel's first child holds two buttons: the first opens the
        // shadow colour picker and the second closes the panel.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(3);
        buttons.getChildAt(0).performClick();
        idle();
        // The top-right corner of the saturation-brightness square gives full saturation and
        // brightness, and the red counts below expect that colour to be red.
        pick(yuku.ambilwarna.R.id.ambilwarna_viewSatBri, 1, 0);
        SeekBar x = a.findViewById(R.id.x_seek), y = a.findViewById(R.id.y_seek);
        x.setProgress(6);
        y.setProgress(4);
        // sharp is the red count with the seek bars offsetting the shadow by 6 and 4; each later
        // check must fall under half of it.
        int sharp = count(Fixtures.picture(a.TextViewmain, Color.WHITE), Color.RED);
        x.setProgress(0);
        y.setProgress(0);
        assertTrue(count(Fixtures.picture(a.TextViewmain, Color.WHITE), Color.RED) < sharp / 2);
        x.setProgress(6);
        y.setProgress(4);
        ((SeekBar) a.findViewById(R.id.alpha_seek)).setProgress(10);
        assertTrue(count(Fixtures.picture(a.TextViewmain, Color.WHITE), Color.RED) < sharp / 2);
        buttons.getChildAt(1).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theTextFollowsTheFingerAndStaysOnlyWhereDroppedOnTheLayer() {
        PhotoSortrActivity a = open();
        enterText(a, "Hello", DialogInterface.BUTTON_POSITIVE);
        View text = a.TextViewmain;
        float x = text.getX(), y = text.getY();
        // Pressing 5 px inside the text and moving by (40, 30) ends over the drag layer, so the
        // text keeps the move.
        Fixtures.drag(a, text, 5, 5, 40, 30);
        assertEquals(x + 40, text.getX(), 0.01);
        assertEquals(y + 30, text.getY(), 0.01);
        // A drop 5000 px down lands off the layer, so the text goes back to where that drag began,
        // which is where the first drag left it.
        Fixtures.drag(a, text, 5, 5, 0, 5000);
        assertEquals(x + 40, text.getX(), 0.01);
        assertEquals(y + 30, text.getY(), 0.01);
    }

    @Test
    public void eachTextureButtonTilesItsTexture() {
        PhotoSortrActivity a = open();
        click(a, R.id.buttonAddBG);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linBacks).getVisibility());
        for (int i = 1; i <= 16; i++) {
            click(a, id(a, "btn" + i, "id"));
            // Each button is expected to set a BitmapDrawable that repeats its texture; matching
            // one pixel against texture i, decoded from resources, checks that the right texture
            // was used.
            BitmapDrawable tiles = (BitmapDrawable) a.findViewById(R.id.framelayoutmain).getBackground();
            assertEquals(Shader.TileMode.REPEAT, tiles.getTileModeX());
            Bitmap texture = BitmapFactory.decodeResource(a.getResources(), id(a, "texture" + i, "drawable"));
            assertEquals(texture.getPixel(0, 0), tiles.getBitmap().getPixel(0, 0));
        }
    }

    /** The saved JPEG, checked against the screen, and what saving tells the user. */
    private static void assertSaved(PhotoSortrActivity a, ArrayList<File> before) {
        ArrayList<File> files = Fixtures.saved();
        // Removing the files that were there before leaves only what this save wrote, which must
        // be exactly one file.
        files.removeAll(before);
        assertEquals(1, files.size());
        // The expected name is eight digits, an underscore, six digits and .jpg.
        assertTrue(files.get(0).getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(files.get(0).getPath());
        View sorter = ((FrameLayout) a.findViewById(R.id.framelayoutmain)).getChildAt(0);
        int w = (sorter.getWidth() - 120) / 3, h = (sorter.getHeight() - 120) / 3;
        assertEquals(a.rmain.getWidth(), saved.getWidth());
        // Colours are checked with margins because JPEG is lossy; the photo centres come from the
        // same layout rule as on screen.
        assertTrue(Color.red(saved.getPixel(w + 60, h + 60)) > 200 && Color.blue(saved.getPixel(w + 60, h + 60)) < 50);
        assertTrue(Color.blue(saved.getPixel(2 * w + 60, 2 * h + 60)) > 200);
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files.get(0).getAbsolutePath()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWritesTheCollageAsJpeg() {
        PhotoSortrActivity a = open(red, blue);
        click(a, R.id.buttonSave);
        assertSaved(a, before);
    }

    @Test
    public void backAsksToSaveAndCancelClosesWithoutAFile() {
        PhotoSortrActivity a = open(red, blue);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want Save this Collage?", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSaved(a, before);

        // The snapshot is taken again after the first save, so the cancelled case can check that
        // no new file appears.
        before = Fixtures.saved();
        a = open(red);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(before, Fixtures.saved());
    }
}
