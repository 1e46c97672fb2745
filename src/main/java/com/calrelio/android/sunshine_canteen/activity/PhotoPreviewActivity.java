package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;

import com.calrelio.android.sunshine_canteen.view.PhotoSelectorDomain;
import com.zzti.fengyongge.imagepicker.BasePhotoPreviewActivity;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.zzti.fengyongge.imagepicker.util.StringUtils;

import java.util.List;

public class PhotoPreviewActivity extends BasePhotoPreviewActivity implements PhotoSelectorActivity.OnLocalReccentListener {

    private PhotoSelectorDomain photoSelectorDomain;
    private boolean isSave;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        init(extras);
    }

    /**
     * The Bundle comes from the launching intent's extras, not from saved state. It follows one of
     * two paths. If it holds a photo list under "photos", that list and "position" are bound
     * directly, with "isSave" passed to bindData. If it holds an "album" name instead, photos load
     * asynchronously through PhotoSelectorDomain and arrive in onPhotoLoaded. The album name
     * "最近照片" selects getReccent; any other name goes to getAlbum.
     */
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        isSave = savedInstanceState.getBoolean("isSave", false);
        if (savedInstanceState.containsKey("photos")) {
            photos = (List<PhotoModel>) savedInstanceState.getSerializable("photos");
            current = savedInstanceState.getInt("position", 0);
            if (isSave) {
                bindData(true);
                updatePercent();
            } else {
                bindData(false);
                updatePercent();
            }
        } else if (savedInstanceState.containsKey("album")) {
            String album = savedInstanceState.getString("album");
            current = savedInstanceState.getInt("position");
            if (!StringUtils.isNull(album) && album.equals("最近照片")) {
                photoSelectorDomain.getReccent(this);
            } else {
                photoSelectorDomain.getAlbum(album, this);
            }
        }
    }

    /**
     * Callback for the asynchronous album path. It stores the loaded list, then refreshes the
     * position indicator and binds the pages using the position read in init.
     */
    @Override public void onPhotoLoaded(List<PhotoModel> photos) {
        this.photos = photos;
        updatePercent();
        bindData(false);
    }
}
