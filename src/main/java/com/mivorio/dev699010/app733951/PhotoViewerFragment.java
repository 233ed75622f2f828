/*
 * Builds one pager page: newInstance packs the photo's asset path, texts and caption state into
 * the fragment arguments, and onCreateView reads them back to fill the photo, the texts and the
 * caption panel. The photo comes from AssetImageLoader, and the view's tag holds the asset path
 * until the image arrives, so a callback meant for another path is ignored. applyState lets the
 * host change caption visibility later and records it in the arguments, which survive re-creation.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo pager: the photo, and its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private AssetImageLoader imageLoader;
    private SlidingPanel panel;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, AssetImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // A plain field, so it is lost when the system re-creates the fragment; onCreateView then
        // falls back to the shared instance.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (imageLoader == null) {
            imageLoader = AssetImageLoader.getInstance(getActivity());
        }
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        // The tag marks which image this view still waits for; a callback for a different path
        // leaves the view unchanged.
        photo.setTag(assetPath);
        BitmapDrawable bitmap = imageLoader.loadDrawable(assetPath, new PhotoViewBitmapCallback(photo, assetPath));
        if (bitmap != null) {
            photo.setImageDrawable(bitmap);
            // A cache hit fills the view now and clears the tag, since no callback will follow.
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        panel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // The first state is applied without animation, so a page shows its panel already open or
        // closed.
        panel.setExpanded(args.getBoolean(CAPTIONS_VISIBLE), false);
        return view;
    }

    /**
     * Kept in the arguments, so a re-created page shows the last state.
     */
    void applyState(boolean captionsVisible, boolean animate) {
        // The arguments must exist, as newInstance sets them; writing here keeps the state for a
        // page view built later.
        getArguments().putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        // Before onCreateView the panel is null, and the stored state is applied when the view is
        // built.
        if (panel != null) {
            panel.setExpanded(captionsVisible, animate);
        }
    }
}
