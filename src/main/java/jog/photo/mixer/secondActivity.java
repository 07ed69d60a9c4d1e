/*
 * Shows a photo-grid template, lets the user fill each slot with a picked and cropped gallery
 * image, and saves or shares a capture of the finished grid. onCreate sizes the grid area and
 * calls setlayout, which inflates the template chosen by StyleChooserActivity.value, records how
 * many slots it has in piccount, and binds the slot fields to click handlers. Each handler stores
 * the slot number in the static currentbtn before Image_gallery starts the picker.
 * onActivityResult then decodes the result through imageFromGallery, wraps it in a SandboxView for
 * that slot, and raises the shared CommanUtil.count when an empty slot is filled. save and
 * shareimage capture the grid view only once that count equals piccount, write a JPEG, and ask the
 * media scanner to index it.
 */
package jog.photo.mixer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class secondActivity extends Activity {

	Button save_btn, home_btn, share_button;
	public static String selectedImagePath;
	/**
	 * Static handle to the grid container R.id.screen. onCreate sizes it, and setlayout inflates
	 * the chosen template into it.
	 */
	public static RelativeLayout ll;
	public static int Value;
	Button color_btn;
	/**
	 * Slot number, from 1 to 9, of the pick in progress. A click handler sets it before the picker
	 * opens and onActivityResult reads it when the result returns, so it must not change in
	 * between.
	 */
	public static int currentbtn;
	public static String TEMP_PHOTO_FILE;
	public static String TEMP_PHOTO_FILE1;
	private static int RESULT_LOAD_IMAGE = 1;
	String DefaultFolderName = "InstaPhotoGrid";
	static Bitmap original = null;
	/**
	 * myBitmap holds the image most recently decoded by imageFromGallery. It is static, so a
	 * failed decode leaves the previous image in place.
	 */
	public static Bitmap effectspic, myBitmap;
	public static float Orientation;
	public static int height, width;
	/**
	 * Template number copied from StyleChooserActivity.value. It selects which branch of setlayout
	 * runs.
	 */
	public static int mainvalues;
	public static int hexvalue;
	Bitmap resizeimage, image;
	LinearLayout six, five, four, three, two, nine, eight, seven, one, rblue;
	/**
	 * Keeps each mutable copy placed into a slot, so the list grows by one for every successful
	 * pick.
	 */
	ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
	float maxResolution = 0;
	/**
	 * Number of slots in the inflated template. save compares it against CommanUtil.count, and it
	 * stays 0 when no template branch matches.
	 */
	int piccount = 0;
	int rotation = 0;
	RelativeLayout main, second;
	MediaScannerConnection mediaScannerConnection;
	int imageheight, imagewidth, currentapiVersion;
	ImageView imgcolor;
	private Bitmap screenshot = null;
	Bitmap bmp, result;
	File imageFile, isfile;
	Bitmap newBitmap;
	private GifAnimationDrawable gifDrawable;
	static int displayWidth, displayHeight;

	RelativeLayout mLayoutBottomExpanded;
	SandboxView sandboxView;

	String fileName, fileName1;
	String tempimagepath = null;
	View view, screenView = null;
	String shareImageFileName;
	/**
	 * Fixed absolute folder where save writes its JPEGs.
	 */
	String filepath = "/sdcard/Photomixer/"; 
	/**
	 * Crop output file chosen by getTempFile. imageFromGallery falls back to reading it when the
	 * gallery path lookup fails.
	 */
	File tempFile = null;
	static String imagePath;

	/**
	 * Passed to the crop request as the "scale" extra.
	 */
	protected boolean scale = true;

	public static Bitmap wideBmp;
	Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
	Uri uri;
	String tempFilePath, save_location;

	/**
	 * Resolves a content URI to its file path by reading the DATA column of the first row through
	 * an activity-managed cursor. If there are no rows, moveToFirst returns false and getString
	 * throws.
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Maps the screen width k to a top margin in pixels for the grid. For example, k=240 gives 10,
	 * k=480 gives 100, k=720 gives 150 and k=1080 gives 200. The first test is not chained to the
	 * rest, but the ranges do not overlap, so exactly one value is assigned.
	 */
	private int getmargintop(int k) {

		int py = 10;


		if (k <= 240) {
			py = 10;
		}

		if (k > 240 && k <= 320) {
			py = 40;
		}

		else if (k > 320 && k <= 480) {
			py = 100;
		}

		else if (k > 480 && k <= 720) {
			py = 150;
		}

		else if (k > 720) {
			py = 200;
		}

		return py;
	}

	/**
	 * Save a bitmap as JPEG into the filepath folder
	 * */
	private boolean saveImage(String filename, int quality, Bitmap bmp) {
		// Builds the whole JPEG in memory first, so the file is opened only for one write. Any
		// IOException is printed and the method returns false.
		try {
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
			File f = new File(filepath);
			f.mkdirs();
			// imageFile is a shared field, and sendUpdateBroadCast reads it to know which file to
			// scan.
			imageFile = new File(f, filename + ".jpg");
			imageFile.createNewFile();
			FileOutputStream fo = new FileOutputStream(imageFile);
			fo.write(byteArrayOS.toByteArray());
			fo.close();

		


				// From API 19 the file is indexed through MediaScannerConnection, because ordinary
				// apps may no longer send the media-mounted broadcast. Older versions send that
				// broadcast with the file URI instead.
				if (Build.VERSION.SDK_INT >= 19)
				{
					sendUpdateBroadCast();
				} else
				{
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(imageFile)));
				}

			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**********************************************************************/
	private void sendUpdateBroadCast() {

		// String.valueOf gives the file's path, so imageFile must be set by a save before this
		// runs.
		String scanPath = String.valueOf(imageFile);
		try {
			// Scans a single path with no MIME type given. The completion callback does nothing,
			// and any exception from the call is swallowed.
			MediaScannerConnection.scanFile(this,
					new String[] { scanPath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
	
	
						}
					});
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * share the screen image with another app
	 * */

	private void shareimage() {

		// Captures the screen view's drawing cache as the bitmap to share. A file is saved first
		// when none has been saved in this activity or no file exists at fileName. The share
		// proceeds even if save refuses, and the activity finishes right after starting the
		// chooser.
		View shareView = main.findViewById(R.id.screen);
		shareView.setDrawingCacheEnabled(true);
		screenshot = shareView.getDrawingCache();
		if (fileName == null) {
			save();
		} else {
			File f = new File(fileName);

			if (!f.exists()) {
				save();
			}
		}
		Intent intent2 = new Intent(Intent.ACTION_SEND);
		intent2.setType("image/jpeg");
		// getImageUri inserts the capture into the MediaStore as a new gallery entry and returns
		// its content URI. That URI is what the receiving app reads, and it is separate from any
		// file that save wrote.
		intent2.putExtra(Intent.EXTRA_STREAM,
				getImageUri(getApplicationContext(), screenshot));
		startActivity(Intent.createChooser(intent2, "Share Image"));
		// The activity closes as soon as the chooser has been started, so control does not return
		// to this grid.
		finish();

	}

	/**
	 * The bitmap is inserted into the content resolver with the title "Title", and the string that
	 * insertImage returns is parsed into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Open the Gallery
	 * */

	protected void Image_gallery()

	{

		// Uses ACTION_PICK on external image media, with crop extras asking for a 4:6 aspect ratio
		// and a 480x600 output. Because "return-data" is false, the cropped pixels go to the file
		// named by EXTRA_OUTPUT rather than into the result intent. Whether the handling app
		// honours these extras depends on that app.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 6);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 600);
		intent.putExtra("scale", scale);
		intent.putExtra("return-data", false);
		// getTempUri creates a new timestamped file name and stores it in tempFile, which is the
		// file imageFromGallery reads back as a fallback.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The result returns to onActivityResult under request code RESULT_LOAD_IMAGE (1).
		// currentbtn already names the target slot at this point.
		startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				RESULT_LOAD_IMAGE); // open the gallery; the cropped image goes to a temp file
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			super.onActivityResult(requestCode, resultCode, data);

			// Only a successful result for the gallery request is handled. Cancelled picks and
			// other request codes leave every slot unchanged.
			if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMAGE)
			// WE will handle selected image data here
			{

				// Sets the static myBitmap. If decoding fails, myBitmap keeps whatever it held
				// before, and if that is null the next line throws and the catch shows a toast.
				imageFromGallery(resultCode, data);
			
				// Bitmaps decoded by BitmapFactory are normally immutable, so they are copied to a
				// mutable ARGB_8888 bitmap before being placed. A bitmap that is already mutable
				// is not placed in any slot.
				if (!myBitmap.isMutable()) {
			
					newBitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);

		
					bitmapArray.add(newBitmap);
					// A fresh SandboxView is built for every pick, using the application context,
					// and holds the copied bitmap.
					SandboxView sandboxView = new SandboxView(getApplicationContext(),newBitmap);

					// currentbtn, from 1 to 9, picks the slot, whose background is cleared to
					// white before the SandboxView is added. A slot field the current layout never
					// assigned is null, so the lookup below throws and the catch shows a toast. A
					// slot that already holds an image is counted once and gets the new one in
					// its place.
					LinearLayout slot = new LinearLayout[] { null, one, two, three, four, five, six, seven, eight, nine }[currentbtn];
					if (slot.getChildCount() == 0)
						CommanUtil.count++;
					slot.removeAllViews();

					// Exactly one of the nine tests matches the slot number. Each test clears the
					// slot's background drawable, paints it white and adds the view. The println
					// calls only write to standard output.
					if (currentbtn == 1)

					{
						System.out.println("first");
						one.setBackgroundDrawable(null);
						one.setBackgroundColor(Color.WHITE);
						one.addView(sandboxView);

					}
					if (currentbtn == 2) {

						System.out.println("second");

						two.setBackgroundDrawable(null);
						two.setBackgroundColor(Color.WHITE);
						two.addView(sandboxView);

					}
					if (currentbtn == 3) {

						System.out.println("three");

						three.setBackgroundDrawable(null);
						three.setBackgroundColor(Color.WHITE);
						three.addView(sandboxView);

					}
					if (currentbtn == 4) {

						System.out.println("four");

						four.setBackgroundDrawable(null);
						four.setBackgroundColor(Color.WHITE);
						four.addView(sandboxView);

					}
					if (currentbtn == 5) {

						System.out.println("five");

						five.setBackgroundDrawable(null);
						five.setBackgroundColor(Color.WHITE);
						five.addView(sandboxView);

					}
					if (currentbtn == 6) {

						System.out.println("six");

						six.setBackgroundDrawable(null);
						six.setBackgroundColor(Color.WHITE);
						six.addView(sandboxView);

					}
					if (currentbtn == 7) {

						System.out.println("seven");

						seven.setBackgroundDrawable(null);
						seven.setBackgroundColor(Color.WHITE);
						seven.addView(sandboxView);

					}
					if (currentbtn == 8) {

						System.out.println("eight");

						eight.setBackgroundDrawable(null);
						eight.setBackgroundColor(Color.WHITE);
						eight.addView(sandboxView);

					}
					if (currentbtn == 9) {

						System.out.println("nine");

						nine.setBackgroundDrawable(null);
						nine.setBackgroundColor(Color.WHITE);
						nine.addView(sandboxView);

					}
				}
			}

		} catch (Exception e) {
			// Any exception raised while placing the image, including a null slot or bitmap, is
			// shown as a long toast instead of crashing the activity.
			Toast.makeText(getApplicationContext(),
					"Error in OnActivity= " + e.toString(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Open Color Picker Dialog to load the Color
	 * */

	private void showColorPickerDialog() {
		// The dialog starts at white, and the chosen colour is applied to rblue's background.
		int initialColor = Color.WHITE;

		try {
			ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
					this, initialColor,
					new ColorPickerDialog.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int color) {
							rblue.setBackgroundColor(color);
						}
					});
			colorPickerDialog.show();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * ONCLICK METHOD USED TO OPEN THE GALLERY FOR SELCTING THE IMAGES OF
	 * GRIDLAYOUT
	 * */

	public void Click_1(View v) {

		// Records slot 1 before opening the picker so that onActivityResult fills the right slot.
		// The four Click_ methods cover slots 1 to 4 only; higher slots get their handlers from
		// setlayout.
		currentbtn = 1;
		Image_gallery();
	}

	public void Click_2(View v) {
		currentbtn = 2;
		Image_gallery();
	}

	public void Click_3(View v) {
		currentbtn = 3;
		Image_gallery();
	}

	public void Click_4(View v) {
		currentbtn = 4;
		Image_gallery();
	}

	public void OK(View v) {
		// Opens the system developer settings screen without keeping it in the back stack, then
		// hides the warning panel.
		Intent intent = new Intent(
				Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		mLayoutBottomExpanded.setVisibility(View.GONE);
	}

	public void Cancle(View v) {

		// Hides the warning panel without changing any setting.
		mLayoutBottomExpanded.setVisibility(View.GONE);
	}

	/** METHOD CALL WHEN ACTIVITY LOADED **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The no-title feature has to be requested before setContentView, because Android
			// rejects feature requests after content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.second);

			// Requests and shows a banner ad in the adView4 view.
			AdView adView = (AdView) this.findViewById(R.id.adView4);
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			mLayoutBottomExpanded = (RelativeLayout) findViewById(R.id.setting);
			// This local main is used only to dim the background below. The field this.main is
			// assigned separately further down.
			RelativeLayout main = (RelativeLayout) findViewById(R.id.RelativeLayout1);

			ImageView gifimage = (ImageView) findViewById(R.id.image);
			// The animated image comes from the raw resource R.raw.gif. setOneShot(false) makes it
			// loop.
			gifDrawable = new GifAnimationDrawable(getResources()
					.openRawResource(R.raw.gif));
			gifimage.setImageDrawable(gifDrawable);
			gifDrawable.setVisible(true, true);
			gifDrawable.setOneShot(false);

			// Reads the system "always finish activities" flag, which defaults to 0 when it is
			// absent. With the flag on, the system finishes each activity as soon as the user
			// leaves it, so the warning panel is shown and the background is dimmed to alpha 50
			// out of 255.
			int alwaysFinish = Settings.System.getInt(getContentResolver(),
					Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
			if (alwaysFinish == 1) {
				mLayoutBottomExpanded.setVisibility(View.VISIBLE);
				main.getBackground().setAlpha(50);
			}

			// Height and width are static fields taken from the default display's pixel size.
			Display display = getWindowManager().getDefaultDisplay();
			height = display.getHeight();
			width = display.getWidth();

			// For example, a width of 720 gives 700.
			maxResolution = (float) width - 20;
			this.main = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			// second and ll both refer to the same R.id.screen view.
			second = (RelativeLayout) findViewById(R.id.screen);
			ll = (RelativeLayout) findViewById(R.id.screen);
			save_btn = (Button) findViewById(R.id.save_btn);
			home_btn = (Button) findViewById(R.id.home_btn);
			share_button = (Button) findViewById(R.id.share_btn);

			// Makes the grid area as tall as the screen is wide and pushes it down with
			// getmargintop. For example, width 720 gives a 720-pixel height and a 150-pixel top
			// margin.
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) ll.getLayoutParams();

			currentapiVersion = Build.VERSION.SDK_INT;
			p.topMargin = getmargintop(width);

			p.height = width;
			ll.setLayoutParams(p);
			// Has to be set before setlayout, because that method branches on mainvalues.
			mainvalues = StyleChooserActivity.value;

			save_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// save may refuse with a toast when slots are empty, but the activity still
					// finishes. CommanUtil.count is reset to 0 because it is static and would
					// otherwise carry over to the next grid.
					save();
					finish();
					CommanUtil.count = 0;

				}
			});

			share_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					shareimage();

				}
			});

			home_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();

				}
			});

			// Runs last because setlayout sizes the inflated template from ll's layout params,
			// which were set just above.
			setlayout();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Error in Oncreate=" + e.toString(), Toast.LENGTH_LONG)
					.show();

		}

	}

	/**
	 * METHOD USE FOR ADD THE GRID LAYOUT INTO SCREEN LAYOUT
	 * */

	public void setlayout() {
		// Each block below handles one template number. It inflates the template into ll at ll's
		// size, sets piccount to its slot count, binds the slot fields by ID, and, except for
		// template 4, attaches click handlers that set currentbtn and open the picker.
		// findViewById searches the whole window, which now includes the inflated template.
		try {
			// Template 4 has four slots and attaches no click handlers here.
			if (mainvalues == 4) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue4, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));

				one = (LinearLayout) findViewById(R.id.blue4_one);
				two = (LinearLayout) findViewById(R.id.blue4_two);
				three = (LinearLayout) findViewById(R.id.blue4_three);
				four = (LinearLayout) findViewById(R.id.blue4_four);

			}
			// Templates 6 and 7 have three slots each.
			if (mainvalues == 6) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue6, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));

				one = (LinearLayout) findViewById(R.id.blue6_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();
					}
				});

				two = (LinearLayout) findViewById(R.id.blue6_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();
					}
				});

				three = (LinearLayout) findViewById(R.id.blue6_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();
					}
				});
			}
			if (mainvalues == 7) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue7, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue7_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();
					}
				});
				two = (LinearLayout) findViewById(R.id.blue7_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();
					}
				});
				three = (LinearLayout) findViewById(R.id.blue7_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();
					}
				});

			}
			// Templates 10 and 11 have five slots each, bound to one through five.
			if (mainvalues == 10) {
				piccount = 5;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue10, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue10_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();
					}
				});
				two = (LinearLayout) findViewById(R.id.blue10_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();
					}
				});
				three = (LinearLayout) findViewById(R.id.blue10_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();
					}
				});
				four = (LinearLayout) findViewById(R.id.blue10_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();
					}
				});
				five = (LinearLayout) findViewById(R.id.blue10_five);
				five.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 5;
						Image_gallery();
					}
				});

			}

			if (mainvalues == 11) {
				piccount = 5;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue11, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue11_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();
					}
				});
				two = (LinearLayout) findViewById(R.id.blue11_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();
					}
				});
				three = (LinearLayout) findViewById(R.id.blue11_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();
					}
				});
				four = (LinearLayout) findViewById(R.id.blue11_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();
					}
				});
				five = (LinearLayout) findViewById(R.id.blue11_five);
				five.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 5;
						Image_gallery();
					}
				});

			}

			// Templates 13, 14, 17, 18 and 19 each have four slots.
			if (mainvalues == 13) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue13, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue13_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue13_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue13_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue13_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 14) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue14, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue14_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue14_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue14_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue14_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 17) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue17, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue17_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue17_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue17_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue17_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 18) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue18, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue18_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue18_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue18_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue18_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 19) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue19, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue19_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue19_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue19_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue19_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			// Template 22 has three slots.
			if (mainvalues == 22) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue22, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue22_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue22_two);
				two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue22_three);
				three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

			}
			// Template 24 has four slots.
			if (mainvalues == 24) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.blue24, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.blue24_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.blue24_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.blue24_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.blue24_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			// Templates 25 and 26 use the red1 and red2 layouts, each with four slots.
			if (mainvalues == 25) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red1, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red1_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red1_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red1_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.red1_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 26) {
				piccount = 4;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red2, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red2_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red2_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red2_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

				four = (LinearLayout) findViewById(R.id.red2_four);
				four.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 4;
						Image_gallery();

					}
				});
			}

			// Templates 30, 32, 33 and 35 use red6, red8, red9 and red11, each with three slots.
			if (mainvalues == 30) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red6, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red6_one);
				one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red6_two);
				two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red6_three);
				three.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 32) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red8, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red8_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red8_two);
				two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red8_three);
				three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

			}
			if (mainvalues == 33) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red9, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red9_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red9_two);
				two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red9_three);
				three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});

			}
			if (mainvalues == 35) {
				piccount = 3;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red11, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red11_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
				two = (LinearLayout) findViewById(R.id.red11_two);
				two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 2;
						Image_gallery();

					}
				});
				three = (LinearLayout) findViewById(R.id.red11_three);
				three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 3;
						Image_gallery();

					}
				});
			}
			// Templates 37, 39, 40, 46, 47 and 48 each have a single slot, so one pick is enough
			// to allow a save.
			if (mainvalues == 37) {
				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red13, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));

				one = (LinearLayout) findViewById(R.id.red13_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});
			}
			if (mainvalues == 39) {
				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red15, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red15_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});

			}
			if (mainvalues == 40) {

				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red16, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red16_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});

			}

			if (mainvalues == 46) {

				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red22, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red22_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});

			}
			if (mainvalues == 47) {

				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red23, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red23_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});

			}

			if (mainvalues == 48) {

				piccount = 1;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View bluelay;
				bluelay = inflater.inflate(R.layout.red24, null);
				ll.addView(bluelay, new RelativeLayout.LayoutParams(
						ll.getLayoutParams().width, ll
								.getLayoutParams().height));
				one = (LinearLayout) findViewById(R.id.red24_one);
				one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentbtn = 1;
						Image_gallery();

					}
				});

			}

		} catch (Exception e) {
			// Any exception during inflation or binding is swallowed. The slot fields assigned
			// before the failure keep their new values, and the rest keep their old ones.
			e.toString();
		}

	}

	/**
	 * SAVE THE SCREEN IMAGE ONCE EVERY SLOT OF THE GRID HAS AN IMAGE
	 * */

	protected void save() {


		// CommanUtil.count rises only when an image goes into an empty slot, so replacing an image
		// does not count twice. For example, template 10 sets piccount to 5, and saving is refused
		// until five different slots are filled.
		if (piccount == CommanUtil.count) {
			View screenLayoutView = main.findViewById(R.id.screen);
			screenLayoutView.setDrawingCacheEnabled(true);
			screenshot = screenLayoutView.getDrawingCache();
			// Each save gets a random UUID name, so saving again writes a new file rather than
			// overwriting the last one. shareimage checks fileName to decide whether a save
			// already happened.
			fileName = UUID.randomUUID().toString();

			// SaveImage returns false only when writing the file throws an IOException. The result
			// only chooses which toast to show.
			if (SaveImage(fileName, 100, screenshot))
				Toast.makeText(getApplicationContext(), "Image saved",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getApplicationContext(), "Image not saved",
						Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(getApplicationContext(), "Please Fill All Images",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * WRITE THE SCREEN IMAGE INTO THE filepath FOLDER
	 * */
	private boolean SaveImage(String FileName, int quality, Bitmap bitmap) {

		// Writes into the fixed filepath folder, creating it if absent. The screen view is
		// captured again here, and that capture is what gets written, as JPEG at quality 40.
		// Enabling the drawing cache makes getDrawingCache return the view's current rendering as
		// a bitmap.
		View view = findViewById(R.id.screen);
		view.setDrawingCacheEnabled(true);
		screenshot = view.getDrawingCache();
		try {

			File folder = new File(filepath);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Writes into the same fixed folder as saveImage, with the name given by the caller
			// plus ".jpg".
			File f = new File(filepath, FileName + ".jpg");
			f.createNewFile();
			// Stored so that sendUpdateBroadCast scans this file.
			imageFile = f;
			// The stream opens in append mode, but the file name is new each time, so it starts
			// empty and holds only this capture.
			FileOutputStream fo = new FileOutputStream(f, true);

			screenshot.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
			fo.write(bytes.toByteArray());
			fo.close();

		

			// Uses the same version split as saveImage: a scanner connection from API 19, and the
			// media-mounted broadcast before that.
			if (Build.VERSION.SDK_INT >= 19)
			{
				sendUpdateBroadCast();
			} else
			{
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(imageFile)));
			}
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * EXTRACT THE DATA FROM THE SELECTED IMAGES AND STORED INTO MYBITMAP VARIABL
	 * */
	private void imageFromGallery(int resultCode, Intent data) {
		// selectedImage is declared here so the catch blocks below share the same scope.
		Uri selectedImage = null;

		final String[] projection = { MediaStore.Images.Media.DATA }; // file path column of the picked image
		Cursor cursor = null;

		try {
			// The first attempt reads the picked item's DATA column to get a file path, then
			// decodes that file at full size.
			selectedImage = data.getData();

			cursor = getContentResolver().query(selectedImage,
					projection, null, null, null);
			cursor.moveToFirst();

			imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
			cursor.close();
			// BitmapFactory loads the whole image with no downsampling, so large photos can
			// exhaust memory. That case is caught below and shown as a toast.
			myBitmap = BitmapFactory.decodeFile(imagePath);

		} catch (OutOfMemoryError e) {
			Toast.makeText(this, "Image Cann't load.Try Again!!",
					Toast.LENGTH_SHORT).show();

		} catch (Exception te) {
			// fall back to the cropped temp file
			if (cursor != null)
				cursor.close();
			// Any other exception, such as missing result data or a failed query, falls back to
			// decoding the crop output file that Image_gallery asked the picker to write.
			try {

				try {
					InputStream in = new FileInputStream(tempFile);
					BufferedInputStream buf = new BufferedInputStream(in);
					myBitmap = BitmapFactory.decodeStream(buf);
					// Closing the buffered stream also closes the FileInputStream it wraps.
					buf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (OutOfMemoryError et) {
				Toast.makeText(this, "Image Cann't load.Try Again!!",
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	private Uri getTempUri() {
		// Each call creates a new temp file name through getTempFile.
		return Uri.fromFile(getTempFile());
	}

	private File getTempFile() {
		// When external storage is not mounted, no file is chosen and null is returned.
		if (isSDCARDMounted()) {
			// GET THE FILE PATH EXECUTES
			try {
				// Example name: "croppedPhoto" followed by the current milliseconds and ".jpg".
				// The timestamp makes each pick's crop output unique.
				TEMP_PHOTO_FILE = "croppedPhoto"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg";

				// CREATE AN EDITED IMAGE FOLDER INTO SD CARD
				save_location = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/EditedImage";

				File mFolder = new File(save_location);
				if (!mFolder.exists()) {
					mFolder.mkdirs();
				}
				tempFile = new File(save_location, TEMP_PHOTO_FILE);
				tempFilePath = tempFile.toString();

			} catch (Exception e) {
				Toast.makeText(this, "file not found", Toast.LENGTH_LONG)
						.show();
			}
			// If building the path threw, tempFile still holds its previous value, or null on the
			// first call, and that value is returned.
			return tempFile;
		} else {
			return null;
		}
	}

	private boolean isSDCARDMounted() {
		// Only the state MEDIA_MOUNTED counts as mounted, so read-only storage returns false.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

}
