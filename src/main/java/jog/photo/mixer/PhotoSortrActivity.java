/*
 * Runs a collage editor screen. A background task reads the photo paths in
 * MainActivity1.pickedPaths, decodes each one, gives it rounded corners and a border, and stores
 * it in PhotoSortrView.IMAGES; a PhotoSortrView is then added to the frame layout. A MagicTextView
 * overlay is styled through toggled tool panels, color dialogs and three shadow seek bars, and
 * touching it starts a move-drag through DragController over DragLayer. The handlers share the
 * shadow, outline and text color fields rather than passing values to each other. Saving draws the
 * main relative layout into a bitmap, writes it as a timestamped JPEG, asks the system to index
 * it, and finishes; the back key asks whether to save first.
 */
package jog.photo.mixer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The class implements the color, seek bar, click and touch listener interfaces itself, so one
 * instance gets callbacks from the text color dialog, the three shadow seek bars, the ten typeface
 * labels and the overlay text view.
 */
@SuppressLint("NewApi")
public class PhotoSortrActivity extends Activity implements ColorPickerDialog1.OnColorChangedListener, SeekBar.OnSeekBarChangeListener, OnClickListener, OnTouchListener
 {
    public static PhotoSortrActivity activity;
    public static final boolean Debugging=false;

    private DragController mDragController;   // Object that sends out drag-drop events while a view is being moved.
    private DragLayer mDragLayer;             // The ViewGroup that supports drag-drop.

    /**
     * saveImg sets this to the JPEG it has just written, and sendUpdateBroadCast reads its path,
     * so it must be set before the scan is requested.
     */
    File savedFile;
    /**
     * These are tool panels for backgrounds, text actions, text sizes and typefaces. Each click
     * handler toggles one panel and hides some of the others first.
     */
    HorizontalScrollView linBacks, linetext, linetextsize, linetypeface; 
    /**
     * Filled from the display metrics in onCreate, in pixels.
     */
    private int _Scrwidth, _Scrheight; 
    FrameLayout layout ;
    /**
     * Each of these is loaded once from assets in onCreate. It is shown on the matching type label
     * and applied to the overlay when that label is clicked.
     */
    Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9, tf10;
    public ProgressDialog pd;
    RelativeLayout relativeShadow, rmain;
    /**
     * Text color as decimal "alpha,red,green,blue". colorChanged rewrites it and Open_ColorDialog
     * passes it to the picker as the starting color. The initial 255,255,0,0 matches the
     * coloralpha..colorblue defaults.
     */
    String colormain = "255,255,000,000";
    /**
     * Holds the four parts of colormain after onCreate splits it on commas.
     */
    String[] colorVal;    
    /**
     * Shadow parameters shared by the seek bars and the color dialogs. x and y are passed as the
     * offsets, and alpha as the first argument of setShadowLayer and addOuterShadow. They start at
     * 5, 5 and 1 until a seek bar moves.
     */
    int x = 5, y = 5, alpha = 1;
    private static final int CHANGE_TOUCH_MODE_MENU_ID = Menu.FIRST;
    ImageView imgmain, imgpic, imgend;
    int width, height;  
    Boolean flaglast = false;
    Bitmap lastbitmap;
    private static final int SWIPE_MIN_DISTANCE =  200;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;   
    TextView type1, type2, type3, type4, type5, type6, type7, type8, type9, type10;
    SeekBar alphaseek, xseek, yseek ;
    Button btnpic;    
    MagicTextView TextViewmain;
    /**
     * Chosen in the shadow color picker and the outline dialog. Both start black.
     */
    int colorshadow = Color.BLACK, coloroutline=Color.BLACK ;
    /**
     * The text color is kept as separate channels so the outline dialog can rebuild the same color
     * with Color.argb after changing the stroke.
     */
    int coloralpha= 0xFF, colorred= 0xFF, colorgreen= 00, colorblue= 0x00 ;   
    HorizontalScrollView layoutfonts;    
    PhotoSortrView photoSorter;
    private boolean mLongClickStartsDrag = true; 
    
    
    /**
     * The order matters here. The content view must be set before any findViewById, and the
     * progress dialog must exist before the background task starts, because its onPreExecute shows
     * that dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE) ;        
        setContentView(R.layout.activity_photosorter);
        pd = new ProgressDialog(this);
        
        layout = (FrameLayout)  findViewById (R.id.framelayoutmain);
        rmain = (RelativeLayout)  findViewById (R.id.mainrelative);

        linetext =  (HorizontalScrollView)  findViewById (R.id.linetext);               
        linBacks =  (HorizontalScrollView)  findViewById (R.id.linBacks); 
        linetextsize =  (HorizontalScrollView)  findViewById (R.id.linsize);
        linetypeface =  (HorizontalScrollView)  findViewById (R.id.linTypeface);        
        // Splitting "255,255,000,000" gives four strings, for example "000" for green.
        colorVal = colormain.split(",");
        TextViewmain =   (MagicTextView)  findViewById (R.id.magicview);
        relativeShadow =  (RelativeLayout)  findViewById (R.id.relativeShadow);        
        xseek = (SeekBar) findViewById(R.id.x_seek);
        yseek = (SeekBar) findViewById(R.id.y_seek);
        alphaseek = (SeekBar) findViewById(R.id.alpha_seek);
        // The overlay starts black even though colormain and the channel fields describe red. The
        // channel values take effect only after a color or outline dialog reapplies them.
        TextViewmain.setTextColor(Color.BLACK);
        TextViewmain.bringToFront();

        
        // Only the default display's size is read; the values are stored in _Scrwidth and
        // _Scrheight.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
        _Scrheight = displaymetrics.heightPixels; 
        _Scrwidth = displaymetrics.widthPixels; 

        type1 = (TextView)  findViewById(R.id.type1);
        type2 = (TextView)  findViewById(R.id.type2);
        type3 = (TextView)  findViewById(R.id.type3);
        type4 = (TextView)  findViewById(R.id.type4);
        type5 = (TextView)  findViewById(R.id.type5);
        type6 = (TextView)  findViewById(R.id.type6);
        type7 = (TextView)  findViewById(R.id.type7);
        type8 = (TextView)  findViewById(R.id.type8);
        type9 = (TextView)  findViewById(R.id.type9);
        type10 = (TextView)  findViewById(R.id.type10);

        // Each label is drawn in its own typeface so the panel previews the font it applies.
        tf1 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
        type1.setTypeface(tf1);
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Chunkfive.otf");
        type2.setTypeface(tf2);
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
        type3.setTypeface(tf3);
        tf4 = Typeface.createFromAsset(getAssets(), "fonts/Nobile-Regular.ttf");
        type4.setTypeface(tf4);
        tf5 = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Regular.otf");
        type5.setTypeface(tf5);
        tf6 = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
        type6.setTypeface(tf6);
        tf7 = Typeface.createFromAsset(getAssets(), "fonts/CASTELAR.TTF");
        type7.setTypeface(tf7);
        tf8 = Typeface.createFromAsset(getAssets(), "fonts/CHILLER.TTF");
        type8.setTypeface(tf8);
        tf9 = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        type9.setTypeface(tf9);
        tf10= Typeface.createFromAsset(getAssets(), "fonts/STENCIL.TTF");
        type10.setTypeface(tf10);

        // Setup the progress dialog
        pd.setTitle("Please Wait!");
        pd.setMessage("Creating Your Collage");

        xseek.setOnSeekBarChangeListener(this);
        yseek.setOnSeekBarChangeListener(this);
        alphaseek.setOnSeekBarChangeListener(this);        
        
        // The DragLayer acts as both the host and the single registered drop target, so a drag
        // started in startDrag is delivered back to the same layer.
        mDragController = new DragController(this);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setDragController(mDragController);
        mDragController.addDropTarget (mDragLayer);        
        
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        type5.setOnClickListener(this);
        type6.setOnClickListener(this);
        type7.setOnClickListener(this);
        type8.setOnClickListener(this);
        type9.setOnClickListener(this);
        type10.setOnClickListener(this);   
        
        // Touching the overlay goes through onTouch, which starts a drag on ACTION_DOWN.
        TextViewmain.setOnTouchListener (this);        
        // Started last, after every view reference and listener is in place, because onPostExecute
        // adds the photo view into layout.
        new BackgroungTask().execute();

    }  

    /**
     * Maps size1..size16 to text sizes 40..70 in steps of 2, so sizeN gives 38 + 2N; for example,
     * size5 gives 48. setTextSize(float) uses scaled pixels. An id not listed here changes
     * nothing.
     */
    public void Size_Click(View view)
    {
        switch (view.getId()) {
        case R.id.size1: 
            TextViewmain.setTextSize(40);
            break;
        case R.id.size2:
            TextViewmain.setTextSize(42);
            break; 
        case R.id.size3: 
            TextViewmain.setTextSize(44);
            break;
        case R.id.size4: 
            TextViewmain.setTextSize(46);
            break;
        case R.id.size5: 
            TextViewmain.setTextSize(48);
            break;
        case R.id.size6: 
            TextViewmain.setTextSize(50);
            break;
        case R.id.size7: 
            TextViewmain.setTextSize(52);
            break;
        case R.id.size8: 
            TextViewmain.setTextSize(54);
            break;        
        case R.id.size9: 
            TextViewmain.setTextSize(56);
            break;
        case R.id.size10:
            TextViewmain.setTextSize(58);
            break; 
        case R.id.size11: 
            TextViewmain.setTextSize(60);
            break;
        case R.id.size12: 
            TextViewmain.setTextSize(62);
            break;
        case R.id.size13: 
            TextViewmain.setTextSize(64);
            break;
        case R.id.size14: 
            TextViewmain.setTextSize(66);
            break;
        case R.id.size15: 
            TextViewmain.setTextSize(68);
            break;
        case R.id.size16: 
            TextViewmain.setTextSize(70);
            break;
        }   
    }  

    /*----On click of Text Type ----*/
    public void onTextClick(View view) {

        // txt2 and txt7 toggle a panel after hiding the panels that would overlap it. txt1, txt3
        // and txt4 open dialogs, and txt6 shows the shadow controls, which okClick hides again.
        switch (view.getId()) {   

        case R.id.txt1: 
            showprompt();
            break;
        case R.id.txt2: 
            // The background and text panels are hidden first, so that showing the typeface panel
            // leaves only it among those three.
            if (linBacks.getVisibility() == View.VISIBLE) {
                linBacks.setVisibility(View.GONE);
            }
            if (linetext.getVisibility() == View.VISIBLE) {
                linetext.setVisibility(View.GONE);        
            }
            if (linetypeface.getVisibility() == View.VISIBLE) {
                linetypeface.setVisibility(View.GONE); 
            } else {
                linetypeface.setVisibility(View.VISIBLE);  
            }
            break;
        case R.id.txt3: 
            Open_outlineColor();
            break;
        case R.id.txt4: 
            Open_ColorDialog();
            break;
        case R.id.txt6: 
            relativeShadow.setVisibility(View.VISIBLE);
            break;
        case R.id.txt7:
            if (linetext.getVisibility() == View.VISIBLE) {
                linetext.setVisibility(View.GONE);
            }
            if (linetypeface.getVisibility() == View.VISIBLE) {
                linetypeface.setVisibility(View.GONE); 
            }

            // The text and typeface panels are already hidden here, so this toggles the size panel
            // alone among them.
            if (linetextsize.getVisibility() == View.VISIBLE) {
                linetextsize.setVisibility(View.GONE);
            } else {
                linetextsize.setVisibility(View.VISIBLE);  
            }          
            break;
        } 
    }

    /*----open Out line color dialog----*/
    public void Open_outlineColor()
    {      
        // The picker opens on blue whatever the current outline is. Cancel changes nothing. OK
        // reapplies the text color, the shadow and a 3-wide stroke together, so the outline change
        // does not drop the other styling.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            public void onCancel(AmbilWarnaDialog dialog) { 
            }
            public void onOk(AmbilWarnaDialog dialog, int color) { 
                coloroutline = color;           
                TextViewmain.setTextColor(Color.argb(coloralpha, colorred, colorgreen, colorblue));
                // Here the standard shadow layer gets colorshadow, while the shadow color picker
                // and the seek bars pass color 0 to it.
                TextViewmain.setShadowLayer(alpha, x,  y, colorshadow);
                TextViewmain.setStroke(3, coloroutline);

            }
        });

        dialog.show();   
    }

    /*----open color dialog----*/
    public void Open_ColorDialog()
    {
        // This activity is passed as the listener, so the chosen color comes back through
        // colorChanged.
        new ColorPickerDialog1(PhotoSortrActivity.this, this, colormain).show(); 
    }

    /*----On click of color in shadow----*/
    public void onClick_color(View view) {
        // Opens on white. The chosen color is kept in colorshadow, so later seek bar moves redraw
        // with it.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(PhotoSortrActivity.this, Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
            public void onColorSelected(int shadowColor) {            
                colorshadow = shadowColor;

                // The outer shadow takes the new color. The standard shadow layer then gets color
                // 0, which is fully transparent, so only the outer shadow shows.
                TextViewmain.addOuterShadow (alpha, x,  y, colorshadow);
                TextViewmain.setShadowLayer(alpha, x,  y, 0);
            }
        });
        colorPickerDialog.show();

    }

    /*----on Back button click-----*/
    public void Back_Call(View view) {
        // Returns from the typeface panel to the text panel. The animation is set on linBacks, not
        // on the panel being shown. The size panel is toggled rather than just hidden.
        linetypeface.setVisibility(View.GONE);
        linBacks.setAnimation(AnimationUtils.loadAnimation(this, R.anim.left_to_right));          
        linetext.setVisibility(View.VISIBLE);        
        if(linetextsize.getVisibility() == View.VISIBLE){
            linetextsize.setVisibility(View.GONE);
        }else{
            linetextsize.setVisibility(View.VISIBLE);   
        }
    }

    /*----Alert dialog to prompt user for text-----*/	
    public void showprompt() {       

        // Any exception while building or showing the dialog is swallowed, so the user then sees
        // no prompt and the text stays as it was.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Add Text");       
            alert.setMessage("Text");
            // Set an EditText view to get user input 
            final EditText input = new EditText(this);
            alert.setView(input);
            input.setHint("Enter Text here!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {      

                    // An empty entry sets empty text; the result is not trimmed or checked.
                    Editable value = input.getText();                        
                    TextViewmain.setText (value.toString());
                    TextViewmain.bringToFront();        

                }
            }); 

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //Cancel.
                }
            });

            alert.show();
        } catch (Exception e) {
        } 
    }

    /**
     * Hides the shadow panel opened by txt6.
     */
    public void okClick(View v) {    
        relativeShadow.setVisibility(View.GONE); 
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. OK saves, and saveImg
     * finishes the activity on success. Cancel finishes without saving. If saving throws, a toast
     * appears and the activity stays open.
     */
    public void dialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhotoSortrActivity.this);  
        alertDialogBuilder.setTitle("Save Image");
        alertDialogBuilder.setMessage("Do you want Save this Collage?")
        .setCancelable(false)
        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, save the collage
                try {

                    TextViewmain.bringToFront();                        
                    // loadBitmapFromView draws the view onto its own new canvas and does not read
                    // this cache.
                    rmain.buildDrawingCache();
                    Bitmap bit = loadBitmapFromView(rmain);        
                    // The yyyyMMdd_HHmmss pattern has one-second resolution, so two saves within
                    // the same second use the same file name.
                    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    saveImg(bit,timestamp);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
                }
            }
        })
        .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close the dialog box
                // and the activity without saving
                dialog.dismiss();              
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();   

    }
    
    /*----On click of background texture ----*/
    public void onBackChange(View v) {

        // Each btnN picks drawable textureN, for N from 1 to 16, and sets it tiled in both
        // directions as the frame background. A new bitmap is decoded on every click, and mutate
        // gives the drawable its own state before the tile mode is set.
        switch (v.getId()) {

        case R.id.btn1:
            Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.texture1);
            BitmapDrawable bmp = new BitmapDrawable(bit);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm = (BitmapDrawable) bmp.mutate(); 
            bm.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm);  
            break;

        case R.id.btn2:
            Bitmap bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.texture2);
            BitmapDrawable bmp2 = new BitmapDrawable(bit2);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm2 = (BitmapDrawable) bmp2.mutate(); 
            bm2.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm2);  
            break;

        case R.id.btn3:
            Bitmap bit3 = BitmapFactory.decodeResource(getResources(), R.drawable.texture3);
            BitmapDrawable bmp3 = new BitmapDrawable(bit3);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm3 = (BitmapDrawable) bmp3.mutate(); 
            bm3.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm3);  
            break;

        case R.id.btn4:
            Bitmap bit4 = BitmapFactory.decodeResource(getResources(), R.drawable.texture4);
            BitmapDrawable bmp4 = new BitmapDrawable(bit4);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm4 = (BitmapDrawable) bmp4.mutate(); 
            bm4.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm4);  
            break;

        case R.id.btn5:
            Bitmap bit5 = BitmapFactory.decodeResource(getResources(), R.drawable.texture5);
            BitmapDrawable bmp5 = new BitmapDrawable(bit5);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm5 = (BitmapDrawable) bmp5.mutate(); 
            bm5.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm5);              
            break;

        case R.id.btn6:
            Bitmap bit6 = BitmapFactory.decodeResource(getResources(), R.drawable.texture6);
            BitmapDrawable bmp6 = new BitmapDrawable(bit6);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm6 = (BitmapDrawable) bmp6.mutate(); 
            bm6.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm6);              
            break;

        case R.id.btn7:
            Bitmap bit7 = BitmapFactory.decodeResource(getResources(), R.drawable.texture7);
            BitmapDrawable bmp7 = new BitmapDrawable(bit7);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm7 = (BitmapDrawable) bmp7.mutate(); 
            bm7.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm7);  
            break;

        case R.id.btn8:
            Bitmap bit8 = BitmapFactory.decodeResource(getResources(), R.drawable.texture8);
            BitmapDrawable bmp8 = new BitmapDrawable(bit8);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm8 = (BitmapDrawable) bmp8.mutate(); 
            bm8.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm8);  
            break;

        case R.id.btn9:
            Bitmap bit9 = BitmapFactory.decodeResource(getResources(), R.drawable.texture9);
            BitmapDrawable bmp9 = new BitmapDrawable(bit9);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm9 = (BitmapDrawable) bmp9.mutate(); 
            bm9.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm9);  
            break;

        case R.id.btn10:
            Bitmap bit10 = BitmapFactory.decodeResource(getResources(), R.drawable.texture10);
            BitmapDrawable bmp10 = new BitmapDrawable(bit10);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm10 = (BitmapDrawable) bmp10.mutate(); 
            bm10.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm10);  
            break;

        case R.id.btn11:
            Bitmap bit11 = BitmapFactory.decodeResource(getResources(), R.drawable.texture11);
            BitmapDrawable bmp11 = new BitmapDrawable(bit11);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm11 = (BitmapDrawable) bmp11.mutate(); 
            bm11.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm11);  
            break;

        case R.id.btn12:
            Bitmap bit12 = BitmapFactory.decodeResource(getResources(), R.drawable.texture12);
            BitmapDrawable bmp12 = new BitmapDrawable(bit12);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm12 = (BitmapDrawable) bmp12.mutate(); 
            bm12.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm12);  
            break;

        case R.id.btn13:
            Bitmap bit13 = BitmapFactory.decodeResource(getResources(), R.drawable.texture13);
            BitmapDrawable bmp13 = new BitmapDrawable(bit13);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm13 = (BitmapDrawable) bmp13.mutate(); 
            bm13.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm13);  
            break;

        case R.id.btn14:
            Bitmap bit14 = BitmapFactory.decodeResource(getResources(), R.drawable.texture14);
            BitmapDrawable bmp14 = new BitmapDrawable(bit14);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm14 = (BitmapDrawable) bmp14.mutate(); 
            bm14.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm14);  
            break;

        case R.id.btn15:
            Bitmap bit15 = BitmapFactory.decodeResource(getResources(), R.drawable.texture15);
            BitmapDrawable bmp15 = new BitmapDrawable(bit15);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm15 = (BitmapDrawable) bmp15.mutate(); 
            bm15.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm15);  
            break;

        case R.id.btn16:
            Bitmap bit16 = BitmapFactory.decodeResource(getResources(), R.drawable.texture16);
            BitmapDrawable bmp16 = new BitmapDrawable(bit16);
            @SuppressWarnings("deprecation")
            BitmapDrawable bm16 = (BitmapDrawable) bmp16.mutate(); 
            bm16.setTileModeXY(TileMode.REPEAT,TileMode.REPEAT);
            layout.setBackgroundDrawable(bm16);  
            break;


        }
    }

    /**
     * Handles the toolbar buttons and the typeface labels; ids that are not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId())
        {

        case R.id.buttonAddText:
            // Showing the text panel first hides the background and typeface panels.
            if (linBacks.getVisibility() == View.VISIBLE) {
                linBacks.setVisibility(View.GONE);
            }
            if (linetypeface.getVisibility() == View.VISIBLE) {
                linetypeface.setVisibility(View.GONE); 
            }
            if (linetext.getVisibility() == View.VISIBLE) {
                linetext.setVisibility(View.GONE);
            } else {
                linetext.setVisibility(View.VISIBLE);  
            }
            break;

        case R.id.magicview:
            startDrag(view);
        case R.id.buttonAddBG:
            // Toggles the background panel and hides the text and typeface panels, so that panel
            // is the only one of the three that can be open.
            if (linBacks.getVisibility() == View.VISIBLE) {
                linBacks.setVisibility(View.GONE);
            } else {
                linBacks.setVisibility(View.VISIBLE);   
            }
            if (linetext.getVisibility() == View.VISIBLE) {
                linetext.setVisibility(View.GONE);
            }
            if (linetypeface.getVisibility() == View.VISIBLE) {
                linetypeface.setVisibility(View.GONE);  
            }

            break;

        case R.id.buttonSave:

            try {

                // Uses the same save steps as the OK button of the exit dialog. Here too, any
                // exception ends in a "Save Failed" toast with the activity left open.
                TextViewmain.bringToFront();                        
                rmain.buildDrawingCache();
                Bitmap bit = loadBitmapFromView(rmain);        
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                saveImg(bit,timestamp);

            } catch (Exception e) {
                Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
            }    

            break;

        case R.id.type1:
            // tfN is set on the overlay only; the size and color stay as they were.
            TextViewmain.setTypeface(tf1);
            break;
        case R.id.type2:
            TextViewmain.setTypeface(tf2);
            break;
        case R.id.type3:
            TextViewmain.setTypeface(tf3);
            break;
        case R.id.type4:
            TextViewmain.setTypeface(tf4);
            break;
        case R.id.type5:
            TextViewmain.setTypeface(tf5);
            break;
        case R.id.type6:
            TextViewmain.setTypeface(tf6);
            break;
        case R.id.type7:
            TextViewmain.setTypeface(tf7);
            break;
        case R.id.type8:
            TextViewmain.setTypeface(tf8);
            break;
        case R.id.type9:
            TextViewmain.setTypeface(tf9);
            break;
        case R.id.type10:
            TextViewmain.setTypeface(tf10);
            break;
        }	

    }

	/**
	 * Asks the media scanner to index savedFile and shows a toast when the scan completes.
	 * Exceptions thrown while starting the scan are caught and discarded.
	 */
	private void sendUpdateBroadCast() {	
        try{
            MediaScannerConnection.scanFile(this, new String[]{savedFile.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {    
                public void onScanCompleted(String path, Uri uri)
                {
                    // The application context is used because saveImg finishes the activity right
                    // after starting the scan, so the callback can run after the activity has
                    // gone.
                    Toast.makeText(getApplicationContext(), "File Scanned", Toast.LENGTH_LONG).show();          
                }
            });
        }catch(Exception e){
            e.toString();
        }}

    /*----Saving background with text to sdcard-----*/
    public void saveImg(Bitmap bitmap, String Filename)
    {
        // The whole image is compressed in memory first as a JPEG at quality 100. Its bytes are
        // then written in one call, so the file is only opened after compression succeeds.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, outputStream);
        File dir = new File("/sdcard/Photomixer/");
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // missing folder shows up as an IOException when the file is opened.
        dir.mkdirs();        
        savedFile = new File(dir, Filename+".jpg"); 
        try {
            savedFile.createNewFile(); 
            FileOutputStream fo = new FileOutputStream(savedFile);
            fo.write(outputStream.toByteArray());
            fo.close();

            Toast.makeText(this, "Save Successfully", Toast.LENGTH_SHORT).show();

            // On API 19 and above, the file is indexed through MediaScannerConnection. Older
            // versions get an ACTION_MEDIA_MOUNTED broadcast carrying the file's URI.
            if(Build.VERSION.SDK_INT >=19){ 
                sendUpdateBroadCast();
            }else{            
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(savedFile)));
            }
            // This is reached only after a successful write, so a failed save leaves the editor
            // open.
            finish();	

        } catch (IOException e) {

            // Only IOException is caught here. Other exceptions reach the callers, and both
            // callers wrap this call in catch blocks.
            e.printStackTrace();
            Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
        } 

    }     	

    /*----get bitmap from view----*/
    public static Bitmap loadBitmapFromView(View v) {
        // If the view has not been measured yet, it is measured with WRAP_CONTENT as the spec and
        // laid out at the origin. Otherwise the current size is used and the view is laid out at
        // its current position. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 view takes
        // 1080 × 1920 × 4 = 8,294,400 bytes. A zero width or height makes createBitmap throw, and
        // the save paths report that as "Save Failed".
        Bitmap bitmap;
        if (v.getMeasuredHeight() <= 0) {
            v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } else {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return bitmap;
    }

    /**
     * The output is the same size as the input. The dip values are converted to pixels by display
     * density and truncated; at a density of 2.0, corners of 10 give 20 px and a border of 6 gives
     * 12 px. A stroke is centred on the rectangle edge, so about half of the border lies outside
     * the bitmap and is clipped, leaving about 6 px visible.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    // The cast to int truncates, so at a density of 1.5 a border of 6 gives exactly 9 px but a
	    // border of 5 gives 7 px instead of 7.5.
	    int borderSizePx =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,borderDips,context.getResources().getDisplayMetrics());
	    int cornerSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,cornerDips,context.getResources().getDisplayMetrics());
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0,bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    paint.setAntiAlias(true);
	    paint.setColor(Color.WHITE);
	    paint.setStyle(Style.FILL);
	// prepare canvas for transfer
	canvas.drawARGB(0, 0, 0, 0);
	// draw bitmap
	canvas.drawRoundRect(rectF,cornerSizePx,cornerSizePx,paint);
	// SRC_IN keeps the source pixels only where the white rounded rectangle was drawn, which cuts
	// the photo's corners to transparent.
	paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
	canvas.drawBitmap(bitmap, rect, rect, paint);
	// draw border
	paint.setColor(color);
	// The border is drawn after the transfer mode is set, so SRC_IN still applies to it and it
	// shows only over the area already drawn.
	paint.setStyle(Style.STROKE);
	paint.setStrokeWidth(borderSizePx);
	canvas.drawRoundRect(rectF,cornerSizePx,cornerSizePx,paint);
	return output;
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The back key always opens the save dialog. Returning true consumes the key, so the default
     * back action does not finish the activity; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by ColorPickerDialog1. colormain is stored so the next Open_ColorDialog starts from
     * this color. The 3-wide stroke in coloroutline is reapplied after the text color is set.
     */
    @Override
    public void colorChanged(int newAlpha, int newRed, int newGreen,
            int newBlue) { 
        colormain = newAlpha + "," + newRed + "," + newGreen + ","
                + newBlue;

        coloralpha = newAlpha;
        colorred = newRed;
        colorgreen = newGreen;
        colorblue = newBlue;            
        TextViewmain.setTextColor(Color.argb(coloralpha, colorred, colorgreen, colorblue));
        TextViewmain.setStroke(3, coloroutline);
    }	
    
    // *---------------------------------------------------
    class BackgroungTask extends AsyncTask<Void, Void, Integer>{
        
        @Override
        protected Integer doInBackground(Void[] params) {
            
            // The list is read from a static field shared with MainActivity1. If it is null,
            // size() throws before IMAGES is reassigned, so the catch below leaves the previous
            // array in place.
            ArrayList<String> sdcardImages = MainActivity1.pickedPaths;
            
             try {

             // The array is sized to the list before the loop, so an empty list gives a
             // zero-length array. A photo that fails to decode leaves its slot null and the loop
             // goes on; any other exception ends the loop there and every later slot stays null.
             PhotoSortrView.IMAGES = new Bitmap[sdcardImages.size()];
             for (int i = 0; i < sdcardImages.size(); i++) {
                 // This decoding runs on the worker thread, so loading many photos does not block
                 // the UI; 300 and 300 are passed to BitmapUtil.getBitmap as given.
                 Bitmap bitmap = BitmapUtil.getBitmap(getBaseContext(),
                                sdcardImages.get(i), 300, 300);
                 if (bitmap == null)
                     continue;
                
                 // Every photo gets the same black border: 10 dip corners and a 6 dip border.
                 Bitmap rounded = PhotoSortrActivity.getRoundedCornerBitmap(bitmap, Color.BLACK, 10, 6, PhotoSortrActivity.this.getApplicationContext());
                 
                 PhotoSortrView.IMAGES[i] = rounded;

                 }
             }
             catch(Exception e)
             {
                 Log.v("ERROR", e.toString());
                 
             }
                    
                    // onPostExecute receives this value but does not use it.
                    return 0;
                }
                
                /**
                 * Runs on the main thread after loading has ended, including after a caught
                 * exception. The photo view is created only now, so loadImages sees IMAGES as
                 * filled by doInBackground.
                 */
                protected void onPostExecute(Integer result){

                    if(pd!=null){
                    pd.dismiss();
            }

            photoSorter = new PhotoSortrView(PhotoSortrActivity.this.getApplicationContext());

            // load all the images first to avoid graphical pop-ins
            photoSorter.loadImages(PhotoSortrActivity.this.getApplicationContext());

            // finally display it
            layout.addView(photoSorter);
        }

        @Override
        protected void onPreExecute() {
          // Runs on the main thread before doInBackground, so the dialog is visible for the whole
          // load.
          pd.show();
        }

    }
  
  // -------------------------------------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Each bar updates one of x, y or alpha and redraws the outer shadow with the other two
        // unchanged. The range of progress values comes from the layout.
        switch (seekBar.getId()) {
        case R.id.x_seek:
            x = progress;
            TextViewmain.addOuterShadow(alpha, x,  y, colorshadow);
            break;

        case R.id.y_seek:
            y = progress;
            TextViewmain.addOuterShadow(alpha, x,  y, colorshadow);
            break;

        case R.id.alpha_seek:
            alpha = progress;
            TextViewmain.addOuterShadow(alpha, x,  y, colorshadow);
            break;

        }
        // This runs for every bar and sets the standard shadow to color 0, which is transparent,
        // so only the outer shadow from addOuterShadow is seen.
        TextViewmain.setShadowLayer(alpha, x, y, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {     
        // Applies the outer shadow once more with the final values after the user releases the
        // bar.
        TextViewmain.addOuterShadow(alpha, x,  y, colorshadow);        
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        
        // Only ACTION_DOWN starts a drag. Because startDrag always returns true, this returns true
        // exactly for ACTION_DOWN and false for every other action.
        boolean handledHere = false;
        
        final int action = event.getAction();
        
        // Pick up the view as soon as it is touched.
        if (action == MotionEvent.ACTION_DOWN) {
            handledHere = startDrag(view);
            if (handledHere) {
                // Call this for accessibility
                view.performClick();
            }
        }
        
        return handledHere;
    }

/**
 * The view itself is passed as the drag info, with DRAG_ACTION_MOVE, so the drag moves the view
 * rather than a copy. It always returns true, whatever DragController does.
 */
public boolean startDrag (View v) {
    // Let the DragController initiate a drag-drop sequence.
    // The dragInfo passes along the object being dragged.
    Object dragInfo = v ;
    mDragController.startDrag (v, mDragLayer, dragInfo, DragController.DRAG_ACTION_MOVE);
    return true;                
}
}
