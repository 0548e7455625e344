/*
 * Final screen of the image flow: it shows the cropped bitmap held in AppData.croppedBitmap,
 * prints the file path from AppData.imagePath and shows a banner ad. The create button opens Album
 * as a fresh task, first reloading and showing Splash's interstitial when
 * AdHelper.checkInterstitial returns true and that interstitial exists. A boom menu offers share
 * pieces that send the file at AppData.imagePath, through a FileProvider Uri, to Instagram,
 * WhatsApp, Facebook, Hike or any app via a chooser. Both AppData fields must be set before this
 * screen starts.
 */
package weltarix.holidp;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.nightonke.boommenu.BoomMenuButton;

import java.io.File;

import util.DensityUtils;

import pieces.BoomButtonPieces;
import pieces.PieceClickListener;

import common.AdHelper;
import common.AppData;

public class Save extends AppCompatActivity {

    public ImageView finalImage;

    public LinearLayout createButton;
    public TextView pathText;
    public TextView creationText;

    public Typeface typeface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);


        // The banner goes into the view with id native_ad_container, which this layout holds as a
        // LinearLayout.
        LinearLayout bannerAdContainer = findViewById(R.id.native_ad_container);
        AdHelper.showBannerAd(this, bannerAdContainer);

        typeface = AppData.loadTypeface(this);


        finalImage = findViewById(R.id.finalimg);
        // The image comes from static shared state filled by an earlier screen, not from the
        // intent; a null bitmap leaves the view empty.
        finalImage.setImageBitmap(AppData.croppedBitmap);

        pathText = findViewById(R.id.ic_path);
        pathText.setTypeface(typeface);

        creationText = findViewById(R.id.tv_cration);
        creationText.setTypeface(typeface);

        // Every share method wraps this same path in a FileProvider Uri, so the text shows exactly
        // which file gets shared.
        pathText.setText(AppData.imagePath);


        createButton = findViewById(R.id.cration);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Save.this, Album.class);
                // NEW_TASK with CLEAR_TASK makes Album the only activity in its task, so this
                // screen and those before it are gone and Back from Album cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // When this returns true, leaving waits on the interstitial: Album starts only
                // from the dismissed or error callbacks, and a loaded ad is shown. The other
                // callbacks do not navigate.
                if (AdHelper.checkInterstitial(Save.this, true) && Splash.interstitialAd != null) {

                    // Reuses the static interstitial created in Splash; when Splash has not run in
                    // this process, there is none and Album opens at once.
                    Splash.interstitialAd.loadAd(
                            Splash.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(new InterstitialAdListener() {
                                        // Nothing happens on display; navigation waits until the
                                        // ad is closed.
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // Called when the interstitial ad is dismissed.
                                            Log.e("TAG", "Interstitial ad dismissed.");
                                            // The captured intent keeps its clear-task flags, so
                                            // Album opens the same way whether or not an ad was
                                            // shown.
                                            AdHelper.checkInterstitial(Save.this, false);
                                            startActivity(intent);

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            // Ad error callback
                                            Log.e("TAG", "Interstitial ad dismissed.");
                                            // A failed load also moves on to Album; since Back
                                            // does nothing on this screen, this keeps the user
                                            // from being stuck here.
                                            AdHelper.checkInterstitial(Save.this, false);
                                            startActivity(intent);
                                        }

                                        // The ad is shown as soon as this reload finishes, so it
                                        // appears right after the create tap.
                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // Interstitial ad is loaded and ready to be displayed
                                            Splash.interstitialAd.show();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            // Ad clicked callback
                                        }

                                        // Impressions and clicks need no handling; only dismissal
                                        // and error lead away from this screen.
                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    })
                                    .build());

                } else {
                    startActivity(intent);
                }

            }
        });

        // Pieces are added in loop order, so builder index i becomes the i-th button of the boom
        // menu.
        BoomMenuButton bmb = findViewById(R.id.bmb2);

        // The count comes from the menu's piece-place setting, not from the five cases below. With
        // five places each case runs once; with three, only Instagram, WhatsApp and Facebook
        // appear; with more than five, indexes from 5 up add builders with only the effect enabled
        // and no image, text or listener.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++) {

            BoomButtonPieces.Builder builder = new BoomButtonPieces.Builder()
                    .effectEnabled(true);

            switch (i) {
                case 0:

                    builder.shadowEnabled(false)

                            .imagePadding(DensityUtils.dpToPx(10.0F))
                            .textPadding(DensityUtils.dpToPx(10.0F))
                            .imageRes(R.mipmap.insta)
                            .text("Instagram")

                            .listener(new PieceClickListener() {
                                // The index argument is ignored; each builder's own listener
                                // already fixes which share method runs.
                                @Override
                                public void onPieceClick(int index) {
                                    shareToInstagram();
                                }
                            });
                    break;
                case 1:

                    builder.shadowEnabled(false)

                            .imagePadding(DensityUtils.dpToPx(10.0F))
                            .textPadding(DensityUtils.dpToPx(10.0F))
                            .imageRes(R.mipmap.whatsapp)
                            .text("WhatsAapp")
                            .listener(new PieceClickListener() {
                                @Override
                                public void onPieceClick(int index) {
                                    shareToWhatsApp();
                                }
                            });
                    break;
                case 2:

                    builder.shadowEnabled(false)

                            .imagePadding(DensityUtils.dpToPx(10.0F))
                            .textPadding(DensityUtils.dpToPx(10.0F))
                            .imageRes(R.mipmap.facebook)
                            .text("Facebook")
                            .listener(new PieceClickListener() {
                                @Override
                                public void onPieceClick(int index) {
                                    shareToFacebook();
                                }
                            });
                    break;

                case 3:

                    builder.shadowEnabled(false)

                            .imagePadding(DensityUtils.dpToPx(10.0F))
                            .textPadding(DensityUtils.dpToPx(10.0F))
                            .imageRes(R.mipmap.hike)
                            .text("Hike")
                            .listener(new PieceClickListener() {
                                @Override
                                public void onPieceClick(int index) {
                                    shareToHike();
                                }
                            });
                    break;

                case 4:

                    builder.shadowEnabled(false)

                            .imagePadding(DensityUtils.dpToPx(10.0F))
                            .textPadding(DensityUtils.dpToPx(10.0F))
                            .imageRes(R.mipmap.more)
                            .text("More")
                            .listener(new PieceClickListener() {
                                @Override
                                public void onPieceClick(int index) {
                                    shareToAny();
                                }
                            });
                    break;
            }
            bmb.addBuilder(builder);

        }
    }


    public final void shareToInstagram() {


        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        final String shareBody = AppData.shareText + " Developed By : " + AppData.appLink;

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // The authority string must match the provider declared for this app. getUriForFile throws
        // IllegalArgumentException when the file is outside the provider's configured paths, and
        // since this call sits outside the try, that error does not become a toast.
        Uri screenshotUri = FileProvider.getUriForFile(this, "weltarix.holidp.provider", new File(AppData.imagePath));


        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            // Pinning the intent to one package skips the chooser; an uninstalled target raises
            // ActivityNotFoundException, which the broad catch handles.
            sharingIntent.setPackage("com.instagram.android");
            startActivity(sharingIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same steps as shareToInstagram, targeting the WhatsApp package.
     */
    public final void shareToWhatsApp() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        final String shareBody = AppData.shareText + " Developed By : " + AppData.appLink;

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        Uri screenshotUri = FileProvider.getUriForFile(this, "weltarix.holidp.provider", new File(AppData.imagePath));


        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            sharingIntent.setPackage("com.whatsapp");
            startActivity(sharingIntent);
        } catch (Exception e) {
            Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as shareToInstagram, targeting the Facebook app package.
     */
    public final void shareToFacebook() {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        final String shareBody = AppData.shareText + " Developed By : " + AppData.appLink;

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        Uri screenshotUri = FileProvider.getUriForFile(this, "weltarix.holidp.provider", new File(AppData.imagePath));

        shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            shareIntent.setPackage("com.facebook.katana");
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as shareToInstagram, targeting the Hike package.
     */
    public final void shareToHike() {

        Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
        hikeIntent.setType("image/*");

        final String shareBody = AppData.shareText + " Developed By : " + AppData.appLink;

        hikeIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        Uri screenshotUri = FileProvider.getUriForFile(this, "weltarix.holidp.provider", new File(AppData.imagePath));

        hikeIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            hikeIntent.setPackage("com.bsb.hike");
            startActivity(hikeIntent);
        } catch (Exception ex) {
            Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareToAny() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        final String shareBody = AppData.shareText + " Developed By : " + AppData.appLink;

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        Uri screenshotUri = FileProvider.getUriForFile(this, "weltarix.holidp.provider", new File(AppData.imagePath));


        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
    }


    /**
     * Without a super call Back does nothing here; the create button is the way to leave.
     */
    @Override
    public void onBackPressed() {

    }
}
