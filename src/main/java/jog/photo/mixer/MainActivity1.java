package jog.photo.mixer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

/**
 * The launcher: adds photos picked from the gallery, then opens the free or the grid collage.
 */
public class MainActivity1 extends Activity {

    /** File paths of the picked photos, in the order picked; the free collage shows them. */
    public static ArrayList<String> pickedPaths = new ArrayList<String>();
    private static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void addPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    public void freeCollage(View view) {
        startActivity(new Intent(this, PhotoSortrActivity.class));
    }

    public void gridCollage(View view) {
        startActivity(new Intent(this, StyleChooserActivity.class));
    }

    /** A picked image adds its file path, read from the media store's DATA column. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            cursor.moveToFirst();
            pickedPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(projection[0])));
            cursor.close();
        }
    }
}
