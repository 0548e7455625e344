/*
 * Runs a photo editing screen in which a main photo sits under a frame overlay inside one layout,
 * and stickers are stacked on top of it. Frame and sticker images come from the "frame" and
 * "sticker" asset folders. Effects come from ImageEffects, and text comes back from AddText as a
 * bitmap. Each toolbar button takes the active sticker out of edit mode, resets the icon colours,
 * highlights its own icon and shows its panel. Save draws the whole layout into a bitmap, writes
 * it as a JPEG and then opens Save, sometimes only after an interstitial ad closes. The lists of
 * asset paths must be filled before the adapters are built, so onCreate keeps that order.
 */
package weltarix.holidp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import f0.AdCloseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import common.AdHelper;
import common.AppData;
import r1.EffectAdapter;
import r1.EffectItem;
import r1.FrameAdapter;
import r1.ImageEffects;
import r1.StickerAdapter;

import s1.ImageTouchListener;

import t1.EditStateListener;
import t1.StickerView;

/**
 * The views of a single screen share the activeSticker and stickerViews state, and the click
 * listeners set up in onCreate move between the panels by switching visibility.
 */
public class Edit_activity extends AppCompatActivity {

    public TextView effectLabel, flipLabel, frameLabel, hueLabel, stickerLabel, textLabel, titleText;
    public TextView effectOptions;
    public ImageView backButton, effectButton, flipButton, frameButton, saveButton, stickerButton, textButton;
    public EffectAdapter effectAdapter;
    /**
     * The frame overlay drawn above the main photo. The seek bar tints it, and loadFrame replaces
     * its bitmap.
     */
    public CustomSquareImageView frameImage;
    /**
     * Holds the photo, the frame and every sticker view. Save captures this layout as drawn, so
     * anything placed in it appears in the saved picture.
     */
    public FrameLayout mainLayout;
    public StickerAdapter stickerAdapter;
    /**
     * Any change of progress tints the frame with a new random colour. The progress value itself
     * is never read.
     */
    public SeekBar blueSeekBar;
    /**
     * The sticker in edit mode; at most one sticker is meant to be in edit mode at a time.
     */
    public StickerView activeSticker;
    public HorizontalListView stickerList, frameList;
    /**
     * Holds the stickers in the order they were added, except that onBringToFront moves a sticker
     * to the end. onRemove takes a sticker out of this list and out of mainLayout together.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    public FrameAdapter frameAdapter;
    public HorizontalListView effectList;
    /**
     * Refers to this activity. It is used for asset access and to build the frame and sticker
     * adapters.
     */
    public Context activityContext = this;
    /**
     * Tracks the flip state. True means rotationY is 360, which looks the same as 0, and false
     * means rotationY is 180, which mirrors the photo.
     */
    public boolean isFront = true;
    /**
     * Holds paths relative to the assets root, such as "frame/" followed by a file name.
     * loadFrameList fills it in onCreate, and loadFrame indexes into it by list position.
     */
    public ArrayList<String> framePaths;
    public ArrayList<String> stickerPaths;
    /**
     * initEffects rebuilds this list on every setupEffects call. Its 19 entries line up with
     * switch cases 0 to 18.
     */
    public ArrayList<EffectItem> effectItems;
    public ImageView mainImage;
    public Typeface typeface;


    /**
     * Handles two request codes. 101 sets the main photo from a picked image URI, and 1001 adds
     * the rendered text as a sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 101: picked image replaces the main photo
            if (requestCode == 101) {
                this.mainImage.setImageURI(data.getData());
                // A fresh ImageTouchListener is attached with the new image, so any per-instance
                // state of the old listener does not carry over.
                this.mainImage.setOnTouchListener(new ImageTouchListener());
            }
        }
        // 1001: text rendered by AddText is added as a sticker; backing out of AddText adds none.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The bitmap is handed over through the static AddText.textBitmap, not through an
            // intent extra, so AddText must have set it before it returned RESULT_OK.
            this.addStickerFromBitmap(AddText.textBitmap);
        }
    }

    /**
     * super is not called, so pressing back only opens the discard dialog, and the activity
     * finishes only through that dialog's Go Back button.
     */
    public void onBackPressed() {
        showDiscardDialog();
    }


