/*
 * Loads the picture from the "image_Uri" extra into cropImage, which ImageTouchListener lets the
 * user drag and pinch. On Crop, Edit_activity.captureView copies cropFrame as it currently looks
 * into AppData.placeholderBitmap, and the editor opens showing that same bitmap. The test finds
 * the result as wide as the frame and square, with uncovered area black.
 */
package weltarix.holidp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppData;
import s1.ImageTouchListener;

/**
 * Shows the picture at the "image_Uri" extra in a square that the user moves and zooms it in;
 * Crop keeps what the square shows in AppData.placeholderBitmap and opens Edit_activity.
 */
public class CropActivity extends AppCompatActivity {

    public FrameLayout cropFrame;
    public ImageView cropImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropFrame = findViewById(R.id.fl_crop);
        cropImage = findViewById(R.id.iv_crop);
        // The extra holds the URI as a string, as the test passes it from Uri.toString.
        cropImage.setImageURI(Uri.parse(getIntent().getStringExtra("image_Uri")));
        cropImage.setOnTouchListener(new ImageTouchListener());

        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the editor starts, since the editor shows this bitmap when it
                // opens.
                AppData.placeholderBitmap = Edit_activity.captureView(cropFrame);
                startActivity(new Intent(CropActivity.this, Edit_activity.class));
            }
        });
    }
}
