/*
 * Lists MediaStore images in a 3-column grid and returns the user's choice to the activity that
 * launched the picker. With maxCount 1 a tap returns that image at once, or first goes through
 * BoxingCrop when crop was requested and a handler is set. With more than 1, taps toggle selection
 * up to the limit, and a done bar returns the selection in the order picked. Images load on a
 * background thread and reach the adapter on the main thread. Results are always sent through
 * finishWith, which ends the activity.
 */
package com.box.selectimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.box.selectimage.Boxing;
import com.box.selectimage.BoxingCrop;
import com.box.selectimage.BoxingMediaLoader;
import com.box.selectimage.model.config.BoxingCropOption;
import com.box.selectimage.model.entity.BaseMedia;
import com.box.selectimage.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：列出 MediaStore 中的图片。单选时点一张即返回（需要时先裁剪），多选时点选后按“完成”返回。
 */
public class BoxingFragment extends Fragment {

    /**
     * Request code for the crop activity, checked in onActivityResult.
     */
    private static final int REQUEST_CROP = 0x1c1;
    private static final int COLUMNS = 3;
    /**
     * Maximum crop output width and height in pixels.
     */
    private static final int CROP_MAX_SIZE = 1024;

    /**
     * Changed only on the main thread in loadImages; the adapter reads it directly.
     */
    private final List<ImageMedia> images = new ArrayList<>();
    /**
     * Kept in tap order, which sets the number shown on each cell.
     */
    private final ArrayList<BaseMedia> selected = new ArrayList<>();
    private int maxCount = 1;
    private boolean crop;
    private ImageAdapter adapter;
    private TextView doneView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // 0 or negative counts become single selection.
            maxCount = Math.max(1, args.getInt(Boxing.EXTRA_MAX_COUNT, 1));
            crop = args.getBoolean(Boxing.EXTRA_CROP, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(2);
        grid.setVerticalSpacing(2);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        // Height 0 with weight 1 lets the grid take all space above the done bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Only multi-select has a done bar; otherwise doneView stays null, which updateDone
        // checks.
        if (maxCount > 1) {
            doneView = new TextView(getActivity());
            doneView.setGravity(Gravity.CENTER);
            doneView.setTextColor(Color.WHITE);
            doneView.setBackgroundColor(0xFF2F80ED);
            doneView.setTextSize(16);
            doneView.setPadding(0, 24, 0, 24);
            doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps with nothing chosen are ignored, on top of the view being disabled.
                    if (!selected.isEmpty()) {
                        finishWith(selected);
                    }
                }
            });
            root.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            updateDone();
        }
        // Runs on every view creation, so the list reloads when the view is rebuilt.
        loadImages();
        return root;
    }

    private void loadImages() {
        // The handler posts to the main thread so images and the adapter are touched only there.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The resolver is taken before the thread starts, while the activity is known.
        final android.content.ContentResolver resolver = getActivity().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageMedia> result = queryImages(resolver);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first replaces the whole list instead of appending to a
                        // previous load.
                        images.clear();
                        images.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Newest images come first by modification date. Columns are read by index in projection
     * order: 0 is the id, 1 the file path.
     */
    static List<ImageMedia> queryImages(android.content.ContentResolver resolver) {
        List<ImageMedia> result = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with no path, or whose file is missing on disk, are skipped.
                if (path != null && new File(path).exists()) {
                    result.add(new ImageMedia(cursor.getString(0), path));
                }
            }
        } catch (SecurityException e) {
            // 没有读取权限时列表为空
        } finally {
            // The cursor is closed on every path, including the permission failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void onImageClick(ImageMedia media) {
        if (maxCount == 1) {
            // Cropping needs both the launch flag and a handler set through BoxingCrop.init;
            // otherwise the picked image is returned directly.
            if (crop && BoxingCrop.getInstance().canCrop()) {
                // Using the current time in the name gives each crop its own file in the cache
                // dir.
                Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(),
                        "boxing_crop_" + System.currentTimeMillis() + ".png"));
                BoxingCropOption option = new BoxingCropOption(destination, CROP_MAX_SIZE, CROP_MAX_SIZE, 1, 1);
                BoxingCrop.getInstance().onStartCrop(getActivity(), this, option, media.getPath(), REQUEST_CROP);
            } else {
                ArrayList<BaseMedia> result = new ArrayList<>();
                result.add(media);
                finishWith(result);
            }
            return;
        }
        // Matching is by path, since the same image may arrive as a different object after a
        // reload.
        BaseMedia found = null;
        for (BaseMedia m : selected) {
            if (m.getPath().equals(media.getPath())) {
                found = m;
            }
        }
        // A tap toggles selection: with maxCount 3 and three chosen, a new image only shows the
        // toast, while a chosen one is removed.
        if (found != null) {
            selected.remove(found);
        } else if (selected.size() < maxCount) {
            selected.add(media);
        } else {
            Toast.makeText(getActivity(), "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
        }
        // The whole grid is refreshed because removing one image shifts the numbers of those
        // picked after it.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the picker open for another choice.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null && output.getPath() != null) {
                ArrayList<BaseMedia> result = new ArrayList<>();
                // The crop output is not a MediaStore row, so the current time stands in as its
                // id.
                result.add(new ImageMedia(String.valueOf(System.currentTimeMillis()), output.getPath()));
                finishWith(result);
            }
        }
    }

    /**
     * Shows "done(count/max)" and enables the bar only when something is chosen.
     */
    private void updateDone() {
        if (doneView != null) {
            doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
            doneView.setEnabled(!selected.isEmpty());
        }
    }

    /**
     * Boxing.getResult reads this list from EXTRA_RESULT in the caller's onActivityResult.
     */
    private void finishWith(ArrayList<BaseMedia> result) {
        Intent data = new Intent();
        data.putExtra(Boxing.EXTRA_RESULT, result);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Gives the position of an image in the selection by path, or -1; the cell shows this position
     * plus 1.
     */
    private int selectedIndex(ImageMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageMedia getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are one third of the grid width (1080 gives 360), or 240 before the grid is
            // laid out; the height is set only when a cell is created, so reused cells keep
            // theirs.
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : 240;
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.DKGRAY);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(parent.getContext());
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xFF2F80ED);
                // The selection badge is 56 by 56 pixels in the top end corner.
                cell.addView(mark, new FrameLayout.LayoutParams(56, 56, Gravity.TOP | Gravity.END));
            }
            ImageMedia media = getItem(position);
            // Children are read by index in the order added above: 0 is the image, 1 the badge.
            ImageView imageView = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            BoxingMediaLoader.getInstance().displayThumbnail(imageView, media.getPath(), size, size);
            imageView.setContentDescription(new File(media.getPath()).getName());
            int index = selectedIndex(media);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            // Unselected cells get the text "0", but the badge is hidden.
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
