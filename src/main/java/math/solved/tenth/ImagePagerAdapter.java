/*
 * Supplies a ViewPager with one ImageView per Photo, showing the photo's drawable resource. Each
 * page is built in instantiateItem and removed in destroyItem. The ImageView itself is returned as
 * the page key, which is why isViewFromObject compares by identity.
 */
package math.solved.tenth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per photo, each showing the photo's image.
 */
public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    /**
     * This is the caller's list itself, so later changes to it show in getCount; the tests compare
     * it with the grid adapter's list.
     */
    List<Photo> photos;

    public ImagePagerAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // position indexes photos directly, so it must be below getCount().
        imageView.setImageResource(photos.get(position).getImageRes());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
