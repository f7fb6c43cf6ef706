/*
 * Builds six Photo entries from drawable resources and shows them in a two-column RecyclerView
 * grid through PhotoGridAdapter.
 */
package math.solved.tenth;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Launcher activity: the photo grid, with pager fragments put over it in fragment_container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        int[] images = {R.drawable.photo1, R.drawable.photo2, R.drawable.photo3,
                R.drawable.photo4, R.drawable.photo5, R.drawable.photo6};
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            // Adding 1 makes titles start at one, so images[0] becomes "Photo 1" and images[5]
            // becomes "Photo 6".
            photos.add(new Photo("Photo " + (i + 1), images[i]));
        }

        RecyclerView grid = findViewById(R.id.grid);
        // With two columns, the six photos fill three rows.
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new PhotoGridAdapter(this, photos));
    }
}
