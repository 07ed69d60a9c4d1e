/*
 * Tests the launcher with Robolectric. Each test starts MainActivity1 fresh, clicks its buttons by
 * position and reads the intents it starts through the shadow, while a fake media store answers
 * gallery results.
 */
package jog.photo.mixer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    private MainActivity1 main;
    private ViewGroup buttons;

    @Before
    public void setUp() {
        // pickedPaths is static and outlives each activity, so clearing it keeps one test's picks
        // out of the next.
        MainActivity1.pickedPaths.clear();
        // Registering Fixtures.Media under MediaStore.AUTHORITY makes the activity's query of a
        // picked URI return the path that was given to Fixtures.Media.add.
        Robolectric.buildContentProvider(Fixtures.Media.class).create(MediaStore.AUTHORITY);
        main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // The buttons are the first child of the content view; the tests take child 0 as add
        // photo, child 1 as free collage and child 2 as grid collage.
        buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void pick(int result, Uri image) {
        buttons.getChildAt(0).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // A null image sends a null data intent, as a cancelled pick does, so the activity passes
        // only if it reads data on RESULT_OK alone.
        shadowOf(main).receiveResult(gallery, result, image == null ? null : new Intent().setData(image));
    }

    @Test
    public void pickedImagesAddTheirPathsInOrderAndACancelledPickNothing() {
        pick(Activity.RESULT_OK, Fixtures.Media.add("/photos/a.jpg"));
        pick(Activity.RESULT_OK, Fixtures.Media.add("/photos/b.jpg"));
        pick(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("/photos/a.jpg", "/photos/b.jpg"), MainActivity1.pickedPaths);
    }

    @Test
    public void theCollageButtonsOpenTheirScreens() {
        buttons.getChildAt(1).performClick();
        assertEquals(PhotoSortrActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(2).performClick();
        assertEquals(StyleChooserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAStyleSetsItAndOpensTheGrid() {
        buttons.getChildAt(2).performClick();
        StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Position 16 in StyleChooserActivity.STYLES holds 33, counting from 4 at position 0.
        shadowOf(chooser.getListView()).performItemClick(16);
        assertEquals(33, StyleChooserActivity.value);
        assertEquals(secondActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