    /**
     * Builds the screen, fills the asset lists, wires every listener and starts with the frame tab
     * selected.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        // Loaded first because every label set up below is given this typeface.
        this.typeface = AppData.loadTypeface(this);
        this.titleText = findViewById(R.id.tv_title);
        this.titleText.setTypeface(this.typeface);
        this.frameImage = findViewById(R.id.iv_frm);
        this.mainImage = findViewById(R.id.iv_id);
        this.backButton = findViewById(R.id.iv_Back);
        this.mainLayout = findViewById(R.id.fl_Main);
        this.blueSeekBar = findViewById(R.id.blueBar);

        this.mainImage.setImageBitmap(AppData.placeholderBitmap);

        this.mainImage.setOnTouchListener(new ImageTouchListener());
        this.flipButton = findViewById(R.id.btn_flip);
        this.flipLabel = findViewById(R.id.tv_flip);
        this.frameButton = findViewById(R.id.btn_fram);
        this.stickerButton = findViewById(R.id.btn_sticker);
        this.effectButton = findViewById(R.id.btn_effect);
        this.textButton = findViewById(R.id.btn_text);
        this.saveButton = findViewById(R.id.iv_save);
        this.hueLabel = findViewById(R.id.huv);
        this.effectOptions = findViewById(R.id.iv_effect);
        this.textLabel = findViewById(R.id.tv_text);
        this.effectLabel = findViewById(R.id.tv_effect);
        this.stickerLabel = findViewById(R.id.tv_sticker);
        this.frameLabel = findViewById(R.id.tv_frame);
        this.frameLabel.setTypeface(typeface);

        this.stickerLabel.setTypeface(typeface);
        this.effectLabel.setTypeface(typeface);
        this.textLabel.setTypeface(typeface);
        this.flipLabel.setTypeface(typeface);
        this.effectList = findViewById(R.id.lv_effect);
        this.frameList = findViewById(R.id.lv_frame);
        this.stickerList = findViewById(R.id.lv_sticker);
        // These must run before the adapters are constructed, because the adapter constructors
        // take framePaths and stickerPaths.
        loadFrameList(this, "frame");
        loadStickerList(this, "sticker");

        this.frameAdapter = new FrameAdapter(this.activityContext, this.framePaths);
        this.stickerAdapter = new StickerAdapter(this.activityContext, this.stickerPaths);

        this.frameList.setAdapter(this.frameAdapter);

        this.stickerList.setAdapter(this.stickerAdapter);

        // setupEffects later replaces this adapter and the item listener with ones built from a
        // freshly made list.
        this.effectList.setAdapter(new EffectAdapter(this.activityContext, this.effectItems));
        // Shows the first frame as the default. This expects at least one file under the "frame"
        // asset folder, because loadFrame catches only IOException and not an out-of-range index.
        loadFrame(0);
        // The flip tab hides every panel and mirrors the main photo about its vertical axis.
        this.flipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editListener.onEditStateCleared();
                resetIconColors();
                flipLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                flipButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                effectOptions.setVisibility(View.GONE);
                hueLabel.setVisibility(View.GONE);

                // Toggles between 180 and 360 degrees. For example, a first tap sets 180 and
                // isFront becomes false, and a second tap sets 360, which shows the photo
                // unmirrored again.
                if (isFront) {
                    mainImage.setRotationY(180);
                    isFront = false;

                } else {
                    mainImage.setRotationY(360);
                    isFront = true;
                }
            }
        });

        // Each progress change applies a new random tint to the frame, whatever direction the bar
        // moves.
        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any movement tints the frame with a random colour
                Random rand = new Random();
                // nextInt(255) gives 0 to 254 for each channel. Under MULTIPLY a white frame pixel
                // takes on the tint itself, for example (200, 100, 50), and darker pixels are
                // scaled down in proportion.
                int r = rand.nextInt(255);
                int g = rand.nextInt(255);
                int b = rand.nextInt(255);
                frameImage.setColorFilter(new PorterDuffColorFilter(Color.rgb(r, g, b), PorterDuff.Mode.MULTIPLY));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Behaves the same as the system back button.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.showDiscardDialog();
            }
        });

        // The frame tab shows only the frame list.
        frameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editListener.onEditStateCleared();
                resetIconColors();
                frameLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                frameButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                frameList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                effectOptions.setVisibility(View.GONE);
                hueLabel.setVisibility(View.GONE);
            }
        });

        // The sticker tab shows only the sticker list.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editListener.onEditStateCleared();
                resetIconColors();
                stickerLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                stickerButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                effectOptions.setVisibility(View.GONE);
                hueLabel.setVisibility(View.GONE);
            }
        });

        // The effect tab shows the effectOptions and hueLabel entries and rebuilds the effect
        // adapter. effectList's visibility is left as it was, and tapping effectOptions shows it.
        effectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editListener.onEditStateCleared();
                resetIconColors();
                effectLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                effectButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                effectOptions.setVisibility(View.VISIBLE);
                hueLabel.setVisibility(View.VISIBLE);
                setupEffects();
            }
        });
        // Shows the effect list while keeping both sub-option entries visible.
        this.effectOptions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effectList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                hueLabel.setVisibility(View.VISIBLE);
                effectOptions.setVisibility(View.VISIBLE);

            }
        });
        // Shows the seek bar for tinting the frame in place of the effect list.
        this.hueLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blueSeekBar.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                effectOptions.setVisibility(View.VISIBLE);
                hueLabel.setVisibility(View.VISIBLE);
            }
        });

        // The text tab hides every panel and opens AddText. The result comes back in
        // onActivityResult under request code 1001.
        textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editListener.onEditStateCleared();
                resetIconColors();
                textLabel.setTextColor(getResources().getColor(R.color.custom_Color));
                textButton.setColorFilter(getResources().getColor(R.color.custom_Color));
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                blueSeekBar.setVisibility(View.GONE);
                effectOptions.setVisibility(View.GONE);
                hueLabel.setVisibility(View.GONE);
                Edit_activity.this.startActivityForResult(new Intent(Edit_activity.this, AddText.class), 1001);
            }
        });
        // Marks the tapped frame as selected in the adapter, then loads that frame into the
        // overlay.
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameAdapter.setSelectedPosition(position);
                frameAdapter.notifyDataSetChanged();
                loadFrame(position);

            }
        });

        // Captures the edited picture, writes it to storage and opens Save.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Takes the active sticker out of edit mode before the layout is drawn into the
                // bitmap.
                editListener.onEditStateCleared();

                Bitmap bitmap = captureView(mainLayout);
                // The captured bitmap is kept in AppData.croppedBitmap, and the same bitmap is
                // then written to disk.
                AppData.croppedBitmap = bitmap;


                // When no file was written, a toast tells so and Save does not open.
                if (!saveImageToGallery(bitmap)) {
                    Toast.makeText(Edit_activity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When checkInterstitial returns true, Save opens only after the ad closes, and the
                // flag is set back to false first; otherwise, or when Splash has not set up the ad
                // client in this process, Save opens at once.
                if (AdHelper.checkInterstitial(Edit_activity.this, true) && Splash.adClient != null)
                    Splash.adClient.show(new AdCloseCallback() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdHelper.checkInterstitial(Edit_activity.this, false);
                            Edit_activity.this.startActivity(new Intent(Edit_activity.this, Save.class));
                        }
                    });
                else
                    Edit_activity.this.startActivity(new Intent(Edit_activity.this, Save.class));

            }
        });

        // Decodes the tapped sticker asset and adds it as a new active sticker. If an IOException
        // occurs it is only logged, and no sticker is added.
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerAdapter.setSelectedPosition(position);
                stickerAdapter.notifyDataSetChanged();
                try {
                    InputStream stream = activityContext.getAssets().open(Edit_activity.this.stickerPaths.get(position));
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    Edit_activity.this.addStickerView(bitmap);

                } catch (IOException e) {

                    e.printStackTrace();
                }


            }
        });
        // This listener only rebuilds the effect list. The first setupEffects call replaces it
        // with the listener that applies effects.
        this.effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setupEffects();


            }
        });
        // Starts on the frame tab, with its icon highlighted and the frame list visible.
        resetIconColors();
        frameLabel.setTextColor(getResources().getColor(R.color.custom_Color));
        frameButton.setColorFilter(getResources().getColor(R.color.custom_Color));
        frameList.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the bitmap as a quality 100 JPEG under AppData.appFolder on external storage, then
     * asks the media scanner to index it. Returns whether the file was written.
     */
    public final boolean saveImageToGallery(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File file_path;
        String dir_path;
        // The target folder is AppData.appFolder directly under the external storage root.
        file_path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppData.appFolder);
        dir_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The result of mkdirs is ignored. If the folder cannot be made, opening the output stream
        // throws, and the method returns false.
        file_path.mkdirs();
        // The pattern gives a 15-character stamp, so two saves within the same second get the same
        // name, and the later write replaces the earlier file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String file_name = "Photo_" + formatter.format(now) + ".jpeg";
        File dest = new File(file_path, file_name);
        File from = new File(file_path, file_name);
        from.renameTo(dest);
        String uri = "file://" + dir_path + "/" + AppData.appFolder + "/" + file_name;
        // AppData.imagePath is set before the write, so it holds this path even when the write
        // then fails.
        AppData.imagePath = dir_path + "/" + AppData.appFolder + "/" + file_name;
        Log.d("cache uri=", uri);
        try {

            OutputStream stream = new FileOutputStream(dest);
            // Quality 100 is the highest JPEG quality the compress call accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();

            // Asks the media scanner to index the new file so that gallery apps can list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(dest)));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a confirmation dialog with Stay Here and Go Back buttons, and keeps its rate button
     * hidden.
     */
    public final void showDiscardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // The dialog is not cancelable, so back presses and outside taps do not close it; only its
        // buttons do.
        dialog.setCancelable(false);
        // A transparent background, so only the custom layout is drawn and not the default window
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView discardLabel = dialog.findViewById(R.id.txt_dia);
        discardLabel.setTypeface(this.typeface);
        discardLabel.setText("Are You Sure ? \nDiscard this Image !");
        discardLabel.setTypeface(this.typeface);
        final TextView stayButton = dialog.findViewById(R.id.btn_no);
        stayButton.setText("Stay Here");
        stayButton.setTypeface(this.typeface);
        stayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView goBackButton = dialog.findViewById(R.id.btn_yes);
        goBackButton.setText("Go Back");
        goBackButton.setTypeface(this.typeface);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing the activity and then dismissing the dialog closes the editor without
                // saving.
                finish();
                dialog.dismiss();
            }
        });
        final TextView rateButton = dialog.findViewById(R.id.btn_rate);
        rateButton.setTypeface(this.typeface);
        // The shared dialog layout also has a rate button, which this screen hides.
        rateButton.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Rebuilds the effect list and adapter on every call, so the selection highlight starts fresh
     * each time. It also installs the listener that maps each list position to the matching
     * ImageEffects call on the main photo.
     */
    public final void setupEffects() {
        initEffects();
        this.effectAdapter = new EffectAdapter(this, this.effectItems);
        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // Position n runs applyEffectn. For example, tapping the fourth item, at position
                // 3, runs applyEffect3. Positions outside 0 to 18 match no case and do nothing.
                switch (position) {
                    case 0:
                        ImageEffects.applyEffect0(mainImage);
                        break;
                    case 1:
                        ImageEffects.applyEffect1(mainImage);
                        break;
                    case 2:
                        ImageEffects.applyEffect2(mainImage);
                        break;
                    case 3:
                        ImageEffects.applyEffect3(mainImage);
                        break;
                    case 4:
                        ImageEffects.applyEffect4(mainImage);
                        break;
                    case 5:
                        ImageEffects.applyEffect5(mainImage);
                        break;
                    case 6:
                        ImageEffects.applyEffect6(mainImage);
                        break;
                    case 7:
                        ImageEffects.applyEffect7(mainImage);
                        break;
                    case 8:
                        ImageEffects.applyEffect8(mainImage);
                        break;
                    case 9:
                        ImageEffects.applyEffect9(mainImage);
                        break;
                    case 10:
                        ImageEffects.applyEffect10(mainImage);
                        break;
                    case 11:
                        ImageEffects.applyEffect11(mainImage);
                        break;
                    case 12:
                        ImageEffects.applyEffect12(mainImage);
                        break;
                    case 13:
                        ImageEffects.applyEffect13(mainImage);
                        break;
                    case 14:
                        ImageEffects.applyEffect14(mainImage);
                        break;
                    case 15:
                        ImageEffects.applyEffect15(mainImage);
                        break;
                    case 16:
                        ImageEffects.applyEffect16(mainImage);
                        break;
                    case 17:
                        ImageEffects.applyEffect17(mainImage);
                        break;
                    case 18:
                        ImageEffects.applyEffect18(mainImage);
                        break;


                }
            }
        });
    }

    /**
     * Decodes the frame asset at the given list position into the overlay. An IOException is
     * logged and leaves the current frame as it is.
     */
    public final void loadFrame(int position) {
        try {
            InputStream stream = activityContext.getAssets().open(this.framePaths.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            frameImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Collects the entries of an assets folder as "folder/name" paths, in the order
     * AssetManager.list returns them. The list is created before the try, so an IOException leaves
     * it empty rather than null.
     */
    public final void loadStickerList(Context aContext, String path) {


        this.stickerPaths = new ArrayList();

        try {
            for (String item : aContext.getAssets().list(path)) {
                this.stickerPaths.add(path + File.separator + item);

                Log.e("pathList item", path + File.separator + item + "");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the same size, at 4 bytes per pixel. For
     * example, a 1080 by 1080 layout takes 4,665,600 bytes. A view that has not been laid out yet
     * has a width or height of 0, and createBitmap throws for that.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenshot));

        return screenshot;
    }

    /**
     * Adds the text bitmap from AddText as a sticker. It builds the sticker the same way
     * addStickerView does.
     */
    public final void addStickerFromBitmap(Bitmap bitmap) {


        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        // These callbacks keep stickerViews, mainLayout and activeSticker in step with what the
        // user does to the sticker.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onRemove() {
                Edit_activity.this.stickerViews.remove(stickerView);
                Edit_activity.this.mainLayout.removeView(stickerView);
            }

            public void onBringToFront(StickerView sticker) {
                // Moves the sticker to the end of the list when it is not already there. For
                // example, with [A, B, C] and A brought forward, index 0 is not 2, so removing A
                // gives [B, C], and adding A at index 2 gives [B, C, A].
                int position = Edit_activity.this.stickerViews.indexOf(sticker);
                if (position != Edit_activity.this.stickerViews.size() - 1) {
                    StickerView remove = (StickerView) Edit_activity.this.stickerViews.remove(position);

                    Edit_activity.this.stickerViews.add(Edit_activity.this.stickerViews.size(), remove);
                }
            }

            public void onSelect(StickerView sticker) {
                // activeSticker is set whenever a sticker is added, and nothing here sets it back
                // to null, so it is non-null once any sticker exists.
                Edit_activity.this.activeSticker.setInEdit(false);
                Edit_activity.this.activeSticker = sticker;
                sticker.setInEdit(true);

            }
        });
        // addView with these MATCH_PARENT params sets them on the sticker, so the sticker
        // spans mainLayout in place of the 300 by 300 params set on the next line.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));

        this.mainLayout.addView(stickerView, params);
        this.stickerViews.add(stickerView);
        // The new sticker becomes the one in edit mode, and the previously active sticker leaves
        // edit mode.
        setActiveSticker(stickerView);

    }

    /**
     * Builds 19 entries that all use the same icon, one for each case in setupEffects. Adding or
     * removing an entry without changing the switch shifts which effect a position runs.
     */
    public final void initEffects() {
        this.effectItems = new ArrayList();
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));

        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));
        this.effectItems.add(new EffectItem(R.drawable.iv_effect));

    }


    /**
     * Sets all five toolbar icons and all five labels to white and clears the edit state. Each tab
     * handler then highlights its own icon and label.
     */
    public final void resetIconColors() {
        this.editListener.onEditStateCleared();
        this.textButton.setColorFilter(getResources().getColor(R.color.white));
        this.frameButton.setColorFilter(getResources().getColor(R.color.white));
        this.effectButton.setColorFilter(getResources().getColor(R.color.white));
        this.stickerButton.setColorFilter(getResources().getColor(R.color.white));
        this.frameLabel.setTextColor(getResources().getColor(R.color.white));
        this.flipButton.setColorFilter(getResources().getColor(R.color.white));
        this.flipLabel.setTextColor(getResources().getColor(R.color.white));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.white));
        this.effectLabel.setTextColor(getResources().getColor(R.color.white));
        this.textLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fills framePaths the same way loadStickerList fills stickerPaths. The list is created before
     * the try, so an IOException leaves it empty.
     */
    public void loadFrameList(Context aContext, String path) {
        this.framePaths = new ArrayList();
        this.framePaths.clear();

        try {
            for (String item : aContext.getAssets().list(path)) {
                this.framePaths.add(path + File.separator + item);

                Log.e("pathList item", path + File.separator + item + "");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a decoded sticker asset as a new sticker view. The new sticker spans mainLayout and
     * becomes the active sticker.
     */
    public final void addStickerView(Bitmap bitmap) {


        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onRemove() {
                Edit_activity.this.stickerViews.remove(stickerView);
                Edit_activity.this.mainLayout.removeView(stickerView);
            }

            public void onBringToFront(StickerView sticker) {
                int position = Edit_activity.this.stickerViews.indexOf(sticker);
                if (position != Edit_activity.this.stickerViews.size() - 1) {
                    StickerView remove = (StickerView) Edit_activity.this.stickerViews.remove(position);

                    Edit_activity.this.stickerViews.add(Edit_activity.this.stickerViews.size(), remove);
                }
            }

            public void onSelect(StickerView sticker) {
                Edit_activity.this.activeSticker.setInEdit(false);
                Edit_activity.this.activeSticker = sticker;
                sticker.setInEdit(true);

            }
        });
        // These MATCH_PARENT params are the ones addView applies, so they replace the 300 by 300
        // params set on the next line.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));

        this.mainLayout.addView(stickerView, params);
        this.stickerViews.add(stickerView);
        setActiveSticker(stickerView);

    }

    /**
     * Moves edit mode from the current sticker, if there is one, to the given view. The view must
     * not be null, because setInEdit is called on it.
     */
    public final void setActiveSticker(StickerView view) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = view;
        activeSticker.setInEdit(true);
    }


    /**
     * Created with the activity, so it can be used before onCreate finishes. With no active
     * sticker it does nothing, and otherwise the active sticker stays the same but leaves edit
     * mode.
     */
    public EditStateListener editListener = new EditStateListener() {
        public void onEditStateCleared() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    };
}
