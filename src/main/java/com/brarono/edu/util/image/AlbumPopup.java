// Project widget: a drop-down PopupWindow listing the gallery albums and reporting the one picked.
package com.brarono.edu.util.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Each row shows the album cover, its name and its photo count. A tap closes the popup and
 * reports the album's position in the list and its name. Tapping outside closes it too.
 */
public class AlbumPopup extends PopupWindow {

    /**
     * Callback for the picked album; position is its index in the list given to the constructor,
     * and name is that album's getName(), which can be null.
     */
    public interface OnAlbumSelectedListener {
        void onItemClick(int position, String name);
    }

    /**
     * The caller's list itself, not a copy; the adapter and the click handler both index into it,
     * so it must not shrink while the popup is shown.
     */
    private final List<Album> albums;
    private OnAlbumSelectedListener listener;

    /**
     * Width and height go straight to PopupWindow; the list view and its rows are built in code,
     * with no layout file.
     */
    public AlbumPopup(Context context, int width, int height, List<Album> albums) {
        super(width, height);
        this.albums = albums;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new AlbumAdapter(context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed first, so it is already going away when the listener runs.
                dismiss();
                if (listener != null) {
                    // Reaches the outer instance's list from inside the anonymous click handler.
                    listener.onItemClick(position, AlbumPopup.this.albums.get(position).getName());
                }
            }
        });
        setContentView(listView);
        // A background is needed for touches outside the window to dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable so the popup takes key events such as back, which then closes it.
        setFocusable(true);
    }

    /**
     * May be set or replaced at any time; with none set, a tap only closes the popup.
     */
    public void setOnAlbumSelectedListener(OnAlbumSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds each row in code and reuses rows through convertView, with a Row holder kept as the
     * view's tag.
     */
    private class AlbumAdapter extends BaseAdapter {
        private final Context context;
        private final int coverSize;
        private final int gap;

        AlbumAdapter(Context context) {
            this.context = context;
            // Turned into pixels once per adapter: at density 2, the cover is 120 px and the gap
            // is 20 px.
            this.coverSize = dp(context, 60);
            this.gap = dp(context, 10);
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup instead of a crash, so getItem and getView are then
            // never called.
            return albums == null ? 0 : albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView == null) {
                row = new Row();
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                // Each row has half a gap above and below, so neighbouring covers sit one full gap
                // apart.
                layout.setPadding(gap, gap / 2, gap, gap / 2);
                row.cover = new SimpleDraweeView(context);
                layout.addView(row.cover, new LinearLayout.LayoutParams(coverSize, coverSize));
                row.name = new TextView(context);
                row.name.setTextColor(Color.BLACK);
                row.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.name.setPadding(gap, 0, gap, 0);
                // Width 0 with weight 1 lets the name fill whatever the cover and the count leave,
                // which pushes the count to the right edge.
                layout.addView(row.name, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.count = new TextView(context);
                row.count.setTextColor(Color.GRAY);
                row.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                layout.addView(row.count);
                layout.setTag(row);
                convertView = layout;
            } else {
                // A recycled row keeps its views; only the text and the cover below are set again.
                row = (Row) convertView.getTag();
            }
            Album album = albums.get(position);
            row.name.setText(album.getName());
            // A null image list is shown as a count of 0.
            row.count.setText(album.getImages() == null ? "0" : String.valueOf(album.getImages().size()));
            // Passes the cover URL together with the cell size in pixels, so the cover is
            // requested at the size it is shown.
            FrescoImageUtil.loadResizedImage(row.cover, album.getCoverUrl(), coverSize, coverSize);
            return convertView;
        }
    }

    /**
     * View holder for one row, stored as that row's tag.
     */
    private static class Row {
        SimpleDraweeView cover;
        TextView name;
        TextView count;
    }

    /**
     * The int cast rounds toward zero: 10 dp at density 1.5 gives 15 px, and 0.5 dp at density 1.5
     * gives 0.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
