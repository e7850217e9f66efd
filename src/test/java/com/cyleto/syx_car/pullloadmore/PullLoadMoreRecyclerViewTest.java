/*
 * Fills a PullLoadMoreRecyclerView inside a live activity with 50 fixed-height rows and counts
 * onLoadMore calls as the test scrolls. Reaching the last row asks for more once, and later visits
 * do nothing until setPullLoadMoreCompleted re-arms the request; after setPushRefreshEnable(false)
 * even a re-armed list stays silent.
 */
package com.cyleto.syx_car.pullloadmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreRecyclerViewTest {
    /**
     * Kept as a field because the anonymous listener must change it.
     */
    private int loads;

    @Test
    public void reachingTheLastRowAsksForMoreOnceUntilCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullLoadMoreRecyclerView list = new PullLoadMoreRecyclerView(activity);
        activity.setContentView(list);
        list.setLinearLayout();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // At 100 px a row the 50 rows make 5000 px, far taller than the window, so the
                // list really scrolls and the last row starts off screen.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            public int getItemCount() {
                return 50;
            }
        });
        list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {
                loads++;
            }
        });

        scrollTo(list, 25);
        // Row 25 is halfway down the list, so no load is asked for yet.
        assertEquals(0, loads);
        scrollTo(list, 49);
        assertEquals(1, loads);
        scrollTo(list, 0);
        // A second visit to the last row without setPullLoadMoreCompleted must not ask again.
        scrollTo(list, 49);
        assertEquals(1, loads);

        list.setPullLoadMoreCompleted();
        scrollTo(list, 0);
        scrollTo(list, 49);
        assertEquals(2, loads);

        list.setPullLoadMoreCompleted();
        list.setPushRefreshEnable(false);
        scrollTo(list, 0);
        scrollTo(list, 49);
        assertEquals(2, loads);
    }

    private static void scrollTo(PullLoadMoreRecyclerView list, int position) {
        // smoothScrollToPosition animates on the main looper; idling ten seconds of looper time
        // lets the scroll and its callbacks finish before the count is read.
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
