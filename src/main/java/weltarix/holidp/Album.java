/*
 * Collects every file in the save folder, sorts the paths in reverse order and shows them in a
 * grid. FrameAdapter provides the thumbnail sizing, and an overridden bind decodes each file at
 * reduced size. A missing folder gives an empty grid.
 */
package weltarix.holidp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import common.AppData;
import r1.FrameAdapter;

/**
 * Lists the pictures saved under AppData.appFolder on external storage, newest first.
 */
public class Album extends AppCompatActivity {

    public ArrayList<String> picturePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        File[] files = new File(Environment.getExternalStorageDirectory(), AppData.appFolder).listFiles();
        // listFiles returns null when the folder does not exist or is not a directory.
        if (files != null) {
            for (File file : files) {
                picturePaths.add(file.getAbsolutePath());
            }
        }
        // The names hold the time of saving.
        Collections.sort(picturePaths, Collections.reverseOrder());

        GridView albumGrid = findViewById(R.id.gv_album);
        albumGrid.setAdapter(new FrameAdapter(this, picturePaths) {
            @Override
            public void bind(ImageView view, int position) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes a quarter of each side, a sixteenth of the pixels, e.g. 1080×1080
                // becomes 270×270; a non-image decodes to null and stays blank.
                options.inSampleSize = 4;
                view.setImageBitmap(BitmapFactory.decodeFile(picturePaths.get(position), options));
            }
        });
    }
}
