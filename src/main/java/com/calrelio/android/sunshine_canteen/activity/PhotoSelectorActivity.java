/*
 * Shows device pictures in a three-column grid and lets the user tick up to a limit. Pictures load
 * only after the read permission is granted, when PhotoSelectorDomain hands its list to mPhotos
 * and the adapter is refreshed. Ticks are stored in mSelected as file paths, which both toggle and
 * binding read. showCount keeps the finish button's tally in step after each change. If permission
 * is refused, the screen closes with no result.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.utils.PermissionUtils;
import com.calrelio.android.sunshine_canteen.view.PhotoSelectorDomain;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device. Started for a result with "limit" (the most that may be ticked);
 * "完成" returns RESULT_OK with the ticked files' paths, in the order ticked, as an ArrayList<String>
 * under "photos". "返回" (or back) returns no data. Tapping a picture opens it in
 * PhotoPreviewActivity.
 */
public class PhotoSelectorActivity extends AppCompatActivity {

    /** Receives the pictures PhotoSelectorDomain has read. */
    public interface OnLocalReccentListener {
        /**
         * The activity replaces its whole picture list with the list passed here.
         */
        void onPhotoLoaded(List<PhotoModel> photos);
    }

    /** The album of every picture, newest first, as PhotoPreviewActivity knows it. */
    private static final String ALBUM_RECENT = "最近照片";

    /**
     * Read from the "limit" extra, and 1 when the caller gives none.
     */
    private int mLimit;
    private final List<PhotoModel> mPhotos = new ArrayList<>();
    /**
     * Stores paths rather than grid positions, so ticks survive holder reuse and list reloads.
     * Insertion order is the returned order.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mTvOk;
    private RecyclerView.Adapter<PhotoHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        mLimit = getIntent().getIntExtra("limit", 1);
        mTvOk = findViewById(R.id.tv_ok_selector);
        // Called before any picture loads, so with limit 9 the button reads "完成(0/9)" at once.
        showCount();
        findViewById(R.id.tv_back_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty list is returned with RESULT_OK if nothing was ticked.
                data.putExtra("photos", mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        RecyclerView rv = findViewById(R.id.rv_photo_selector);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhotoAdapter();
        rv.setAdapter(mAdapter);

        // From Android 13 on, pictures are read under READ_MEDIA_IMAGES.
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionUtils.requestPermissions(this, 2, new String[]{read}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Loading starts only after the grant, and the grid stays empty until the callback
                // runs.
                new PhotoSelectorDomain(getApplicationContext()).getReccent(new OnLocalReccentListener() {
                    @Override
                    public void onPhotoLoaded(List<PhotoModel> photos) {
                        // The list is cleared before adding, so a repeated callback does not
                        // duplicate pictures.
                        mPhotos.clear();
                        mPhotos.addAll(photos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                Toast.makeText(PhotoSelectorActivity.this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                // setResult was never called, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    private void showCount() {
        mTvOk.setText("完成(" + mSelected.size() + "/" + mLimit + ")");
    }

    /** Ticks or unticks one picture; a tick past the limit is refused. */
    private void toggle(String path, CheckBox box) {
        // Example with limit 3 and three paths ticked: tapping a ticked picture leaves 2, while
        // tapping an unticked one shows the toast and keeps 3.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mLimit) {
            Toast.makeText(this, "最多选择" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        // A click has already flipped the box by itself. This line resets it to match mSelected,
        // which undoes a refused tick.
        box.setChecked(mSelected.contains(path));
        showCount();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox box;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_photo_item);
            box = itemView.findViewById(R.id.cb_photo_item);
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final PhotoHolder holder, final int position) {
            final String path = mPhotos.get(position).getOriginalPath();
            Glide.with(PhotoSelectorActivity.this).load(new File(path)).centerCrop().into(holder.image);
            // The check state is set on every bind because reused holders keep the previous
            // picture's state.
            holder.box.setChecked(mSelected.contains(path));
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path, holder.box);
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PhotoSelectorActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("album", ALBUM_RECENT);
                    // Only the album name and position are passed, not the path. The preview must
                    // order that album the same way as mPhotos for the position to point at this
                    // picture.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }
}
