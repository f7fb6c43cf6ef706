/*
 * Shows a list of Photo objects as grid cells and opens a pager when a cell is tapped. Each bound
 * cell loads its image with Glide, decoded at 200x400 and center-cropped. A tap puts the whole
 * list and the tapped position into a Bundle, then swaps a new PhotoPagerFragment into
 * fragment_container and adds it to the back stack. The list is only read, on each bind and on
 * each click.
 */
package math.solved.tenth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    Context context;
    /**
     * The same reference is cast to Serializable on click, so it must be a serializable List
     * implementation or the cast throws ClassCastException.
     */
    List<Photo> photos;

    public PhotoGridAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here (false) because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Stable id is the position itself, e.g. position 3 gives id 3.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, e.g. position 7 is type 7, so a holder is only
        // recycled for a cell at that same position; onCreateViewHolder ignores the type.
        return position;
    }


    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        Photo photo = photos.get(position);

        // Decodes the resource as a bitmap sized to 200x400, cropped to fill the ImageView.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .apply(
                        new com.bumptech.glide.request.RequestOptions()
                                .override(200, 400)
                                .centerCrop()
                ).load(photo.getImageRes())
                .into(holder.photoView);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putSerializable("photos", (Serializable) photos);
                // The position comes from the final bind parameter captured by the listener.
                b.putInt("position", position);

                // Create a fragment and set the arguments
                Fragment photoPagerFragment = new PhotoPagerFragment();
                photoPagerFragment.setArguments(b);

                // The cell's context must be an AppCompatActivity whose layout holds
                // fragment_container.
                FragmentTransaction t = ((androidx.appcompat.app.AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                t.replace(R.id.fragment_container, photoPagerFragment);
                // A null back stack name lets Back pop straight to the grid.
                t.addToBackStack(null);
                t.commit();
            }
        });
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        CardView cardView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            cardView = itemView.findViewById(R.id.cardViewItem);
        }
    }
}
