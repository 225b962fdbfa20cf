package com.brarono.edu.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.util.image.Album;
import com.brarono.edu.util.image.AlbumPopup;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImageInfo;
import com.brarono.edu.util.image.ResourceTextCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPhotoActivity extends TranSlucentActivity implements View.OnClickListener, AlbumPopup.OnAlbumSelectedListener {
    private GridView gridView;
    private ContentResolver contentResolver;
    private PhotoAdapter adapter;
    private TextView titleView;
    private Context activityContext;
    // 图片数据List
    private List<Album> albums = new ArrayList<Album>();
    /**
     * Every accepted image across all albums, newest first; it also backs the all-images album
     * placed first in albums.
     */
    private List<ImageInfo> allPhotos = new ArrayList<ImageInfo>();
    /**
     * What the grid shows: starts as a copy of allPhotos and is replaced by an album's images when
     * one is picked; the adapter holds this same list.
     */
    private List<ImageInfo> visiblePhotos = new ArrayList<ImageInfo>();
    private Button rightButton;
    private AlbumPopup albumPopup;
    // 跳转类型（0 点击返回跳转，1 点击右上角跳转）
    private int type;
    private int maxCount;

    private ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectphoto);

        // type must be read before initViews, which decides from it whether the confirm button
        // shows and whether max is read.
        type = getIntent().getIntExtra("type", 0);
        activityContext = this;

        initViews();
        // The loading dialog stays up until onPostExecute dismisses it.
        DialogUtil.getInstance().showLoadingDialog(this);
        contentResolver = getContentResolver();
        albums.clear();

        new LoadImagesTask().execute();

        // Fills ScreenUtil's display metrics on the main thread; onPostExecute, which sizes grid
        // cells from that width, runs only after onCreate returns, so the metrics are ready by
        // then.
        getWindowManager().getDefaultDisplay().getMetrics(ScreenUtil.getInstance().getDisplayMetrics());

        setScreamColor("#ffd41f");
    }

    /**
     * 设置顶部标签
     */
    private void initViews() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        gridView = findViewById(R.id.gridview);
        titleView = findViewById(R.id.tv_title);
        rightButton = findViewById(R.id.btn_right);

        if (type == 0) {
            rightButton.setVisibility(View.GONE);
        } else {
            // Without a max extra the cap is 0, so no photo can be selected and every tap on an
            // unselected photo shows the limit toast.
            maxCount = getIntent().getIntExtra("max", 0);
            rightButton.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightButton.setLayoutParams(layoutParams);
            rightButton.setOnClickListener(this);
        }

        titleView.setOnClickListener(this);

        gridView.setOnItemClickListener(itemClickListener);

        titleView.setText("全部图片");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击返回按钮
            case R.id.ll_back:
                AppUtils.overrideTransitionBack(this);
                finish();

                break;
            // 点击右上角
            case R.id.btn_right:
                Intent intent = new Intent();
                // Returns the whole selection, possibly empty, as a string ArrayList.
                intent.putExtra("drr", selectedPaths);
                setResult(RESULT_OK, intent);
                AppUtils.overrideTransitionBack(this);
                finish();
                break;
            // 点击标题弹出相册列表
            case R.id.tv_title:
                // A new popup over the current albums is made on every tap; the choice comes back
                // through onItemClick(int, String).
                albumPopup = new AlbumPopup(getApplicationContext(),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, albums);
                albumPopup.setOnAlbumSelectedListener(this);
                albumPopup.setAnimationStyle(R.style.PopScaleAnimation);
                albumPopup.showAsDropDown(v);
                break;
        }
    }

    /**
     * Set the click listener of grid view
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any type other than 0 or 1 ignores taps.
            if (type == 0) {
                Intent intent = new Intent();
                intent.putExtra("drr", visiblePhotos.get(position).getTitle());
                setResult(RESULT_OK, intent);
                AppUtils.overrideTransitionBack(SelectPhotoActivity.this);
                finish();
            } else if (type == 1) {
                boolean isAdd = true;
                // Tapping a selected photo removes it and skips the add. Example with max 3 and
                // three selected: tapping a fourth photo leaves isAdd true, but 3 < 3 fails, and
                // since the size equals the cap the toast appears.
                for (int j = 0; j < selectedPaths.size(); j++) {
                    if (selectedPaths.get(j).equals(visiblePhotos.get(position).getTitle())) {
                        selectedPaths.remove(j);
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd && selectedPaths.size() < maxCount) {
                    selectedPaths.add(visiblePhotos.get(position).getTitle());
                } else {
                    if (selectedPaths.size() == maxCount) {
                        AppUtils.showToast(activityContext, "最多选择" + maxCount + "张图片！");
                    }
                }
                // Redraws the grid so the selection marks follow the change.
                refresh(selectedPaths);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same exit transition as the back button and consumes the key,
        // without setting a result.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AppUtils.overrideTransitionBack(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the visible photos with the chosen album's images and renames the title; the
     * selection is kept across albums.
     */
    @Override
    public void onItemClick(int position, String name) {
        visiblePhotos.clear();
        visiblePhotos.addAll(albums.get(position).getImages());
        titleView.setText(name);
        refresh(selectedPaths);
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            return loadImages(params);
        }

        /**
         * Runs on the worker thread and fills albums and allPhotos directly; nothing is returned.
         */
        protected Object loadImages(Void... params) {
            ResourceTextCache.clearTexts();
            String[] columns = new String[]{
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA};

            Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);
            Cursor imageCursor = null;
            try {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

                do {
                    int id = cursor.getInt(idColumn);
                    String thumbnailPath = cursor.getString(pathColumn);
                    ResourceTextCache.putText(Integer.valueOf(id), "file://" + thumbnailPath);
                } while (cursor.moveToNext());
            }

            // Images come newest-modified first, so each album's first image, and the all-images
            // cover, is its most recent one.
            imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // Maps a bucket name to its Album so later images join the album made for the first
            // image of that bucket.
            Map<String, Album> map = new HashMap<String, Album>();

            if (imageCursor != null && imageCursor.moveToFirst()) {

                do {
                    int _id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String _data = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String album_name = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    List<ImageInfo> images = new ArrayList<ImageInfo>();
                    ImageInfo photo = new ImageInfo();
                        /*
                     * 过滤掉不存在的图片、GIF和WEBP
                     */
                    if (!FilePathUtil.getInstance().isExistingFile(_data)) {
                        // In a do-while, continue jumps to the moveToNext test, so a skipped row
                        // still advances the cursor.
                        continue;
                    }
                    // The extension test is case-insensitive and keeps only png, jpg and jpeg, so
                    // photo.JPG passes while a .gif is skipped.
                    if (_data.toLowerCase().endsWith(".png") ||
                            _data.toLowerCase().endsWith(".jpg") ||
                            _data.toLowerCase().endsWith(".jpeg")) {
                        if (map.containsKey(album_name)) {
                            // The album taken from the map was added to albums when it was
                            // created, so indexOf finds its slot, and the put below restores the
                            // map entry.
                            Album album = map.remove(album_name);
                            int index = 0;
                            if (albums.contains(album)) {
                                index = albums.indexOf(album);
                            }

                            photo.setCode(_id);
                            photo.setTitle("file://" + _data);
                            photo.setUrl(_data);
                            album.getImages().add(photo);

                            allPhotos.add(photo);

                            albums.set(index, album);
                            map.put(album_name, album);
                        } else {
                            Album album = new Album();
                            images.clear();

                            photo.setCode(_id);
                            photo.setTitle("file://" + _data);
                            photo.setUrl(_data);

                            images.add(photo);

                            allPhotos.add(photo);

                            // The album id is the media id of its first, newest image, which also
                            // becomes its cover.
                            album.setId(_id);
                            album.setCoverUrl("file://" + _data);
                            album.setCoverPath(_data);
                            album.setName(album_name);
                            album.setImages(images);

                            albums.add(album);
                            map.put(album_name, album);
                        }
                    }
                } while (imageCursor.moveToNext());

                // Inserted at index 0 only if at least one image passed the filters; it shares the
                // allPhotos list itself, and its name matches the initial title text.
                if (allPhotos != null && allPhotos.size() > 0) {
                    Album album = new Album();

                    album.setCoverUrl(allPhotos.get(0).getTitle());
                    album.setCoverPath(allPhotos.get(0).getUrl());
                    album.setName("全部图片");
                    album.setImages(allPhotos);

                    albums.add(0, album);
                }

            }
            } finally {
                // Both cursors close here even when a query or read throws.
                if (cursor != null) {
                    cursor.close();
                }
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            DialogUtil.getInstance().dismissLoadingDialog();
            // Runs on the main thread after loading; the grid first shows every photo.
            visiblePhotos.clear();
            visiblePhotos.addAll(allPhotos);
            // The adapter keeps references to visiblePhotos and selectedPaths, so later edits to
            // those lists appear after notifyDataSetChanged.
            adapter = new PhotoAdapter(SelectPhotoActivity.this, visiblePhotos, selectedPaths);
            gridView.setAdapter(adapter);
        }

    }

    public void refresh(ArrayList<String> selectedPaths) {
        // Needs the adapter made in onPostExecute; the lists passed are the ones the adapter
        // already holds, so this mainly triggers a redraw.
        adapter.refreshView(visiblePhotos, selectedPaths);
    }

    // grid view adapter
    public class PhotoAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        private List<ImageInfo> items;
        private List<String> selectedPaths;
        private int itemSize;
        private ViewHolder holder;

        public PhotoAdapter(Context context, List<ImageInfo> items, List<String> selectedPaths) {
            super();
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.selectedPaths = selectedPaths;
            // Three cells with two 4dp gaps: on a 1080-pixel-wide screen where 4dp is 12 pixels,
            // (1080 - 24) / 3 = 352 pixels per cell.
            itemSize = (ScreenUtil.getInstance().getDisplayMetrics().widthPixels - ScreenUtil.getInstance().dpToPx(context, 4.0f) * 2) / 3;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void refreshView(List<ImageInfo> items, List<String> selectedPaths) {
            this.items = items;
            this.selectedPaths = selectedPaths;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows with no tag are inflated fresh; otherwise the stored holder is reused.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_selectphoto, null);
                holder.image = convertView.findViewById(R.id.imageView);
                holder.selectedMark = convertView.findViewById(R.id.iv_selectImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset before the check, because a recycled cell may still show the mark of the photo
            // it held before.
            holder.selectedMark.setVisibility(View.GONE);
            if (selectedPaths != null && selectedPaths.size() > 0) {
                // Linear scan of the selection by title for every bound cell.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i).equals(items.get(position).getTitle())) {
                        holder.selectedMark.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            holder.image.setTag("");
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Cells are square at the computed size whatever the source image's shape.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            holder.image.setLayoutParams(layoutParams);

            ImageInfo info = items.get(position);
            if (info != null) {
                FrescoImageUtil.loadResizedImage(holder.image, info.getTitle(), 150, 150);
            }

            return convertView;
        }

        public class ViewHolder {
            public SimpleDraweeView image;
            public ImageView selectedMark;
        }
    }

}
