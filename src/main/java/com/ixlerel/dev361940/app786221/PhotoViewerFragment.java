/*
 * Each page is built through newInstance, which puts the asset path, title, caption and starting
 * caption visibility into the arguments. onCreate reads visibility from saved state first and from
 * the arguments otherwise. onCreateView binds the texts and fetches the photo through the shared
 * cache. setCaptionVisible lets the host flip the caption later, with or without a fade, and the
 * flag survives recreation through onSaveInstanceState.
 */
package com.ixlerel.dev361940.app786221;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    /**
     * One key serves both as an argument and as the saved-state key, which lets onCreate read
     * either bundle in the same way.
     */
    private static final String STATE_CAPTION_VISIBLE = "captionVisible";

    /**
     * Set directly by newInstance and not kept in the arguments, so a page the framework
     * re-creates arrives with null here and onCreate falls back to the singleton.
     */
    private ImageCache imageCache;
    private boolean captionVisible;
    /**
     * Non-null only between onCreateView and onDestroyView, which is the window setCaptionVisible
     * checks for.
     */
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page rebuilt after its activity was recreated keeps the visibility it last had.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        // The default of true covers a bundle that lacks the key.
        captionVisible = state.getBoolean(STATE_CAPTION_VISIBLE, true);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        String assetPath = getArguments().getString(ARG_ASSET_PATH);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        captionArea.setVisibility(captionVisible ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup so that a load started by a miss recognises this view
        // when it finishes.
        photo.setTag(assetPath);
        BitmapDrawable cached = imageCache.getBitmap(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // On a hit no task is started, and clearing the tag also stops any earlier load aimed
            // at this view from replacing the image.
            photo.setTag(null);
        }
        // A long press opens the viewer's own context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionArea = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // The flag is stored even when there is no view, so onCreateView and saved state both pick
        // it up later.
        captionVisible = visible;
        if (captionArea != null) {
            if (animate) {
                // Alpha runs from 0 to 1 to show the caption and from 1 to 0 to hide it, over the
                // platform's short animation time.
                Animation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captionArea.startAnimation(fade);
            }
            captionArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
