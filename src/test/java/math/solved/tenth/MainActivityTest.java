/*
 * Robolectric tests that drive MainActivity through its real views. JUnit builds a fresh activity
 * for each test, taps grid cards with dispatched touch events and drains the main looper so posted
 * work runs. They check that the grid loads all six photos and that a tap opens a
 * PhotoPagerFragment in fragment_container, on the back stack, at the tapped position. They also
 * check that pages show the right images and that interstitial ads, counted from log lines, appear
 * on page changes.
 */
package math.solved.tenth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView grid = activity.findViewById(R.id.grid);
    FragmentManager fragments = activity.getSupportFragmentManager();

    /**
     * Runs the tasks queued on the paused main looper, including handler posts, which otherwise
     * never execute in these tests.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and then an up event through the decor view, 10 pixels in from the view's
     * top-left corner in window coordinates, so the tap goes through normal touch dispatch and hit
     * testing.
     */
    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView()
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        idle();
    }

    /**
     * Scrolls first so position k is laid out and bound, because findViewHolderForAdapterPosition
     * returns null for positions that are not laid out.
     */
    PhotoGridAdapter.PhotoViewHolder card(int k) {
        grid.scrollToPosition(k);
        idle();
        return (PhotoGridAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(k);
    }

    PhotoPagerFragment open(int k) {
        tap(card(k).cardView);
        return (PhotoPagerFragment) fragments.findFragmentById(R.id.fragment_container);
    }

    @Test
    public void gridShowsEveryPhotoThroughGlide() throws InterruptedException {
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int k = 0; k < 6; k++) {
            ImageView view = card(k).photoView;
            // Polls up to 200 times, 20 ms apart (about four seconds), because Glide decodes off
            // the main thread and only delivers the drawable through the main looper.
            for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(200, bitmap.getWidth());
            assertEquals(400, bitmap.getHeight());
        }
    }

    @Test
    public void opensPhotoOverGridAndGoesBack() {
        PhotoPagerFragment fragment = open(3);
        assertEquals(3, fragment.viewPager.getCurrentItem());
        assertEquals(((PhotoGridAdapter) grid.getAdapter()).photos, fragment.adapter.photos);
        assertEquals(1, fragments.getBackStackEntryCount());

        // Tapping the same screen spot again leaves the count at 1, so no second pager is pushed.
        tap(card(3).cardView);
        assertEquals(1, fragments.getBackStackEntryCount());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(fragments.findFragmentById(R.id.fragment_container));
        assertEquals(0, fragments.getBackStackEntryCount());
        assertEquals(5, open(5).viewPager.getCurrentItem());
    }

    @Test
    public void pagesShowTheirPhotos() {
        PhotoPagerFragment fragment = open(2);
        ViewPager pager = fragment.viewPager;
        for (int k : new int[] {2, 4, 0}) {
            pager.setCurrentItem(k, false);
            idle();
            int shown = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                // The page whose left edge equals the pager's scroll offset is the one on screen,
                // so its drawable's source resource id is recorded.
                if (page.getLeft() == pager.getScrollX()) shown = shadowOf(page.getDrawable()).getCreatedFromResId();
            }
            assertEquals(fragment.adapter.photos.get(k).getImageRes(), shown);
        }
    }

    int changePagesAndCountAds(PhotoPagerFragment fragment, int changes) {
        for (int i = 0; i < changes; i++) {
            // 1 - current toggles between pages 0 and 1, so each iteration is exactly one page
            // change.
            fragment.viewPager.setCurrentItem(1 - fragment.viewPager.getCurrentItem(), false);
        }
        // Counts over the whole log buffer, so the result is cumulative across every call within a
        // test, not per call.
        return (int) ShadowLog.getLogsForTag("PhotoPagerFragment").stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    @Test
    public void adShowsOnEveryFifthPageChangeOnceReloaded() {
        PhotoPagerFragment fragment = open(0);
        // Four changes show nothing and the fifth shows one; idle then lets the reload land, so
        // changes six to ten bring the total to 2.
        assertEquals(0, changePagesAndCountAds(fragment, 4));
        assertEquals(1, changePagesAndCountAds(fragment, 1));
        idle();
        assertEquals(2, changePagesAndCountAds(fragment, 5));
    }

    @Test
    public void tenthChangeShowsNothingBeforeReloadArrives() {
        // Without idle, no posted load callback can run between changes, so only the fifth of ten
        // changes shows an ad.
        assertEquals(1, changePagesAndCountAds(open(0), 10));
    }
}
