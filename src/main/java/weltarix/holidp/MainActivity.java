/*
 * Home screen of the app. It goes fullscreen, asks for storage and camera permissions on API 23
 * and up when either storage permission is missing, shows a banner and a native ad, and wires its
 * buttons. The start button opens the gallery picker. onActivityResult turns the returned image,
 * or a captured bitmap saved through AppData, into a Uri string for CropActivity. The album button
 * opens Album and finishes this screen, the policy text opens WebviewActivity, and the popup menu
 * routes to more apps, rating and sharing.
 */
package weltarix.holidp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;

import common.AdHelper;
import common.AppData;

public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    public TextView policyText;

    public ImageView startButton;
    public TextView titleText;
    public ImageView albumButton;
    public ImageView popMenuButton;


    /**
     * Written only in onActivityResult, from the picker result or from the Uri AppData.saveImage
     * returns for a captured bitmap, and read right after to build the CropActivity intent.
     */
    public Uri imageUri;

    /**
     * Request code matched in onActivityResult for a camera result; it differs from the picker's
     * code 1, so the two branches cannot collide.
     */
    public int cameraRequestCode = 0;

    public Typeface typeface;

    /**
     * Replaces the default finish so Back always asks first; the activity closes only through the
     * dialog's Yes button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        typeface = AppData.loadTypeface(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request fires when either storage permission is missing and then also asks for
            // the camera; when both storage permissions are granted, the camera is not requested
            // here.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED

                    ||
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
            }
        }

        LinearLayout bannerAdContainer = findViewById(R.id.adView);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);

        AdHelper.showBannerAd(this, bannerAdContainer);
        AdHelper.showNativeAd(this, nativeAdContainer);

        startButton = findViewById(R.id.iv_start);
        albumButton = findViewById(R.id.album);
        popMenuButton = findViewById(R.id.pop_menu);
        policyText = findViewById(R.id.pp_policy);
        policyText.setTypeface(typeface);
        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(typeface);

        // A new PopupMenu is built on each tap and anchored to the tapped view, and this activity
        // receives its item clicks through onMenuItemClick.
        popMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.setOnMenuItemClickListener(MainActivity.this);
                popup.inflate(R.menu.menu_main);

                popup.show();
            }
        });
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebviewActivity.class));
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Album.class);
                startActivity(intent);
                // Finishing removes the home screen from the back stack, so Back from Album does
                // not return here.
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
    }

    /**
     * Returns true for the three handled items so the click counts as consumed; any other id
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.more:
                openMoreApps();
                return true;

            case R.id.rateus:
                openStorePage();
                return true;

            case R.id.share:
                shareApp();
                return true;
        }
        return false;
    }


    public final void pickImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the one onActivityResult treats as a gallery pick, reading the chosen
        // image's content Uri from the result data.
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns without starting the crop screen.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                imageUri = data.getData();
            } else if (requestCode == cameraRequestCode) {
                // With no output location given, a camera app returns a small bitmap under the
                // "data" extra. It is kept in AppData.capturedBitmap and written to storage so
                // cropping can work from a Uri, like a picked image.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                AppData.capturedBitmap = bitmap;
                imageUri = AppData.saveImage(MainActivity.this, bitmap);

            }
            Intent intent = new Intent(MainActivity.this, CropActivity.class);
            // The Uri travels as a string under the key image_Uri, so the receiving screen must
            // use that exact key and parse it back.
            intent.putExtra("image_Uri", imageUri.toString());
            startActivity(intent);
        }
    }


    public final void shareApp() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        String shareBody = AppData.shareText + " Developed By :" + AppData.appLink;

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // Each share decodes the banner drawable and inserts it into MediaStore as a new gallery
        // image, and the returned content string becomes the stream Uri.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);

        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                icon, null, null);

        // The insert fails, giving null, when storage is denied; then only the text is shared.
        if (path != null) {
            Uri screenshotUri = Uri.parse(path);

            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        }
        startActivity(Intent.createChooser(sharingIntent, "Share Image using"));

    }


    /**
     * When no app can view the link, startActivity throws ActivityNotFoundException and a toast is
     * shown instead.
     */
    public final void openMoreApps() {
        Uri uri = Uri.parse(AppData.moreAppsLink);
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(moreAppsIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    public final void openStorePage() {
        Uri uri = Uri.parse(AppData.appLink);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The viewer is started as the root of a fresh task, clearing any activities already in
        // that task.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a custom exit dialog that Back or an outside tap cannot close. No only dismisses, Yes
     * finishes the activity, and rate opens the store page and dismisses while staying in the app.
     */
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView textView = dialog.findViewById(R.id.txt_dia);
        textView.setTypeface(typeface);
        textView.setText("Are You Sure Leave this app ?");
        TextView dialogButton_no = dialog.findViewById(R.id.btn_no);
        dialogButton_no.setTypeface(typeface);
        dialogButton_no.setText("NO");
        dialogButton_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView dialogButton_yes = dialog.findViewById(R.id.btn_yes);
        dialogButton_yes.setText("Yes");
        dialogButton_yes.setTypeface(typeface);
        dialogButton_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The dialog is dismissed after finish so its window is not left attached to the
                // closing activity.
                dialog.dismiss();
            }
        });
        TextView dialogButton_rateUs = dialog.findViewById(R.id.btn_rate);
        dialogButton_rateUs.setTypeface(typeface);
        dialogButton_rateUs.setVisibility(View.VISIBLE);
        dialogButton_rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
