/*
 * Checks the teacher's photo gallery, where an album grid leads to each album's own photo grid.
 * The shown helper drives the main looper forward in 200 ms steps while it polls. It returns only
 * once the grid has exactly the expected number of items, each with a drawable.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.imagegallerydetail.ImageDetailGallery;
import com.obdavex.hariharsinghteacher.teacherActivities.GalleryActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The school's albums, and each album's photos. */
public class GalleryTest extends ServerTest {
    /** Waits for the grid's items with their pictures, which Picasso hands over after a short delay. */
    static GridView shown(Activity a, int items) {
        GridView grid = view(a, R.id.grids);
        waitFor(() -> {
            // Without moving the looper clock forward, the picture loader's delayed hand-over
            // would never run and the drawables would stay null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (grid.getChildCount() != items) {
                return false;
            }
            for (int i = 0; i < items; i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageshow)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return grid;
    }

    @Test
    public void albumsOpenTheirOwnPhotos() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T200", "ravi123");
        tap(d, R.id.dash, 15);
        GalleryActivity albums = next(d, GalleryActivity.class);
        // The grid shows two albums, in server order.
        GridView grid = shown(albums, 2);
        assertEquals("Annual Day", ((TextView) grid.getChildAt(0).findViewById(R.id.imagename)).getText().toString());
        assertEquals("Sports Day", ((TextView) grid.getChildAt(1).findViewById(R.id.imagename)).getText().toString());

        tap(albums, R.id.grids, 0);
        // Album 0 holds two photos and album 1 holds one, so each album opens only its own photos.
        shown(next(albums, ImageDetailGallery.class), 2);
        tap(albums, R.id.grids, 1);
        shown(next(albums, ImageDetailGallery.class), 1);
    }
}
